/*
 * Fills in the price and coupon parts of the pay screen from the server's quote. When the status
 * is 0, "price" is stored in activity.totalPrice and shown, the amount due is shown as totalPrice
 * minus activity.discount, and the coupon count is shown. Anything else ends only in the net_error
 * toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class PricePayCallback extends RequestCallBack {

    final PayActivity activity;

    PricePayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo responseEntity) {
        DebugLog.logHttp(responseEntity.result.toString());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseEntity.result.toString());
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                activity.totalPrice = dataObject.getInt("price");
                activity.overviewPriceText.setText("" + activity.totalPrice +"元");
                // discount is read as it stands at this moment. For example, with price 30 and
                // discount 5 the amount text reads 25 plus the unit. This text is not recomputed
                // here if discount changes later.
                activity.amountText.setText("" +(activity.totalPrice - activity.discount) +
                        activity.getResources().getString(R.string.price_unit_text));
                // couponcount is read after the price texts are set. A reply missing it therefore
                // still updates the price and the amount before the toast appears.
                int couponCount = dataObject.getInt("couponcount");
                activity.couponInfoText.setText("" + couponCount+"张");

            } else {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
