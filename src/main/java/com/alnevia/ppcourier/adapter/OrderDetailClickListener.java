/*
 * Opens the detail screen of the post a chat message refers to. If the logged-in user is the
 * poster it opens APublishResultActivity, otherwise BApplyResultActivity. Both get the
 * VIEW_DETAIL_FROM_CHAT action and the post id under "id".
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.MsgModel;

class OrderDetailClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	final MsgModel message;

	OrderDetailClickListener(MessageAdapter messageadapter, MsgModel msgmodel) {
		adapter = messageadapter;
		message = msgmodel;
	}

	@Override
	public void onClick(View view) {

		// equals is called on the message's poster id, so that id must not be null. Any differing
		// session user id, including null, leads to the apply screen.
		if (message.getPosterId().equals(UserSession.getUserId())) {
			// 我发布的帖子
			Intent intent = new Intent(adapter.context,
					APublishResultActivity.class);
			intent.setAction("com.alnevia.ppcourier.VIEW_DETAIL_FROM_CHAT");
			intent.putExtra("id",
					message.getPostid());
			adapter.context.startActivity(intent);
		} else {
			// 我申请的帖子
			Intent intent = new Intent(adapter.context,
					BApplyResultActivity.class);
			intent.setAction("com.alnevia.ppcourier.VIEW_DETAIL_FROM_CHAT");
			intent.putExtra("id",
					message.getPostid());
			adapter.context.startActivity(intent);
		}
	}
}
