/*
 * Turns the applicant's order-detail reply into SupplyApplyResultActivity's views and fields.
 * LoganSquare parses the data into one ApplySupplyResultModel. From it the status label, amounts,
 * contact, service time, address and order details are shown, and the poster's id, nickname,
 * avatar and phone are kept on the activity. The refund amount and payment number are stored for
 * the actions the buttons start, and every failure path ends in showNetError.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.model.json_model.ApplySupplyResultModel;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

import java.util.TimeZone;

/**
 * Fills SupplyApplyResultActivity from supply/order-detail-for-applicant. The buttons follow the
 * status: an unpaid order (1) can be paid or cancelled, a paid or accepted one (2, 3, 9) can be
 * refunded or completed, any other has none.
 */
class OrderDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SupplyApplyResultActivity activity;

    OrderDetailCallback(SupplyApplyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        // Dismissed only when showing, so the reply is handled the same whether or not a progress
        // dialog was opened for this load.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            // A non-zero status shows the generic error rather than the server's errmsg.
            if (response.getInt("status") != 0) {
                activity.showNetError();
                return;
            }
            ApplySupplyResultModel model = LoganSquare.parse(response.getString("data"), ApplySupplyResultModel.class);
            int status = model.getStatus();
            activity.orderStatusDesc.setText(activity.statusLabel(status));
            activity.supplyDetailView.bindApplyResult(model);
            activity.couponText.setText("" + model.getCouponPrice());
            activity.balanceText.setText("" + model.getCash());
            activity.totalText.setText("" + model.getTotalPrice());
            activity.nameText.setText(model.getContactPerson());
            activity.phoneText.setText(model.getContactPhone());
            // The service day is formatted in the device's default zone, with the service time
            // string appended after a space.
            activity.timeText.setText(CommonUtils.formatDate(model.getServiceDay(), TimeZone.getDefault()) + " " + model.getServiceTime());
            activity.typeText.setText(CommonUtils.getSupplyTypeName(model.getSupplyType()));
            activity.addrText.setText(model.getAddress());
            activity.orderSnText.setText(model.getOrderNum());
            activity.orderTimeText.setText(CommonUtils.formatShortDateTime(model.getCreateTime(), TimeZone.getDefault()));
            // A pay time of 0 or less leaves the field blank.
            activity.payTimeText.setText(model.getPayTime() > 0 ? CommonUtils.formatShortDateTime(model.getPayTime(), TimeZone.getDefault()) : "");
            // A missing poster makes getPoster return null and the call throw, which lands in the
            // catch after the earlier views were already set.
            activity.chatMsgId = model.getPoster().getUserId();
            activity.chatNickname = model.getPoster().getNickname();
            activity.avatarUrl = model.getPoster().getPicUrl2x();
            activity.contactPhoneNumber = model.getPoster().getPhone();
            // What was paid in money (balance and Alipay) comes back; the coupon does not.
            activity.refundAmount = model.getTotalPrice() - model.getCouponPrice();
            activity.paymentNo = model.getOrderNum();
            boolean unpaid = status == 1;
            // Status 3 sets open, so the refund/complete row and button root show while the unpaid
            // rows hide; status 5 matches neither flag and hides the whole button root.
            boolean open = status == 2 || status == 3 || status == 9;
            activity.paymentFailLayout.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            activity.paymentFailButtons.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            activity.completeRefundLayout.setVisibility(open ? View.VISIBLE : View.GONE);
            activity.buttonsRoot.setVisibility(unpaid || open ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
            activity.showNetError();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        activity.showNetError();
    }
}
