/*
 * Shows the free-text description box of the report screen only while the radio_5 option is
 * checked, and hides it together with the keyboard when any other option is picked.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.alnevia.ppcourier.R;

class ReportRadioListener implements RadioGroup.OnCheckedChangeListener {

    final ReportActivity activity;

    ReportRadioListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_5) {
            // The visibility checks make repeated selections do nothing, so focus is requested
            // only when the box first appears.
            if (activity.descriptionEdit.getVisibility() == View.GONE) {
                activity.descriptionEdit.setVisibility(View.VISIBLE);
                activity.descriptionEdit.requestFocus();
            }
        } else if (activity.descriptionEdit.getVisibility() == View.VISIBLE) {
            // hide input method
            activity.inputMethodManager.hideSoftInputFromWindow(activity.descriptionEdit.getWindowToken(), 0);
            activity.descriptionEdit.setVisibility(View.GONE);
        }
    }

}
