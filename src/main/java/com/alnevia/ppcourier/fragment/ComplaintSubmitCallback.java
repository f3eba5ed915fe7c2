/*
 * Handles the reply to a complaint post for ApplyResultFragment. On status 0 it reloads the detail
 * so the complaint state is shown; any other outcome shows the network error toast. Each path
 * first dismisses the fragment's progress dialog if it is showing.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class ComplaintSubmitCallback extends RequestCallBack {
    final ApplyResultFragment fragment;

    ComplaintSubmitCallback(ApplyResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // The activity may be gone by the time the request fails, and the toast is skipped then.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        LogUtils.d(response.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());
            // A status other than 0, or a reply that is not JSON with an integer status, is
            // treated as a failure.
            if (jsonObject.getInt("status") == 0) {
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                // Reloading rather than editing the views lets DetailCallback rebuild the
                // complaint section from the server's state.
                fragment.loadDetail();
            } else {
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
