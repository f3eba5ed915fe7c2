/*
 * Click handler for the code-submit button of SigninVertificationActivity. It hides the keyboard
 * and rejects an empty code with a toast. Otherwise it shows the progress dialog and starts the
 * phone or email code check chosen by the activity's isPhone field.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

class VerifyCodeClickListener implements View.OnClickListener {
	final SigninVertificationActivity activity;

	VerifyCodeClickListener(SigninVertificationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(activity.vcodeEdit.getWindowToken(), 0);
		// An empty code stops here, before the progress dialog is shown or any check starts.
		if(TextUtils.isEmpty(activity.vcodeEdit.getText().toString())){
			Toast.makeText(activity, activity.getResources().getString(R.string.vcode_null), Toast.LENGTH_SHORT).show();
			return;
		}else{
		    activity.progressDialog.show();
			// isPhone 1 starts the phone check, and 0 the email check.
			if(activity.isPhone==1){
				activity.checkVcodeByPhone();
			}

			if(activity.isPhone==0){
				activity.checkVcodeByEmail();
			}
		}
			
	}
			
}
