/*
 * Opens ChatDetailActivity for the poster of one applied item, passing the poster's user id,
 * nickname and 2x picture URL as the extras "msgeeid", "nickname" and "2x".
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.ChatDetailActivity;
import com.alnevia.ppcourier.model.json_model.MyAppliedModel;

class AppliedChatClickListener implements View.OnClickListener {
final AppliedListAdapter adapter;
final MyAppliedModel item;

AppliedChatClickListener(AppliedListAdapter appliedListAdapter, MyAppliedModel item){
	super();
	this.adapter = appliedListAdapter;
	this.item = item;
}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChatDetailActivity.class);

		// The extras are read at click time from the item captured when the row was bound, so they
		// always match the row's current item.
		intent.putExtra("msgeeid", item.getPoster()
				.getUserId());
		intent.putExtra("nickname", item.getPoster()
				.getNickname());
		intent.putExtra("2x", item.getPoster()
				.getPicUrl2x());
		adapter.context.startActivity(intent);
	} 
}
