/*
 * Performs logout once the user confirms the dialog. It resets the two ready flags, broadcasts
 * LogoutEvent, and wipes the saved password and the new-message flag, then restarts MainActivity.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LogoutEvent;
import com.alnevia.ppcourier.util.AccountPreferences;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity a;
	LogoutConfirmListener(MainActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		MyApplication.networkReady = true;
		MyApplication.locationReady = true;
		de.greenrobot.event.EventBus.getDefault().post(new LogoutEvent());
		AccountPreferences.put(a,
				"key_login_password", "");
		AccountPreferences.put(a, "IS_THERE_NEW_MSG",
				false);
		// The token is read before clearSession so that the logout request still carries it.
		a.logout(UserSession.getToken());
		UserSession.clearSession();
		a.startActivity(new Intent(a,
				MainActivity.class));
		a.finish();
	}

}
