/*
 * Email login screen that checks the entered address and password, then passes them to
 * LoginRequester.loginByEmail while the host LoginSlideActivity shows a progress dialog. Two list
 * dialogs lead to sign-up or to password recovery, each by phone or by email, through
 * SigninChoiceClickListener and RetrievePwChoiceClickListener. The host activity is added to
 * MyApplication.pendingTasks when the view is built and removed in onDestroy. When the last login
 * used email, the saved address is filled in.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.LoginRequester;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginEmailFragment extends android.support.v4.app.Fragment implements
		View.OnClickListener {
	
	//UI references.
	private EditText emailEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView forgetPwText;
	private TextView newUserText;


	

	/**
	 * Item order fixes the positions SigninChoiceClickListener reads: 0 is phone and 1 is email.
	 * The dialog is handed to the listener so a tap can dismiss it.
	 */
	private void showSigninChoiceDialog( ) {
		String[] items = { getResources().getString(R.string.sigin_with_phone),getResources().getString(R.string.sigin_with_email)};

		ListView listView = new ListView(getActivity());

		ListAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,items);
		listView.setAdapter(adapter);

		final Dialog dlg = new AlertDialog.Builder(getActivity()).setView(listView).show();
		listView.setOnItemClickListener(new SigninChoiceClickListener(this, dlg));

	}

    /**
     * validate your email address format. Ex: abc@domain.com
     * */
	public static boolean isValidEmail(String email) {
	    boolean isValid = false;

	    String expression = "^([-_.]?[a-zA-Z0-9]+([-_.][a-zA-Z0-9]+)*)?@[-_]?[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,}([\\.][A-Za-z]{2})?$";
	    CharSequence inputStr = email;

	    Pattern pattern = Pattern.compile(expression);
	    Matcher matcher = pattern.matcher(inputStr);
	    // matches() needs the whole string to fit the pattern, not just part of it.
	    if (matcher.matches()) {
	        isValid = true;
	    }
	    return isValid;
	}
	
	/**
	 * Position 0 is recovery by phone and 1 is recovery by email, matching the branches in
	 * RetrievePwChoiceClickListener.
	 */
	private void showRetrievePwChoiceDialog( ) {
		String[] items = { getResources().getString(R.string.retrieve_pw_by_phone),getResources().getString(R.string.retrieve_pw_by_email)};

		ListView listView = new ListView(getActivity());

		ListAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,items);
		listView.setAdapter(adapter);

		final Dialog dlg = new AlertDialog.Builder(getActivity()).setView(listView).show();
		listView.setOnItemClickListener(new RetrievePwChoiceClickListener(this, dlg));
		

	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_email_forget_tv://go_to forget psw activity
			showRetrievePwChoiceDialog();
			break;
		case R.id.login_email_new_user_bn://go to register
			showSigninChoiceDialog();
			break;
		case R.id.login_email_bn:
			// The keyboard is hidden before any check, so it also closes when validation stops
			// with a toast.
			InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
			// Checks run in order: empty email, then empty password, then address format. Only the
			// first failure is reported.
			if(TextUtils.isEmpty(emailEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())){
				if(TextUtils.isEmpty(emailEdit.getText().toString())){
					Toast.makeText(getActivity(), getResources().getString(R.string.email_null), Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(passwordEdit.getText().toString())){
					Toast.makeText(getActivity(), getResources().getString(R.string.pw_null), Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				if (isValidEmail(emailEdit.getText().toString()) == false) {
					Toast.makeText(getActivity(), getResources().getString(R.string.format_email), Toast.LENGTH_SHORT).show();
					return;
				}
				((LoginSlideActivity)getActivity()).showProgressDialog();
				// The address and password are sent exactly as typed. This fragment does not wait
				// for the result or read it.
				LoginRequester.loginByEmail(emailEdit.getText().toString(), passwordEdit.getText().toString());
			}
		default:
			break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_login_by_email, container, false);
		emailEdit = (EditText) view.findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) view.findViewById(R.id.login_email_psw_et);
		loginButton = (Button) view.findViewById(R.id.login_email_bn);
		forgetPwText = (TextView) view.findViewById(R.id.login_email_forget_tv);
		newUserText = (TextView) view.findViewById(R.id.login_email_new_user_bn);
		
		loginButton.setOnClickListener(this);
		forgetPwText.setOnClickListener(this);
		newUserText.setOnClickListener(this);
		
		// Paired with the remove in onDestroy, so the activity stays listed for the fragment's
		// lifetime.
		MyApplication.pendingTasks.add(getActivity());
		// Last login type 2 restores the saved email and moves focus to the password field.
		if (UserSession.getLastLoginType() == 2) {
			emailEdit.setText(UserSession.getLoginEmail());
			passwordEdit.requestFocus();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyApplication.pendingTasks.remove(getActivity());
	}





	
   
}
