/*
 * Worker-thread pass that loads every MsgModel row of the current user, empties
 * MyApplication.cacheMap, and marks each message whose sendingFlag is 1 as failed. Each such row
 * is changed by its own updateAll call keyed by its id.
 */
package com.alnevia.ppcourier.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.MsgModel;

import java.util.List;

public class ForeachDBMsgService extends IntentService {

	public ForeachDBMsgService() {
		super("ForeachDBMsgService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		List<MsgModel> list = DataSupport.where("myId = ?",
				UserSession.getUserId()).find(MsgModel.class);
		MyApplication.cacheMap.clear();
		// Messages still marked as sending are switched to failed
		for (int i = 0; i < list.size(); i++) {
			MsgModel msg = list.get(i);
			if (msg.getSendingFlag() == 1) {
				ContentValues values = new ContentValues();
				// Clearing sendingFlag while setting failedFlag keeps the row from being counted
				// as sending and failed at once.
				values.put("sendingFlag", 0);
				values.put("failedFlag", 1);
				DataSupport.updateAll(MsgModel.class, values, "id = ?",
						msg.getId() + "");
			}
		}
	}
}
