package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the time list. times must hold an entry for every position that can be
 * clicked.
 */
class TimeFilterListener implements AdapterView.OnItemClickListener {
    final PublishFormDialog formDialog;
    final String[] times;

    TimeFilterListener(final PublishFormDialog formDialog, final String[] times) {
        this.formDialog = formDialog;
        this.times = times;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Positions 0 to 2 set timeOption to that same index and reload page 1. Any other position
        // only closes the time list.
        switch (n) {
            case 0: {
                formDialog.timeText.setText(PublishFormDialog.formatLabel(formDialog, "\u65F6\u95F4\uFF1A" + times[n]));
                // Set before buildQuery so the reload uses the new time option.
                formDialog.timeOption = 0;
                if (formDialog.mainDialog != null && !formDialog.mainDialog.isShowing()) {
                    formDialog.mainDialog.show();
                }
                formDialog.loadItems(PublishFormDialog.buildQuery(formDialog, 1), 1);
                break;
            }
            case 1: {
                formDialog.timeText.setText(PublishFormDialog.formatLabel(formDialog, "\u65F6\u95F4\uFF1A" + times[n]));
                formDialog.timeOption = 1;
                if (formDialog.mainDialog != null && !formDialog.mainDialog.isShowing()) {
                    formDialog.mainDialog.show();
                }
                formDialog.loadItems(PublishFormDialog.buildQuery(formDialog, 1), 1);
                break;
            }
            case 2: {
                formDialog.timeText.setText(PublishFormDialog.formatLabel(formDialog, "\u65F6\u95F4\uFF1A" + times[n]));
                formDialog.timeOption = 2;
                if (formDialog.mainDialog != null && !formDialog.mainDialog.isShowing()) {
                    formDialog.mainDialog.show();
                }
                formDialog.loadItems(PublishFormDialog.buildQuery(formDialog, 1), 1);
                break;
            }
        }

        // Runs for every position, including ones that changed nothing.
        if (formDialog.timeDialog != null && formDialog.timeDialog.isShowing()) {
			formDialog.timeDialog.dismiss();
		}
    }
}
