/*
 * Starts the dialer with the phone number of one MyAppliedModel item's poster filled in, using the
 * context held by its AppliedListAdapter.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alnevia.ppcourier.model.json_model.MyAppliedModel;

/**
 * Opens the dialer with the phone number of the poster of an applied item.
 */
class AppliedPhoneClickListener implements View.OnClickListener {
final AppliedListAdapter adapter;
final MyAppliedModel item;

AppliedPhoneClickListener(AppliedListAdapter appliedListAdapter, MyAppliedModel item){
	this.adapter = appliedListAdapter;
	this.item = item;
}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPoster().getPhone()));
		// NEW_TASK lets the adapter's context start the activity even when that context is not
		// itself an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
