/*
 * Click handler that closes the verification screen by finishing the SigninVertificationActivity
 * passed to its constructor.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SigninVertificationActivity activity;

	CloseClickListener(SigninVertificationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
			
}
