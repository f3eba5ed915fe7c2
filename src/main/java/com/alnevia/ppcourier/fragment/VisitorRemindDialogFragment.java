/*
 * Dialog that offers a visitor two choices: the sigin_in button opens SiginPhoneActivityRev and
 * the log_in button opens LoginSlideActivity, each after the dialog is dismissed.
 */
package com.alnevia.ppcourier.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SiginPhoneActivityRev;

public class VisitorRemindDialogFragment extends DialogFragment implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sigin_in:
                // Dismissed before the next screen starts, so the dialog is gone when the user
                // comes back.
                dismiss();
                startActivity(new Intent(getActivity(), SiginPhoneActivityRev.class));
                break;
            case R.id.log_in:
                dismiss();
                startActivity(new Intent(getActivity(), LoginSlideActivity.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, and that
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_visitor_remind, container);
        view.findViewById(R.id.sigin_in).setOnClickListener(this);
        view.findViewById(R.id.log_in).setOnClickListener(this);

        return view;
    }

}
