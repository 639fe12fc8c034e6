/*
 * Lists the skill groups passed in the "Peers" argument by name. Tapping one opens ChatActivity
 * with that group's id as the "PeerId" extra.
 */
package com.ralvevik.nngjs.m7.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

/**
 * 选择技能组 (参数 "Peers"), 选中后以其 id 打开客服聊天
 */
public class PeerDialog extends DialogFragment {

    @SuppressWarnings("unchecked")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must put a serializable List<Peer> under "Peers"; a null list throws on the
        // next line.
        final List<Peer> peers = (List<Peer>) getArguments().getSerializable("Peers");
        // names[i] belongs to peers.get(i), so the tapped index which maps straight back to its
        // Peer.
        String[] names = new String[peers.size()];
        for (int i = 0; i < peers.size(); i++) {
            names[i] = peers.get(i).getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择咨询类型")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                        chatIntent.putExtra("PeerId", peers.get(which).getId());
                        startActivity(chatIntent);
                    }
                })
                .create();
    }
}
