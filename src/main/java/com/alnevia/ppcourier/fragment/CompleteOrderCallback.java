/*
 * Handles the reply to completeOrder. On status 0 it reloads the detail and leaves the progress
 * dialog showing, so ApplicantLoadCallback dismisses it when the refresh ends. Otherwise it shows
 * the network error toast and dismisses the dialog itself.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class CompleteOrderCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final ApplicantFragment fragment;

    CompleteOrderCallback(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());

        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());

            if (jsonObject.getInt("status") == 0) {
                // No dismiss here: the dialog stays up across the reload.
                fragment.loadApplicantDetail();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
            }

        } catch (Exception e) {
            // Any exception, including a missing "status", is handled like a server error.
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

    }
}
