/*
 * onSuccess reads the "data.request" object from a reply with status 0. Only when its requestid
 * equals RequestCounter's current tag does it fill the constructor's views with the poster avatar,
 * type icon and name, title, price, pending count and distance. The views are filled in place
 * before container is displayed. Replies for any other request id, non-zero statuses and transport
 * failures produce no banner and no sound.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.util.ChatRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Fills the supplied views from the response, then passes container to de.keyboardsurfer.android.widget.crouton.Crouton and plays the
 * shake sound.
 */
class PushRequestUpdateCallback extends RequestCallBack {
    /**
     * The view handed to Crouton.make and shown as the banner.
     */
    final View container;
    final CircleImageView avatarView;
    final ImageView iconView;
    final TextView nameView;
    final TextView titleView;
    final TextView priceView;
    final TextView badgeView;
    final TextView distanceView;

    final BaseActivity activity;

    PushRequestUpdateCallback(BaseActivity activity0, CircleImageView avatarView0, ImageView iconView0,
                              TextView nameView0, TextView titleView0, TextView priceView0, TextView badgeView0,
                              TextView distanceView0, View container0) {
        activity = activity0;

        avatarView = avatarView0;
        iconView = iconView0;
        nameView = nameView0;
        titleView = titleView0;
        priceView = priceView0;
        badgeView = badgeView0;
        distanceView = distanceView0;

        container = container0;
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        com.lidroid.xutils.util.LogUtils.d(responseInfo.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            if (jsonObject.getInt("status") == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject requestObject = dataObject.getJSONObject("request");

                String tag = requestObject.getString("requestid");
                // A reply whose requestid differs from the tag RequestCounter currently holds is
                // dropped with no banner and no sound.
                if (com.alnevia.ppcourier.config.RequestCounter.getTag().equals(tag)) {
                    // Read first, so a missing distance key throws before any view is touched and
                    // the rest is skipped.
                    int distance = requestObject.getInt("distance");

                    JSONObject posterObject = requestObject.getJSONObject("poster");
                    String picUrl2x = posterObject.getString("picurl2x");

                    DisplayImageOptions options = new Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .showImageForEmptyUri(R.drawable.face_default)
                            .showImageOnFail(R.drawable.face_default)
                            .showImageOnLoading(R.drawable.face_default)
                            .build();
                    ImageLoader.getInstance().displayImage(picUrl2x, avatarView, options);

                    // requesttype selects a TypeIconModel from ChatRepository, which gives both
                    // the icon drawable and the string resource for the type name.
                    TypeIconModel iconModel = ChatRepository.getTypeIcon(requestObject.getInt("requesttype"));
                    iconView.setImageResource(iconModel.getIconId());
                    nameView.setText(iconModel.getItemNameId());
                    titleView.setText(requestObject.getString("title"));

                    // Type 1 shows fixedprice, and type 2 shows cost plus reward, so cost 20 and
                    // reward 5 display "25". Any other type leaves priceView's previous text.
                    int payType = requestObject.getInt("pricetype");
                    if (payType == 1) { //一口价
                        priceView.setText("" + requestObject.getInt("fixedprice"));
                    } else if (payType == 2) { //预付款+奖励
                        int prePay = requestObject.getInt("cost");
                        int award = requestObject.getInt("reward");
                        priceView.setText("" + (prePay + award));
                    }

                    // The badge is only shown when the count is positive; with zero it keeps
                    // whatever text and visibility it already had.
                    if (com.alnevia.ppcourier.config.RequestCounter.getRequestCount() > 0) {
                        badgeView.setText("" + com.alnevia.ppcourier.config.RequestCounter.getRequestCount());
                        badgeView.setVisibility(View.VISIBLE);
                    }

                    // Zero or a negative distance leaves distanceView unchanged; 350 is shown as
                    // "350" followed by the metre unit character.
                    if (distance > 0) {
                        distanceView.setText(distance + "米");
                    }

                    // Cancelling existing croutons first makes this banner replace them rather
                    // than queue behind them.
                    de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
                    de.keyboardsurfer.android.widget.crouton.Crouton button = de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, container);
                    // A 10000 ms duration keeps the banner up for ten seconds.
                    button.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder().setDuration(10000).build());
                    button.show();

                    activity.playPushSound();
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing JSON key, is only logged and no banner appears.
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
        }
    }
}
