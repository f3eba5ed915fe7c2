/*
 * Lets the title EditText keep touch gestures for itself while a finger is down, so its own
 * scrolling is not taken over by a scrolling parent.
 */
package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

import com.alnevia.ppcourier.R;

class PublishTitleTouchListener implements View.OnTouchListener {

	final APublishActivity activity;

	PublishTitleTouchListener(APublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.new_publish_title_et) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		// Returning false leaves the event to the EditText's normal handling.
		return false;
	}

}
