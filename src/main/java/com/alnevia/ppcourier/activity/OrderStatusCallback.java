/*
 * Loads the order status list shown by PayResultActivity. When the status is 0, the "data" array
 * is parsed into OrderStatusModel entries, those entries replace activity.items in place, and the
 * adapter is refreshed. Any other status, a transport failure, or any exception while parsing ends
 * with the net_error toast. On each path the progress dialog is dismissed first, and only if it
 * exists and is showing, so the callback still works when the dialog was never created or is
 * already closed.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.OrderStatusModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONObject;

class OrderStatusCallback extends RequestCallBack {

    final PayResultActivity activity;

    OrderStatusCallback(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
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
                String data = jsonObject.getString("data");
                List<OrderStatusModel> list = LoganSquare.parseList(data, OrderStatusModel.class);
                // Clearing and refilling, instead of reassigning, keeps the same list object. An
                // empty data array therefore shows an empty list.
                activity.items.clear();
                activity.items.addAll(list);
                activity.adapter.notifyDataSetChanged();
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();

            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
