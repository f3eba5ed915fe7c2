/*
 * Handles the reply to the request for the user's published list. When the status is 0, the "data"
 * array is parsed by LoganSquare into MyPublishedModel entries, those entries replace the contents
 * of activity.items, and the adapter is refreshed. A failed request, a nonzero status, bad JSON
 * and a parse IOException each lead to the net_error toast. The progress dialog is dismissed on
 * every one of these paths, so it must exist before the request goes out.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.MyPublishedModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MyPublishedCallback extends RequestCallBack {

    final MyPublishedActivity activity;

    MyPublishedCallback(MyPublishedActivity activity) {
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
                List<MyPublishedModel> list = LoganSquare.parseList(data, MyPublishedModel.class);
                // The list is cleared and refilled instead of reassigned. An empty data array
                // therefore empties the screen, and every holder of this list object sees the
                // fresh entries.
                activity.items.clear();
                activity.items.addAll(list);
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
