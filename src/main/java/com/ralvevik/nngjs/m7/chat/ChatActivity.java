/*
 * Customer-service chat screen. The skill-group id comes from the "PeerId" extra, and each send
 * goes through IMChatManager.sendMessage. When a send succeeds, the sent line is added to
 * messages, which the ArrayAdapter shares, and the input is cleared. Only lines sent from here are
 * added; nothing in this class adds incoming replies.
 */
package com.ralvevik.nngjs.m7.chat;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.moor.imkf.ChatListener;
import com.moor.imkf.IMChatManager;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服聊天, 按技能组 PeerId ("" 为不指定) 发送消息
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Is null when the extra is missing, and is passed to sendMessage as it is.
     */
    private String peerId;
    private EditText input;
    private List<String> messages;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initExtraData() {
        peerId = getIntent().getStringExtra("PeerId");
    }

    @Override
    protected void initVariables() {
        messages = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        setWhiteTitle("在线客服");
        findViewById(R.id.chat_send).setOnClickListener(this);
        input = (EditText) findViewById(R.id.chat_input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.chat_send:
                // Captured as final so that the success callback echoes exactly the text that was
                // sent, even if the field changes in the meantime.
                final String text = input.getText().toString();
                // Text made only of whitespace is not sent.
                if (text.trim().length() == 0) {
                    return;
                }
                IMChatManager.getInstance().sendMessage(peerId, text, new ChatListener() {
                    @Override
                    public void onSuccess() {
                        // A line appears only after the send succeeds. On failure the input keeps
                        // its text so the user can try again.
                        messages.add("我：" + text);
                        adapter.notifyDataSetChanged();
                        input.setText("");
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
