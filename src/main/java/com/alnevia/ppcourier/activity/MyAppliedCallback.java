/*
 * Handles the reply to the request for the user's applied list. When the status is 0, LoganSquare
 * parses the "data" array into MyAppliedModel rows, those rows replace the contents of
 * activity.applies, and the adapter is told to redraw. A transport failure, any other status,
 * malformed JSON and a parse IOException all end the same way, with the net_error toast. Every
 * path dismisses the progress dialog, so it must have been created before the request was sent.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.MyAppliedModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MyAppliedCallback extends RequestCallBack {

    final MyAppliedActivity activity;

    MyAppliedCallback(MyAppliedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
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
                List<MyAppliedModel> list = LoganSquare.parseList(data, MyAppliedModel.class);
                // The list is emptied and refilled in place rather than reassigned. An empty data
                // array therefore clears the shown rows, and any code holding this same list sees
                // the new rows.
                activity.applies.clear();
                activity.applies.addAll(list);
                activity.adapter.notifyDataSetChanged();
                activity.progressDialog.dismiss();
            } else {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                activity.progressDialog.dismiss();
            }

        } catch (JSONException e) {
            if (e != null) DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();

        } catch (IOException e) {
            if (e != null) DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
    }
}
