/*
 * Opens PersonalInfoActivity from the adapter's context when the other party's avatar is tapped.
 * The message's msgeeid is passed as the "userid" extra, so each row opens the profile of its own
 * sender.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.PersonalInfoActivity;
import com.alnevia.ppcourier.model.MsgModel;

class OtherAvatarClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final MsgModel message;


    OtherAvatarClickListener(MessageAdapter messageAdapter, MsgModel messageModel) {
        adapter = messageAdapter;
        message = messageModel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PersonalInfoActivity.class);
        intent.putExtra("userid", message.getMsgeeid());
        adapter.context.startActivity(intent);
    }
}
