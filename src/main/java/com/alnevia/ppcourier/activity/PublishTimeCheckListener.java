/*
 * Toggles APublishActivity between the immediate time mode (timeType 1) and the scheduled mode
 * (timeType 2), showing or hiding the time rows and switching the tip text.
 */
package com.alnevia.ppcourier.activity;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.alnevia.ppcourier.R;

class PublishTimeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final APublishActivity activity;

	PublishTimeCheckListener(APublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			activity.timeType = 2;
			activity.timeDivider.setVisibility(View.VISIBLE);
			activity.timeLayout.setVisibility(View.VISIBLE);
			activity.timeTip.setText(R.string.tip_yuyue);
			// The scroll is posted rather than run inline, so it happens after this callback and
			// the visibility changes above have returned.
			new Handler().post(new ScrollDownRunnable(this));
			
		} else {
			activity.timeType = 1;
			activity.timeDivider.setVisibility(View.GONE);
			activity.timeLayout.setVisibility(View.GONE);
			activity.timeTip.setText(R.string.tip_jishi);
		}
	}

}
