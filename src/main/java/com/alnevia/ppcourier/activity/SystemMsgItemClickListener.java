/*
 * Opens a tapped system message's moreurl in WebviewActivity, titled with the system_msg string.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.SystemMsgModel;

class SystemMsgItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final SystemMsgActivity activity;

	SystemMsgItemClickListener(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, WebviewActivity.class);
		// The clicked position indexes activity.messages directly and the item is cast to
		// SystemMsgModel, so the list must hold only that type, in adapter order.
		intent.putExtra("url", ((SystemMsgModel) activity.messages.get(position)).getMoreurl());
		intent.putExtra("title", activity.getResources().getString(R.string.system_msg));
		activity.startActivity(intent);
	}

}
