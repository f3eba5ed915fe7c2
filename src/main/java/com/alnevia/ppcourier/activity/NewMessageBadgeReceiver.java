/*
 * Updates the unread-message badge on MainActivity when a broadcast arrives, using the session
 * token and the stored counters.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.AccountPreferences;

class NewMessageBadgeReceiver extends BroadcastReceiver {
	final MainActivity a;
	NewMessageBadgeReceiver(MainActivity a) {
		this.a = a;
	}
	public void onReceive(Context context, Intent intent) {
		if (!TextUtils.isEmpty(UserSession.getToken())) {
			int unreadCount = (Integer) AccountPreferences.get(a,
					MainActivity.unreadCountKey, 0);
			// The badge shows only for a logged-in user with a positive unread count and the
			// IS_THERE_NEW_MSG flag set. For example, a count of 3 with the flag false hides it.
			if (unreadCount > 0 &&
					(Boolean) AccountPreferences.get(a, "IS_THERE_NEW_MSG", false)) {
				a.newMessageIcon.setVisibility(View.VISIBLE);
				a.newMessageIcon.setText(""
						+ AccountPreferences.get(a,
								MainActivity.unreadCountKey, 1));
			} else {
				a.newMessageIcon.setVisibility(View.GONE);
			}
		} else {
			a.newMessageIcon.setVisibility(View.GONE);
		}
	
	}

}
