package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.util.ChatRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Fills the supplied views from the response, then passes container to de.b.a.a.a.d and plays the
 * shake sound.
 */
class PushRequestUpdateCallback extends d {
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

    /**
     * The two-argument overload does nothing, so nothing is shown on that path.
     */
    @Override
    public void a(b httpException, String s) {
    }

    @Override
    public void a(h responseInfo) {
        com.b.a.e.c.a(responseInfo.a.toString());
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.a.toString());
            if (jsonObject.getInt("status") == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject requestObject = dataObject.getJSONObject("request");

                String tag = requestObject.getString("requestid");
                // Only a response whose requestid equals the stored tag is shown. Responses for
                // any other request are dropped.
                if (com.alnevia.ppcourier.config.RequestCounter.getTag().equals(tag)) {
                    int distance = requestObject.getInt("distance");

                    JSONObject posterObject = requestObject.getJSONObject("poster");
                    String picUrl2x = posterObject.getString("picurl2x");

                    d_2 options = new f_2()
                            .a(true)
                            .b(true)
                            .b(R.drawable.face_default)
                            .c(R.drawable.face_default)
                            .a(R.drawable.face_default)
                            .a();
                    g_2.a().a(picUrl2x, avatarView, options);

                    TypeIconModel iconModel = ChatRepository.getTypeIcon(requestObject.getInt("requesttype"));
                    iconView.setImageResource(iconModel.getIconId());
                    nameView.setText(iconModel.getItemNameId());
                    titleView.setText(requestObject.getString("title"));

                    // pricetype 1 shows fixedprice and 2 shows cost plus reward, e.g. 20 and 5
                    // give "25". Any other value leaves priceView unchanged.
                    int payType = requestObject.getInt("pricetype");
                    if (payType == 1) { //一口价
                        priceView.setText("" + requestObject.getInt("fixedprice"));
                    } else if (payType == 2) { //预付款+奖励
                        int prePay = requestObject.getInt("cost");
                        int award = requestObject.getInt("reward");
                        priceView.setText("" + (prePay + award));
                    }

                    // With a count of 0 the badge is left in whatever state it had.
                    if (com.alnevia.ppcourier.config.RequestCounter.getRequestCount() > 0) {
                        badgeView.setText("" + com.alnevia.ppcourier.config.RequestCounter.getRequestCount());
                        badgeView.setVisibility(View.VISIBLE);
                    }

                    // Distance is shown only when positive, e.g. 350 becomes "350米". Otherwise
                    // distanceView keeps its old text.
                    if (distance > 0) {
                        distanceView.setText(distance + "米");
                    }

                    de.b.a.a.a.d.a();
                    de.b.a.a.a.d button = de.b.a.a.a.d.a(activity, container);
                    button.a(new de.b.a.a.a.c().a(10000).a());
                    button.b();

                    activity.playShakeSound();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing key, is only logged. Views already filled before it
            // stay filled.
            com.b.a.e.c.a(e.getMessage());
        }
    }
}
