/*
 * Handles a courier-side request-detail reply on SearchRequestResultDetailActivity, closing the
 * progress dialog on every outcome. On status 0 it stores the title, status and poster's id,
 * nickname and avatar URLs on the activity; DetailRefreshReceiver later reads the nickname and
 * title for a resend. It then fills the poster's name, phone, certification icon and avatar, and
 * the payment, return place and time, memo, tips and photos. A non-zero status shows errmsg;
 * malformed data or a network failure shows the generic error.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Fills a courier's view of a request from appaccess/getshoprequestdetail, with its poster; a
 * request no longer open (status other than 1) shows the closed tip.
 */
class DetailLoadCallback2 extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SearchRequestResultDetailActivity activity;

    DetailLoadCallback2(SearchRequestResultDetailActivity activity) {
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
            JSONObject poster = data.getJSONObject("poster");
            SearchRequestResultDetailActivity a = activity;
            a.title = data.getString("title");
            a.requestStatus = data.getInt("status");
            a.userId = poster.getString("userid");
            a.nickname = poster.getString("nickname");
            a.picUrl1x = poster.getString("picurl1x");
            a.picUrl2x = poster.getString("picurl2x");
            a.titleView.setText(a.title);
            a.nicknameView.setText(a.nickname);
            a.phoneView.setText(poster.getString("phone"));
            // certifylevel indexes a six-entry icon table, so it must be 0 to 5; any other value
            // throws and lands in the catch.
            DetailViews.showLevel(a.certifyIcon, poster.getInt("certifylevel"));
            // The 2x avatar is shown, cached in memory and on disk, with the default face while
            // loading, for an empty URL and on failure.
            ImageLoader.getInstance().displayImage(a.picUrl2x, a.headImage, new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.face_default)
                    .showImageForEmptyUri(R.drawable.face_default).showImageOnFail(R.drawable.face_default).build());
            a.paymentView.setText(SearchJourneyResultDetailActivity.formatPayment(a, data.getString("price")));
            a.returnPlaceView.setText(data.getString("returnaddr"));
            // Passes the raw returntime with the request's own time zone, as the owner's screen
            // does.
            a.returnTimeView.setText(SearchJourneyResultDetailActivity.formatTripTime(a, data.getLong("returntime"),
                    data.getInt("timesection"), TimeZone.getTimeZone(data.getString("timezone"))));
            a.reminderView.setText(data.getString("memo"));
            a.timeTipsView.setText(data.getString("timetips"));
            // imageUrls receives the 1x photo URLs and imageList the 2x ones.
            DetailViews.showPhotos(data.getJSONArray("photos"), a.photosLayout,
                    new ImageView[]{a.photo1View, a.photo2View, a.photo3View, a.photo4View}, a.imageUrls, a.imageList);
            // Status 1 hides the closed tip; every other status shows it.
            a.closedTipView.setVisibility(a.requestStatus == 1 ? View.GONE : View.VISIBLE);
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
