/*
 * Handles the reply to the cancel POST from RequestStatusFragment.cancelRequest. A status of 0
 * shows a success toast and reloads the applicant list, so that ApplicantListCallback can switch
 * to the cancelled panel. A failed request, a non-zero status or a body that cannot be parsed all
 * show the net_error toast.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class CancelRequestCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final RequestStatusFragment fragment;

    CancelRequestCallback(RequestStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException cause, String message) {
        // The toast is shown only while the fragment is attached, because it needs the activity as
        // its context.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.net_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        com.lidroid.xutils.util.LogUtils.d(response.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());
            int cancelStatus = jsonObject.getInt("status");
            if (cancelStatus == 0) {
                Toast.makeText(fragment.getActivity(), "成功取消",
                        Toast.LENGTH_SHORT).show();
                fragment.loadApplicants();
                return;
            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
