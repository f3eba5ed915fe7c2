/*
 * Handles the reply to the address-list request for SelectAddressActivity. On status 0 the data
 * string is parsed by LoganSquare into AddressModel items, which replace activity.addresses before
 * the adapter is told to redraw. A non-zero status or a network failure leaves the list as it was
 * and ends in the net_error toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.AddressModel;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * Replaces the address list with appaccess/getmyaddrs; the choice is cleared, since positions may
 * have moved.
 */
class AddressLoadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SelectAddressActivity activity;

    AddressLoadCallback(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                activity.addresses.clear();
                activity.addresses.addAll(LoganSquare.parseList(response.getString("data"), AddressModel.class));
                // -1 is the no-choice value, and it is set before notifyDataSetChanged so that the
                // redraw already sees it.
                activity.selectedIndex = -1;
                activity.addressAdapter.notifyDataSetChanged();
                // Returning here skips the toast below, which every other path through onSuccess
                // reaches.
                return;
            }
        } catch (Exception e) {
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
