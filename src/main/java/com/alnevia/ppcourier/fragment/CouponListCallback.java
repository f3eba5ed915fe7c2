/*
 * Applies the coupon list reply to CouponListFragment. On status 0 the data array is parsed into
 * CouponModel items that replace the fragment's list; otherwise a network error toast is shown.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.CouponModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponListCallback extends RequestCallBack {
    final CouponListFragment fragment;

    CouponListCallback(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Skips the toast when the fragment is no longer attached.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        LogUtils.d(response.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(response.result.toString());
            if (jsonObject.getInt("status") == 0) {
                // LoganSquare parses the JSON text of the data field and throws IOException on
                // malformed items, which is handled below.
                List<CouponModel> list = LoganSquare.parseList(jsonObject.getString("data"),
                        CouponModel.class);
                // Clears and refills the adapter's own list object so the adapter sees the change;
                // an empty array empties the list and brings up the empty view.
                fragment.coupons.clear();
                fragment.coupons.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // Raised for a reply that is not JSON or that lacks the status or data key.
            LogUtils.d(e.getMessage());
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(fragment.getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
