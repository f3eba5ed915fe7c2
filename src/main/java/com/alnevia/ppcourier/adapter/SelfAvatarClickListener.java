/*
 * Opens PersonalInfoActivity from the adapter's context when the own avatar is tapped.
 * UserSession's user id is passed as the "userid" extra, so no message is needed and every own row
 * opens the same profile.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.PersonalInfoActivity;
import com.alnevia.ppcourier.config.UserSession;

class SelfAvatarClickListener implements View.OnClickListener {

    final MessageAdapter adapter;

    SelfAvatarClickListener(MessageAdapter messageAdapter) {
        adapter = messageAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PersonalInfoActivity.class);
        intent.putExtra("userid", UserSession.getUserId());
        adapter.context.startActivity(intent);
    }
}
