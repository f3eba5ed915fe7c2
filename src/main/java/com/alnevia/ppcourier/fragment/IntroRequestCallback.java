/*
 * Handles the intro-data response for GuidePageTwoFragment. On status 0 it parses data.intros into
 * GuidePageItemModel entries and passes them to addIntroMarker at fixed degree offsets around the
 * owner's coordinates. An empty or null list instead removes the background marker. Failures and
 * parse errors are only logged.
 */
package com.alnevia.ppcourier.fragment;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.model.json_model.GuidePageItemModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

class IntroRequestCallback extends RequestCallBack {
    final GuidePageTwoFragment owner;

    IntroRequestCallback(GuidePageTwoFragment guideFragment) {
        this.owner = guideFragment;
    }

    /**
     * A transport failure is only logged, and the avatar and background markers stay on the map.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtils.d(msg);
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        LatLng latLng;
        LogUtils.d(responseInfo.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            // A status other than 0 is ignored and adds no markers.
            if (jsonObject.getInt("status") == 0) {
                String str = jsonObject.getJSONObject("data").getString("intros");
                List<GuidePageItemModel> list = LoganSquare.parseList(str, GuidePageItemModel.class);
                // The offsets are fixed: for a user at 31.2300, 121.4700 the markers land at
                // 31.2285, 121.4680, then 31.2275, 121.4690, then 31.2315, 121.4680. A list longer
                // than three matches none of these branches and adds no markers.
                if (list != null && list.size() > 0) {
                    if (list.size() == 1) {
                        latLng = new LatLng(owner.latitude - 0.0015, owner.longitude - 0.002);
                        owner.addIntroMarker(latLng, list.get(0));

                    } else if (list.size() == 2) {
                        latLng = new LatLng(owner.latitude - 0.0015, owner.longitude - 0.002);
                        owner.addIntroMarker(latLng, list.get(0));
                        latLng = new LatLng(owner.latitude - 0.0025, owner.longitude - 0.001);
                        owner.addIntroMarker(latLng, list.get(1));

                    } else if (list.size() == 3) {
                        latLng = new LatLng(owner.latitude - 0.0015, owner.longitude - 0.002);
                        owner.addIntroMarker(latLng, list.get(0));
                        latLng = new LatLng(owner.latitude - 0.0025, owner.longitude - 0.001);
                        owner.addIntroMarker(latLng, list.get(1));
                        latLng = new LatLng(owner.latitude + 0.0015, owner.longitude - 0.002);
                        owner.addIntroMarker(latLng, list.get(2));
                    }

                } else {
                    // centerMarker is still null if no camera change has finished yet, and then
                    // nothing is removed.
                    if (owner.centerMarker != null) {
                        owner.centerMarker.remove();
                    }
                }
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogUtils.d(e.getMessage());
            }
        }
    }
}
