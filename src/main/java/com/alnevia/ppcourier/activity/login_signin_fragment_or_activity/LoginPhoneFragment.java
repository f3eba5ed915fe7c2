/*
 * Phone-number login screen: the user picks a country, which sets a dial-code prefix, then types a
 * number and a password. The form sends the prefix, the number's digits only and the password to
 * LoginRequester.login while the host LoginSlideActivity shows progress. The country views and the
 * parallel name and code arrays are package-visible for the watchers and dialog listeners built
 * with this fragment. Two more list dialogs lead to sign-up or to password recovery. The view
 * starts on the country from CommonUtils.getCountryCodeIndex and, after a phone login, restores
 * the saved prefix and number.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.CountryCodeAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.StringPair;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.LoginRequester;

import java.util.ArrayList;
import java.util.List;

public class LoginPhoneFragment extends android.support.v4.app.Fragment implements
		View.OnClickListener {
	
	private RelativeLayout countrySelectLayout;
	/**
	 * These fields are package-visible, unlike the private views, for the same-package helpers
	 * that receive this fragment.
	 */
	TextView countryNameText;
	EditText  countryCodeEdit;
	EditText phoneEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView forgetPwText;
	private Button newUserButton;
	
	/**
	 * These are parallel resource arrays: entry i of countryNames is the country whose dial code
	 * is entry i of countryCodes.
	 */
	String[] countryNames;
	String[] countryCodes;
		
	/**
	 * Both watchers are built with this fragment before any view exists. They are attached to the
	 * text fields only in onCreateView.
	 */
	TextWatcher codeWatcher = new CountryCodeWatcher(this);
	TextWatcher phoneWatcher = new PhoneNumberWatcher(this);

	
	/**
	 * Only ASCII 0-9 are kept, so "+1 (415) 555-0123" gives "14155550123".
	 */
	public static String extractDigits(String str) {  
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < str.length(); i++) {
	        if (str.charAt(i)>='0' && str.charAt(i)<='9')
	            sb.append(str.charAt(i));
	    }
	    return sb.toString().trim();
	}
	
	/**
	 * Input should be digits only, because separators go in at fixed positions. For "+86", a
	 * number of 4 to 7 digits gets a space after the third digit ("13812" becomes "138 12"), and 8
	 * to 11 digits get spaces after the third and seventh ("13812345678" becomes "138 1234 5678").
	 * For "+1", 4 to 6 digits get a hyphen after the third, and 7 to 10 digits get hyphens after
	 * the third and sixth ("4155550123" becomes "415-555-0123"). Any other prefix, three or fewer
	 * digits, or a longer number comes back unchanged.
	 */
	public static String formatPhoneNumber(String rawNumber, String phonePrefix) {
		if(phonePrefix.equals("+86")){
				
				if (rawNumber.length() > 3) {
					
					if(rawNumber.length()<=7){
						StringBuffer digits = new StringBuffer(rawNumber);
						digits.insert(3, " ");
						rawNumber = digits.toString();
					}else if(rawNumber.length()<=11){
						StringBuffer digits = new StringBuffer(rawNumber);
						digits.insert(3, " ");
						// Index 8 counts the space already inserted at index 3, so the second
						// space lands after the seventh digit.
						digits.insert(8, " ");
						rawNumber = digits.toString();
					}
				}

		} else if(phonePrefix.equals("+1")){
				
				if (rawNumber.length() > 3) {
					
					if(rawNumber.length()<=6){
						StringBuffer digits = new StringBuffer(rawNumber);
						digits.insert(3, "-");
						rawNumber = digits.toString();
					}else if(rawNumber.length()<=10){
						StringBuffer digits = new StringBuffer(rawNumber);
						digits.insert(3, "-");
						digits.insert(7, "-");
						rawNumber = digits.toString();
					}
				}
		}			
		return rawNumber;
	}
	
	

	private void showCountryPicker( ) {
		// Each pair holds the code first and the name second. countryCodes must be at least as
		// long as countryNames, or the loop throws.
		List<StringPair> countries = new ArrayList<StringPair>();
		
		for(int i=0;i<countryNames.length;++i){
			StringPair pair=new StringPair();
			pair.setFirst(countryCodes[i]);
			pair.setSecond(countryNames[i]);
			countries.add(pair);
		}
		ListView listView = new ListView(getActivity());
		
		ListAdapter adapter = new CountryCodeAdapter(getActivity(), countries);
		listView.setAdapter(adapter);

		// List positions equal the array indexes, since the pairs were added in array order.
		final Dialog dlg = new AlertDialog.Builder(getActivity()).setView(listView).show();
		listView.setOnItemClickListener(new CountryCodeDialogListener(this, dlg));

	}

	/**
	 * Positions 0 and 1 are phone and email, the same order the email fragment uses.
	 */
	private void showSigninChoiceDialog( ) {
		String[] items = { getResources().getString(R.string.sigin_with_phone),getResources().getString(R.string.sigin_with_email)};


		ListView listView = new ListView(getActivity());


		ListAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,items);
		listView.setAdapter(adapter);

		final Dialog dlg = new AlertDialog.Builder(getActivity()).setView(listView).show();
		listView.setOnItemClickListener(new SigninMethodDialogListener(this, dlg));

	}
	
	private void showRetrievePwChoiceDialog( ) {
		String[] items = { getResources().getString(R.string.retrieve_pw_by_phone),getResources().getString(R.string.retrieve_pw_by_email)};


		ListView listView = new ListView(getActivity());


		ListAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,items);
		listView.setAdapter(adapter);

		final Dialog dlg = new AlertDialog.Builder(getActivity()).setView(listView).show();
		listView.setOnItemClickListener(new RetrievePwMethodDialogListener(this, dlg));
		

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Tapping either the country row or the code field opens the same picker.
			case R.id.login_select_country:
				showCountryPicker();
				break;
			case R.id.login_phone_code:
				showCountryPicker();
				break;
			case R.id.login_new_user_bn://go to register
				showSigninChoiceDialog();
				break;
			case R.id.login_bn:
				InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard closes before validation, even when a check then stops the login.
                imm2.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
				// An empty phone is reported before an empty password, so only one toast shows per
				// tap.
				if(TextUtils.isEmpty(phoneEdit.getText().toString())||TextUtils.isEmpty(passwordEdit.getText().toString())){
					if(TextUtils.isEmpty(phoneEdit.getText().toString())){
						Toast.makeText(getActivity(), getResources().getString(R.string.user_null),  Toast.LENGTH_SHORT).show();
						return;
					}
					if(TextUtils.isEmpty(passwordEdit.getText().toString())){
						Toast.makeText(getActivity(), getResources().getString(R.string.pw_null),  Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					((LoginSlideActivity)getActivity()).showProgressDialog();
					// The phone field may hold formatting spaces or hyphens, so only its digits
					// are sent. The prefix is sent as typed, including its "+".
					LoginRequester.login(countryCodeEdit.getText().toString(), extractDigits(phoneEdit.getText().toString()), passwordEdit.getText().toString());
				}
				break;
			case R.id.login_forget_tv:
				showRetrievePwChoiceDialog();
				break;
			default:
				break;
			}
			
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_login_by_phone, container, false);
		countrySelectLayout = (RelativeLayout) view.findViewById(R.id.login_select_country);
		countrySelectLayout.setOnClickListener(this);
		countryNameText = (TextView) view.findViewById(R.id.login_country_name);
		countryCodeEdit = (EditText) view.findViewById(R.id.login_phone_code);
		phoneEdit = (EditText) view.findViewById(R.id.login_phone_edit);
		passwordEdit = (EditText) view.findViewById(R.id.login_psw_et);
		loginButton = (Button) view.findViewById(R.id.login_bn);
		loginButton.setOnClickListener(this);
		forgetPwText = (TextView) view.findViewById(R.id.login_forget_tv);
		forgetPwText.setOnClickListener(this);
		newUserButton = (Button) view.findViewById(R.id.login_new_user_bn);
		newUserButton.setOnClickListener(this);
		
		countryNames = getResources().getStringArray(R.array.country_name_array);
		countryCodes = getResources().getStringArray(R.array.country_code_array);
		// Both setText calls run before the watchers are attached, so setting the default country
		// does not trigger them.
		countryNameText.setText(countryNames[CommonUtils.getCountryCodeIndex(getActivity())]);
		countryCodeEdit.setText(countryCodes[CommonUtils.getCountryCodeIndex(getActivity())]);
		
		phoneEdit.addTextChangedListener(phoneWatcher);
		countryCodeEdit.addTextChangedListener(codeWatcher);
		phoneEdit.requestFocus();
		
		// Type 1 restores the saved prefix and number. These setText calls run after the watchers
		// are attached, so both watchers see the restored text.
		if (UserSession.getLastLoginType() == 1) {
			countryCodeEdit.setText(UserSession.getLoginCountryCode());
			phoneEdit.setText(CommonUtils.highlightDigits(UserSession.getLoginPhoneNumber()));
			passwordEdit.requestFocus();
		}
		return view;
	}

}
