/*
 * Turns a JSON list of ratings into ProductRecord objects for ScoreListActivity. Each entry of
 * data is mapped field by field into a new record and appended to the list given at construction.
 * The activity's scoreList is then replaced with that list's full contents and the adapter
 * redraws. A non-zero status, a parse error or an HTTP failure closes the progress dialog and
 * shows the network-error toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.ProductRecord;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ScoreListResponseHandler extends com.lidroid.xutils.http.callback.RequestCallBack {

    /**
     * List owned by the caller; records are appended to it and it is never cleared here, so
     * anything it already holds is copied into scoreList as well.
     */
    final List list;
    final ScoreListActivity activity;

    ScoreListResponseHandler(ScoreListActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject responseObject = new JSONObject(responseInfo.result.toString());
            int status = responseObject.getInt("status");
            if (status == 0) {
                ProductRecord scoreRecord;
                JSONArray jsonArray = responseObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Records are built one entry at a time; a missing key in entry n throws after
                    // entries before n were already added to list, while scoreList stays unchanged
                    // because the copy below is never reached.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    scoreRecord = new ProductRecord();
                    JSONObject postuser = jsonObject.getJSONObject("user");
                    // ProductRecord setters are used as slots: memo goes to imageUrl, the poster's
                    // nickname to unit and their 2x picture URL to barcode. Then posterid goes to
                    // name, score to price, serviceid to category, servicetitle to brand and
                    // timestamp to stock.
                    scoreRecord.setImageUrl(jsonObject.getString("memo"));
                    scoreRecord.setUnit(postuser.getString("nickname"));
                    scoreRecord.setBarcode(postuser.getString("picurl2x"));
                    scoreRecord.setName(jsonObject.getString("posterid"));
                    scoreRecord.setPrice(jsonObject.getDouble("score"));
                    scoreRecord.setCategory(jsonObject.getString("serviceid"));
                    scoreRecord.setBrand(jsonObject.getString("servicetitle"));
                    scoreRecord.setStock(jsonObject.getInt("timestamp"));
                    list.add(scoreRecord);
                }
                activity.scoreList.clear();
                activity.scoreList.addAll(list);
                activity.adapter.notifyDataSetChanged();
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
