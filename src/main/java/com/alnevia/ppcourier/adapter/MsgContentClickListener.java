/*
 * Opens the full view of a tapped chat message. Type 2 opens PicsDetailActivity over every type 2
 * photo in the adapter's messages. Type 3 opens the map screen at the shared location. Other types
 * do nothing.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.PicsDetailActivity;
import com.alnevia.ppcourier.activity.gaodemap.GaodeMapForViewActivity;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.ArrayList;

class MsgContentClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private MsgModel entity;

	public MsgContentClickListener(MessageAdapter messageadapter,
			MsgModel msgmodel) {
		adapter = messageadapter;
		entity = msgmodel;
	}

	@Override
	public void onClick(View view) {
		switch (entity.getMsgType()) {
		case 2:
			// open the gallery with all picture messages of the chat
			Intent intent = new Intent(adapter.context,
					PicsDetailActivity.class);
			ArrayList<String> alist = new ArrayList<>();
			// URLs are gathered in list order. E.g. messages [text, photo a, photo b] with b
			// tapped give urls [a, b] and current 1. indexOf returns the first match, or -1 if the
			// URL is absent.
			for (int i = 0; i < adapter.messages
					.size(); i++) {
				if (((MsgModel) adapter.messages.get(i))
						.getMsgType() == 2)
					alist.add(((MsgModel) adapter.messages
							.get(i)).getPhotoUrl1x());
			}

			intent.putExtra("current",
					alist.indexOf(entity.getPhotoUrl1x()));
			intent.putStringArrayListExtra("urls", alist);
			adapter.context.startActivity(intent);
			return;
		case 3:
			// With no network the tap is ignored. Otherwise the shared latitude, longitude and
			// address are passed with the VIEW_MAP action.
			if (CommonUtils
					.isNetworkAvailable(adapter.context)) {
				Intent intent1 = new Intent(adapter.context,
						GaodeMapForViewActivity.class);
				intent1.setAction("com.alnevia.ppcourier.VIEW_MAP");
				intent1.putExtra("lat",
						entity.getSharedLat());
				intent1.putExtra("lng",
						entity.getSharedLng());
				intent1.putExtra("addr",
						entity.getSharedAddr());
				adapter.context.startActivity(intent1);

			}
			break;
		}
	}
}
