/*
 * Handles a kick-out broadcast by dropping the local session and restarting the app at
 * MainActivity, passing on the broadcast's cause.
 */
package com.alnevia.ppcourier.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.AccountPreferences;

/**
 * Kickout Receiver
 *
 * Clears the current session and reopens MainActivity with the kick-out cause.
 *
 */
public class KickoutReceiver extends BroadcastReceiver 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{

		AccountPreferences.get(context, "userid", "").toString();
		// Null if the sender gave no cause; it is forwarded unchanged either way.
		String cause = intent.getStringExtra("cause");
		
		// The session is cleared before the launch so MainActivity starts with no session, and the
		// OnKickout action and cause extra tell it why.
		UserSession.clearSession();
		Intent reg = new Intent(context,  MainActivity.class);
		reg.setAction("com.alnevia.ppcourier.OnKickout");
		reg.putExtra("cause", cause);
		// NEW_TASK is required to start an activity from a receiver's Context, and CLEAR_TASK
		// removes the existing screens so Back cannot return to them.
		reg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		
		context.startActivity(reg);
	}

}
