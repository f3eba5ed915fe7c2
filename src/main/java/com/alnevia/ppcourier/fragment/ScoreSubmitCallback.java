/*
 * Handles the reply to a rating post. Status 0 reloads the detail so DetailCallback rebuilds the
 * rating view from the server's grade fields; anything else shows the network error toast.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class ScoreSubmitCallback extends RequestCallBack {
    final ApplyResultFragment fragment;

    ScoreSubmitCallback(ApplyResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Skips the toast when the fragment is detached.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        LogUtils.d(response.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());
            // A reply that is not JSON, or that lacks an integer status, lands in the catch and is
            // handled like a failed request.
            if (jsonObject.getInt("status") == 0) {
                fragment.loadDetail();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
