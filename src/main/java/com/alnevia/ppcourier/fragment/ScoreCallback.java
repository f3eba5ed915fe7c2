/*
 * Handles the reply to submitScore. Status 0 reloads the detail so the screen shows the server's
 * updated state; a non-zero status, a parse failure or a network failure shows the network error
 * toast. No progress dialog takes part in this flow.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class ScoreCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final ApplicantFragment fragment;

    ScoreCallback(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        // Toasts only when attached, while onSuccess toasts without this check.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());

        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());

            if (jsonObject.getInt("status") == 0) {
                fragment.loadApplicantDetail();

            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
