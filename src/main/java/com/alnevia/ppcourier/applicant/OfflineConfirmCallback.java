/*
 * Handles the server's reply to submitOfflineConfirm. The card's progress dialog is dismissed on
 * every path. A JSON body whose "status" is 0 opens APublishResultActivity for the request. A
 * network failure, any other status, or a body that is not JSON with an integer status shows the
 * network-error toast instead.
 */
package com.alnevia.ppcourier.applicant;

import android.content.Intent;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishResultActivity;

import org.json.JSONObject;

class OfflineConfirmCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final ApplicantCard my;

    OfflineConfirmCallback(ApplicantCard applicantCard) {
        this.my = applicantCard;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException b, String s) {
        my.hideProgress();
        Toast.makeText(my.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        com.lidroid.xutils.util.LogUtils.d(responseInfo.result.toString());

        try {
            // A body that is not JSON, or one without an integer "status", throws here and lands
            // in the catch below, with the same toast as a failed request.
            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            int status = jsonObject.getInt("status");
            if (status == 0) {
                my.hideProgress();
                Intent intent = new Intent(my.getContext(), APublishResultActivity.class);
                intent.putExtra("id", my.getRequestId());
                // If the result screen is already in the task, the activities above it are
                // finished so it comes to the front instead of a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                my.getContext().startActivity(intent);
            } else {
                my.hideProgress();
                Toast.makeText(my.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            my.hideProgress();
            Toast.makeText(my.getContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
