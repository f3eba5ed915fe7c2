/*
 * Fills and shows the popup that PushEventActivity inflated for a PushRequestEvent, using the
 * detail-for-applicant reply. The views arrive already found, so this callback only sets their
 * content. Nothing appears unless the reply's requestid equals RequestCounter.getTag(). Price,
 * count and distance are each shown only under their own condition.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.RequestCounter;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

class RequestDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final PushEventActivity activity;
    final CircleImageView headImage;
    final ImageView typeIcon;
    final TextView typeText;

    final TextView titleText;
    final TextView priceText;
    /**
     * Receives the more_push_tv view. It shows the RequestCounter count, not a value from the
     * reply.
     */
    final TextView applicantCountText;
    final TextView distanceText;

    /**
     * The inflated popup root. The Crouton is made from it, so the filled views above must belong
     * to it.
     */
    final View rootView;

    RequestDetailCallback(PushEventActivity activity,
                          CircleImageView headImage,
                          ImageView typeIcon,
                          TextView typeText,
                          TextView titleText,
                          TextView priceText,
                          TextView applicantCountText,
                          TextView distanceText,
                          View rootView) {
        this.activity = activity;
        this.headImage = headImage;
        this.typeIcon = typeIcon;
        this.typeText = typeText;
        this.titleText = titleText;
        this.priceText = priceText;
        this.applicantCountText = applicantCountText;
        this.distanceText = distanceText;
        this.rootView = rootView;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
        DebugLog.logHttp(content);
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        String resultStr = responseInfo.result.toString();
        DebugLog.logHttp(resultStr);
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            if (jsonObject.getInt("status") == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject request = data.getJSONObject("request");

                String tag = request.getString("requestid");
                // A reply whose requestid differs from the tag is dropped with no popup and no
                // sound.
                if (RequestCounter.getTag().equals(tag)) {
                    // Read first, so a missing distance throws before any view is changed.
                    int dis = request.getInt("distance");

                    JSONObject poster = request.getJSONObject("poster");
                    String headImageUrl = poster.getString("picurl2x");
                    DisplayImageOptions options_header = new Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .showImageForEmptyUri(R.drawable.face_default)
                            .showImageOnFail(R.drawable.face_default)
                            .showImageOnLoading(R.drawable.face_default)
                            .build();
                    ImageLoader.getInstance().displayImage(headImageUrl, headImage, options_header);

                    int requestType = request.getInt("requesttype");
                    // ChatRepository maps the numeric type to an icon drawable and a string
                    // resource id. setText with an int treats it as a resource id.
                    TypeIconModel typeIconModel = ChatRepository.getTypeIcon(requestType);
                    typeIcon.setImageResource(typeIconModel.getIconId());
                    typeText.setText(typeIconModel.getItemNameId());

                    String ticketTitle = request.getString("title");
                    titleText.setText(ticketTitle);

                    int priceType = request.getInt("pricetype");
                    // Any pricetype other than 1 or 2 leaves the price view as inflated. For type
                    // 2 with cost 20 and reward 15, the view shows "35".
                    if (priceType == 1) {
                        //固定价格
                        priceText.setText("" + request.getInt("fixedprice"));
                    }
                    else if (priceType == 2) {
                        //价格=差旅+赏金
                        priceText.setText("" + (request.getInt("cost") + request.getInt("reward")));
                    }
                    // A count of 0 leaves the view at the layout's visibility.
                    if (RequestCounter.getRequestCount() > 0) {
                        applicantCountText.setText("" + RequestCounter.getRequestCount());
                        applicantCountText.setVisibility(View.VISIBLE);
                    }
                    // Zero or negative distance leaves the layout text. A distance of 350 shows
                    // "350米".
                    if (dis > 0) {
                        distanceText.setText(dis + "米");
                    }
                    // Removes any earlier popup just before showing this filled one.
                    de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
                    de.keyboardsurfer.android.widget.crouton.Crouton popupWindow = de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, rootView);
                    popupWindow.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                                    .setDuration(10000)
                                    .build()
                    );
                    popupWindow.show();
                    // The sound plays only for a matched, fully parsed reply.
                    activity.playSound();
                }
            }
        } catch (Exception e) {
            // JSON errors and missing fields are logged, and the popup is never shown.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
        }
    }
}
