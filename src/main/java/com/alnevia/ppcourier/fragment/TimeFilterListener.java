/*
 * Handles a pick in the time list of a PublishFormDialog. It updates the right-hand label and the
 * time option, reloads, and then closes the filter popup if it is showing.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AdapterView;

class TimeFilterListener implements AdapterView.OnItemClickListener {
    final PublishFormDialog formDialog;
    /**
     * Labels for the time list. Only indexes 0 to 2 are read, so it needs at least three entries
     * if those rows can be tapped.
     */
    final String[] times;

    TimeFilterListener(final PublishFormDialog formDialog, final String[] times) {
        this.formDialog = formDialog;
        this.times = times;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Positions 0 to 2 set timeType to that same index and reload page 1. Any other position
        // only closes the time list.
        switch (n) {
            case 0: {
                // The label is a fixed prefix plus the chosen time text, passed through
                // highlightType before it is displayed.
                formDialog.typeRightText.setText(formDialog.highlightType("\u65F6\u95F4\uFF1A" + times[n]));
                // Set before buildUrl so the reload uses the new time option.
                formDialog.timeType = 0;
                // Shown only if it exists and is not already visible.
                if (formDialog.progressDialog != null && !formDialog.progressDialog.isShowing()) {
                    formDialog.progressDialog.show();
                }
                formDialog.loadData(formDialog.buildUrl(1), 1);
                break;
            }
            case 1: {
                formDialog.typeRightText.setText(formDialog.highlightType("\u65F6\u95F4\uFF1A" + times[n]));
                formDialog.timeType = 1;
                if (formDialog.progressDialog != null && !formDialog.progressDialog.isShowing()) {
                    formDialog.progressDialog.show();
                }
                formDialog.loadData(formDialog.buildUrl(1), 1);
                break;
            }
            case 2: {
                formDialog.typeRightText.setText(formDialog.highlightType("\u65F6\u95F4\uFF1A" + times[n]));
                formDialog.timeType = 2;
                if (formDialog.progressDialog != null && !formDialog.progressDialog.isShowing()) {
                    formDialog.progressDialog.show();
                }
                formDialog.loadData(formDialog.buildUrl(1), 1);
                break;
            }
        }

        // Runs for every position, including those the switch ignores; the null check covers a
        // popup that was never built.
        if (formDialog.filterPopup != null && formDialog.filterPopup.isShowing()) {
			formDialog.filterPopup.dismiss();
		}
    }
}
