package com.ralvevik.nngjs.m7.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.Peer;
import com.ralvevik.nngjs.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J60: pick a skill group, open the chat with its id and send a message. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void pickedPeerOpensTheChatWhichSendsMessages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Peer> peers = new ArrayList<Peer>();
        peers.add(new Peer("10", "交易咨询"));
        peers.add(new Peer("20", "开户咨询"));
        PeerDialog dialog = new PeerDialog();
        Bundle b = new Bundle();
        b.putSerializable("Peers", peers);
        b.putString("type", "init");
        dialog.setArguments(b);
        dialog.show(host.getFragmentManager(), "");
        host.getFragmentManager().executePendingTransactions();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20", chat.getStringExtra("PeerId"));

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.chat_input);
        ListView list = (ListView) activity.findViewById(R.id.chat_list);

        // before the service is initialised nothing goes out
        input.setText("你好");
        activity.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());

        IMChatManager.getInstance().init(activity, "action", "YOUR_ACCESS_ID", "未登录用户", "360000000000");
        activity.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("我：你好", list.getAdapter().getItem(0));
        assertEquals("", input.getText().toString());
    }
}
