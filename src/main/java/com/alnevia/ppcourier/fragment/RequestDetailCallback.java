/*
 * Handles the response to a request-detail load for RequestDetailFragment. The "interface" extra
 * of the host activity's intent decides whether the body goes to bindRequestJson or
 * bindDetailJson. A body is dropped when that extra matches neither value, or when the activity is
 * gone or finishing.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

class RequestDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final RequestDetailFragment fragment;

    RequestDetailCallback(RequestDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String message) {
        if(fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        // This check stops the fragment from binding data after its activity has left or is
        // closing.
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            com.lidroid.xutils.util.LogUtils.d(response.result.toString());
            if("?r=request/detail-for-applicant".equals(fragment.getActivity().getIntent().getStringExtra("interface"))) {
                fragment.bindRequestJson(response.result.toString());
            } else if("?r=request/detail".equals(fragment.getActivity().getIntent().getStringExtra("interface"))) {
                fragment.bindDetailJson(response.result.toString());
            }
        }

    }
}
