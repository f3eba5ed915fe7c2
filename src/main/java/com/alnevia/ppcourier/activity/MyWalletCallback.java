/*
 * Shows the wallet summary from the server reply. When the status is 0, the cash balance and the
 * coupon count from "data" are written into their text views, each followed by its unit string
 * from resources. A transport failure, another status, or any exception while reading the JSON
 * shows the net_error toast instead. dismissProgressDialog is called on every path.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class MyWalletCallback extends RequestCallBack {

    final MyWalletActivity activity;

    MyWalletCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseInfo responseEntity) {
        DebugLog.logHttp(responseEntity.result.toString());

        try {
            JSONObject jobject = new JSONObject(responseEntity.result.toString());
            int status = jobject.getInt("status");
            if (status == 0) {
                JSONObject dataObject = jobject.getJSONObject("data");
                // Both keys are read before either text is set. A reply missing "cash" therefore
                // leaves both views unchanged instead of half updated.
                int coupon = dataObject.getInt("coupon");
                int balance = dataObject.getInt("cash");

                activity.balanceText.setText("" + balance + activity.getResources().getString(R.string.wallet_currency_unit));
                activity.couponCountText.setText("" + coupon + activity.getResources().getString(R.string.wallet_coupon_count_unit));
                activity.dismissProgressDialog();

            } else {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                activity.dismissProgressDialog();
            }

        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            activity.dismissProgressDialog();
        }
    }
}
