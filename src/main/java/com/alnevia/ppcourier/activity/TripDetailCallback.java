/*
 * Loads the owner's trip detail into JourneyDetailMyActivity. The loading dialog is closed first.
 * A status 0 reply is then copied into the activity's trip fields and shown in its views, using
 * SearchJourneyResultDetailActivity's helpers to format payment and time and DetailViews to lay
 * out the photos. Close and edit are shown only while the trip status is 1. Another status toasts
 * errmsg, and parse errors or transport failures toast the network error.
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
 * Fills the owner's trip detail from appaccess/gettripdetail. Close and edit are offered while the
 * trip is open (status 1).
 */
class TripDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final JourneyDetailMyActivity activity;

    TripDetailCallback(JourneyDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        // The dialog is closed first, so it goes away on every outcome, including the early return
        // on a refused status.
        activity.loadingDialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") != 0) {
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            JourneyDetailMyActivity a = activity;
            a.ownerName = data.getJSONObject("poster").getString("nickname");
            a.userId = data.getJSONObject("poster").getString("userid");
            a.title = data.getString("title");
            a.shopName = data.getString("shopaddr");
            a.shopLat = data.getString("shoplat");
            a.shopLng = data.getString("shoplng");
            a.returnName = data.getString("returnaddr");
            a.returnLat = data.getString("returnlat");
            a.returnLng = data.getString("returnlng");
            a.shopTime = data.getString("shoptime");
            // shoptime is read twice: once as text for shopTime, and once scaled by 1000 for
            // timestamp, so 1500 becomes 1500000.
            a.timestamp = data.getLong("shoptime") * 1000;
            a.timeSection = data.getInt("timesection");
            a.timeTips = data.getString("timetips");
            a.timeZone = data.getString("timezone");
            a.price = data.getString("price");
            a.memo = data.getString("memo");
            a.showPhone = data.getString("isshowphone");
            a.tripStatus = data.getInt("status");
            a.titleView.setText(a.title);
            a.paymentView.setText(SearchJourneyResultDetailActivity.formatPayment(a, a.price));
            a.shopPlaceView.setText(a.shopName);
            a.returnPlaceView.setText(a.returnName);
            // formatTripTime receives the raw shoptime, not the scaled timestamp. An unrecognised
            // timezone id makes TimeZone.getTimeZone fall back to GMT.
            a.timeView.setText(SearchJourneyResultDetailActivity.formatTripTime(a, data.getLong("shoptime"),
                    a.timeSection, TimeZone.getTimeZone(a.timeZone)));
            a.reminderView.setText(a.memo);
            a.timeTipsView.setText(a.timeTips);
            // The four photo views and both URL lists are handed to DetailViews to fill from the
            // photos array.
            DetailViews.showPhotos(data.getJSONArray("photos"), a.photosLayout,
                    new ImageView[]{a.photo1, a.photo2, a.photo3, a.photo4}, a.thumbUrls, a.largeUrls);
            a.closeTripView.setVisibility(a.tripStatus == 1 ? View.VISIBLE : View.GONE);
            a.editView.setVisibility(a.tripStatus == 1 ? View.VISIBLE : View.GONE);
            // loaded is set only after every field and view has been filled. A missing key throws
            // partway, which leaves the earlier fields assigned but loaded unchanged.
            a.loaded = true;
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
