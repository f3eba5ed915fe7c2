package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.ScoreRecord;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses score records into the passed-in list and then copies that list into the activity's
 * scoreList.
 */
class ScoreListResponseHandler extends com.lidroid.xutils.http.callback.RequestCallBack {

    final List list;
    final ScoreListActivity activity;

    ScoreListResponseHandler(ScoreListActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.log(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.log(responseInfo.result.toString());
        try {
            JSONObject responseObject = new JSONObject(responseInfo.result.toString());
            int status = responseObject.getInt("status");
            if (status == 0) {
                ScoreRecord scoreRecord;
                JSONArray jsonArray = responseObject.getJSONArray("data");
                // Records are appended to the passed-in list, which is never cleared here. Reusing
                // the same list for a later request carries earlier records into scoreList.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    scoreRecord = new ScoreRecord();
                    // Each record needs a "user" object and every field below. One missing key
                    // aborts the loop, and scoreList is then not updated at all. Records parsed
                    // before the failure stay in the passed-in list.
                    JSONObject postuser = jsonObject.getJSONObject("user");
                    scoreRecord.setMemo(jsonObject.getString("memo"));
                    scoreRecord.setNickname(postuser.getString("nickname"));
                    scoreRecord.setAvatarUrl(postuser.getString("picurl2x"));
                    scoreRecord.setPosterId(jsonObject.getString("posterid"));
                    scoreRecord.setScore(jsonObject.getDouble("score"));
                    scoreRecord.setServiceId(jsonObject.getString("serviceid"));
                    scoreRecord.setServiceTitle(jsonObject.getString("servicetitle"));
                    // The timestamp is read with getInt, so it must fit in a 32-bit int.
                    scoreRecord.setTimestamp(jsonObject.getInt("timestamp"));
                    list.add(scoreRecord);
                }
                // scoreList is cleared and refilled in place before the adapter is notified. An
                // empty "data" array empties it unless the passed-in list already held records.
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
                DebugLog.log(e.getMessage());
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
