/*
 * Click handler for the publish popup's cancel button that dismisses the popup's dialog.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final PublishPopupFragment popup;

    PopupCancelListener(final PublishPopupFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View view) {
		popup.getDialog().dismiss();
    }
}
