/*
 * Asks for confirmation before a message is resent. The cancel button has no listener and only
 * closes the dialog. The confirm button hands off to ResendConfirmListener, which posts the resend
 * request.
 */
package com.alnevia.ppcourier.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.MsgModel;

class ResendClickListener implements View.OnClickListener {
    final MsgModel message;
    final MessageAdapter owner;

    ResendClickListener(MessageAdapter messageAdapter, MsgModel msgmodel) {
        owner = messageAdapter;
        message = msgmodel;
    }

    @Override
    public void onClick(View view) {
        (new android.app.AlertDialog.Builder(owner.context)).setTitle(owner.context.getResources().getString(R.string.sure_to_resend)).setNegativeButton(owner.context.getResources().getString(R.string.resend_cancel), null).setPositiveButton(owner.context.getResources().getString(R.string.rensend_btn), new ResendConfirmListener(this)).show();
    }
}
