/*
 * Loads the asks on the owner's trip into JourneyDetailMyActivity. On status 0 each object of the
 * data array is appended to the given list, which replaces activity.applicants before the adapter
 * redraws. The empty panel follows that same list, so it is visible exactly when no ask came back.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Replaces the ask list of the owner's trip with appaccess/gettripdelegatelist; with no asks
 * the "none yet" panel shows.
 */
class DelegateListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final JourneyDetailMyActivity activity;
    /**
     * Rows are added here without clearing first, so a list passed in with earlier rows would show
     * them again in applicants.
     */
    final ArrayList list;

    DelegateListCallback(JourneyDetailMyActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) list.add(data.getJSONObject(i));
                activity.applicants.clear();
                activity.applicants.addAll(list);
                activity.applicantAdapter.notifyDataSetChanged();
                // Example: an empty data array shows noneLayout; an array of 2 asks hides it.
                activity.noneLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
        } catch (Exception e) {
            // A failed parse reaches the toast below and leaves the current applicants in place.
            DebugLog.logHttp(e.getMessage());
        }
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
