/*
 * Turns the owner's request-detail reply into RequestDetailMyActivity's fields and views,
 * dismissing the progress dialog on both success and failure. On status 0 every field is copied
 * onto the activity before any view is set, so the screen's later actions can read them. Payment
 * and trip time are formatted by SearchJourneyResultDetailActivity's helpers and photos go through
 * DetailViews. The close and edit buttons are decided last.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Fills the owner's request detail from appaccess/getshoprequestdetail. Close and edit are offered
 * while the request is open (status 1), edit only while nobody has bid.
 */
class DetailLoadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final RequestDetailMyActivity activity;

    DetailLoadCallback(RequestDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        activity.progressDialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") != 0) {
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            RequestDetailMyActivity a = activity;
            a.requestId = data.getString("requestid");
            a.title = data.getString("title");
            a.requestStatus = data.getInt("status");
            a.returnTime = data.getString("returntime");
            // The server value is taken as seconds and scaled to milliseconds, so 90 becomes
            // 90000.
            a.timestamp = data.getLong("returntime") * 1000;
            a.timeSection = data.getInt("timesection");
            a.timeTips = data.getString("timetips");
            a.price = data.getString("price");
            a.timeZone = data.getString("timezone");
            a.returnAddress = data.getString("returnaddr");
            a.returnLat = data.getString("returnlat");
            a.returnLng = data.getString("returnlng");
            // Only the number 1 counts as editable; any other value hides edit.
            a.isEditable = data.getInt("iseditable") == 1;
            a.isShowPhone = data.getString("isshowphone");
            a.memo = data.getString("memo");
            a.titleView.setText(a.title);
            a.paymentView.setText(SearchJourneyResultDetailActivity.formatPayment(a, a.price));
            a.returnPlaceView.setText(a.returnAddress);
            // Formatted from the raw seconds value, not timestamp, in the request's own zone; an
            // unknown zone id gives GMT, as TimeZone.getTimeZone does.
            a.returnTimeView.setText(SearchJourneyResultDetailActivity.formatTripTime(a, data.getLong("returntime"),
                    a.timeSection, TimeZone.getTimeZone(a.timeZone)));
            a.reminderView.setText(a.memo);
            a.timeTipsView.setText(a.timeTips);
            // The two URL lists are the activity's own and are refilled in place.
            DetailViews.showPhotos(data.getJSONArray("photos"), a.photosLayout,
                    new ImageView[]{a.photo1, a.photo2, a.photo3, a.photo4}, a.photoUrls1x, a.photoUrls2x);
            a.closeText.setVisibility(a.requestStatus == 1 ? View.VISIBLE : View.GONE);
            a.editText.setVisibility(a.requestStatus == 1 && a.isEditable ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
