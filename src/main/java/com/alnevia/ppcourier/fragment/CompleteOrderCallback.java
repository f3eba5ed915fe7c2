package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/**
 * Result of the complete request. On success the dialog stays up and the reload started here
 * dismisses it.
 */
class CompleteOrderCallback extends com.b.a.c.a.d {

    final ApplicantFragment fragment;

    CompleteOrderCallback(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void a(com.b.a.c.h response) {
        com.b.a.e.c.a(response.a.toString());

        try {
            JSONObject jsonObject = new JSONObject(response.a.toString());

            // Any other status toasts and dismisses, with no reload.
            if (jsonObject.getInt("status") == 0) {
                fragment.loadApplicantDetail();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
            }

        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

    }
}
