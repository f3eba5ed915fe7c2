/*
 * When the resend dialog is confirmed, posts a ResendEvent on the default EventBus that identifies
 * the message by its local id; the button index is ignored.
 */
package com.alnevia.ppcourier.adapter;

import android.content.DialogInterface;

import com.alnevia.ppcourier.event.ResendEvent;

class ResendConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ResendClickListener parent;

    ResendConfirmListener(ResendClickListener resendclicklistener) {
        parent = resendclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ResendEvent resendevent = new ResendEvent(parent.message.getLocalId());
        de.greenrobot.event.EventBus.getDefault().post(resendevent);
    }
}
