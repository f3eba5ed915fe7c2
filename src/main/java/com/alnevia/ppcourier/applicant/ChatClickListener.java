/*
 * Opens ChatDetailActivity for the card's executor on tap, passing the executor id, nickname and
 * avatar URL under "msgeeid", "nickname" and "2x".
 */
package com.alnevia.ppcourier.applicant;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.ChatDetailActivity;

class ChatClickListener implements View.OnClickListener {
    final ApplicantCard my;

    ChatClickListener(ApplicantCard applicantCard) {
        this.my = applicantCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(my.getContext(), ChatDetailActivity.class);
        intent.putExtra("msgeeid", my.executorId);
        intent.putExtra("nickname", my.nickname);
        intent.putExtra("2x", my.avatarUrl);
        my.getContext().startActivity(intent);
    }
}
