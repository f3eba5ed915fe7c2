/*
 * Closes the category popup when its root view, the area around its two lists, is tapped.
 * createTypePopup attaches it.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;

class FormPopupDismissListener implements View.OnClickListener {

    final PublishFormDialog fragment;
    FormPopupDismissListener(PublishFormDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideTypePopup();
    }
}
