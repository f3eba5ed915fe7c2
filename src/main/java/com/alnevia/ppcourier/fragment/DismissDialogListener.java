/*
 * Click handler that closes the filter popup of a PublishFormDialog, and does nothing when that
 * popup was never created or is already hidden.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final PublishFormDialog formDialog;

    DismissDialogListener(final PublishFormDialog formDialog) {
        this.formDialog = formDialog;
    }

    @Override
    public void onClick(final View view) {
        if (formDialog.filterPopup != null && formDialog.filterPopup.isShowing()) {
			formDialog.filterPopup.dismiss();
		}
    }
}
