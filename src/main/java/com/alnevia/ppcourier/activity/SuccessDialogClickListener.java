/*
 * Button listener of the withdrawal success dialog built in BindingZhifubaoCallback; pressing it
 * closes BindingZhifubaoActivity through the callback's activity reference.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {
    final BindingZhifubaoCallback parent;

    SuccessDialogClickListener(BindingZhifubaoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            int which) {
        parent.activity.finish();
    }
}
