/*
 * Handles the reply to postComplaint. Every outcome dismisses the progress dialog shown by
 * onComplaintConfirm. Status 0 then reloads the detail so the screen reflects the server's new
 * state; a non-zero status, a parse failure or a network failure shows the network error toast.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class ComplaintCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final ApplicantFragment fragment;

    ComplaintCallback(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }

        // Only the failure path checks for an attached activity before showing the toast.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());

        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());

            // Dismisses before reloading, so the reload runs without the progress dialog.
            if (jsonObject.getInt("status") == 0) {
                if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }

                fragment.loadApplicantDetail();

            } else {
                if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }

                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Reached for any exception, including JSONException when "status" is missing.
            if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }

            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
