/*
 * Drives the pay screen as the poster of a 30-yuan request that one courier has applied to. Each
 * test first creates both users and the application on the server. The first test picks the new
 * user's only coupon through the coupon list's result and sees the amount drop from 30 to 25. It
 * then pays with the real Alipay client and stays on the pay screen, shown a toast. The second
 * test shadows PayTask with PaidPayTask, which answers resultStatus 9000, marks the order paid on
 * the server, and follows the result screen's status steps and back button.
 */
package com.alnevia.ppcourier.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.CouponListActivity;
import com.alnevia.ppcourier.activity.PayActivity;
import com.alnevia.ppcourier.activity.PayResultActivity;
import com.alnevia.ppcourier.model.json_model.OrderStatusModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends MoneyTestBase {

    /** The poster, signed in, opens the pay screen as ApplicantCard.openPayActivity does. */
    private PayActivity openPay(String[] application, JSONObject courier) throws Exception {
        // application holds {requestid, applyid}, so index 1 goes in as "aid" and index 0 as
        // "rid".
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("aid", application[1]);
        intent.putExtra("rid", application[0]);
        intent.putExtra("nickname", courier.getString("nickname"));
        intent.putExtra("url", courier.getString("picurl2x"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView amount = pay.findViewById(R.id.pay_amount_tv);
        // The amount is compared only after its text ends with the price unit. Until then it may
        // not show the loaded price.
        waitUntil(() -> amount.getText().toString().endsWith(pay.getString(R.string.price_unit_text)));
        return pay;
    }

    @Test
    public void payWithCouponEndsUnpaidAsAlipayAnswers() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newUser("Courier");
        String[] application = application(poster, courier, 30);
        signIn(poster);
        PayActivity pay = openPay(application, courier);
        TextView amount = pay.findViewById(R.id.pay_amount_tv);
        assertEquals("30" + pay.getString(R.string.price_unit_text), amount.getText().toString());
        assertEquals("1张", ((TextView) pay.findViewById(R.id.pay_coupon_info)).getText().toString());

        pay.findViewById(R.id.activity_pay_coupon_ll).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), pick.getComponent().getClassName());
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        ListView list = coupons.findViewById(R.id.activity_coupon_list_view);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // Robolectric does not pass results between activities built separately, so the coupon
        // screen's result intent is handed to the pay screen by hand. 30 less the coupon's 5 gives
        // the 25 checked next.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("25" + pay.getString(R.string.price_unit_text), amount.getText().toString());

        pay.findViewById(R.id.activity_pay_coupon_btn).performClick();
        waitUntil(() -> "Alipay is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The screen is not finishing and has started no activity, so an unanswered payment leaves
        // the user on the pay screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidOrderIsFollowedOnPayResult() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newUser("Courier");
        String[] application = application(poster, courier, 30);
        signIn(poster);
        PayActivity pay = openPay(application, courier);

        pay.findViewById(R.id.activity_pay_coupon_btn).performClick();
        // After a 9000 answer the pay screen finishes and starts the result screen. That intent
        // carries the request id as "id" and an order id as "orderid".
        waitUntil(pay::isFinishing);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(application[0], next.getStringExtra("id"));

        // The order is marked paid before the result screen loads, so its status list has three
        // rows. The third row reads the paid price, "Paid 30 yuan".
        server.markPaid(next.getStringExtra("orderid")); // Alipay's notice to the server
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        ListView steps = result.findViewById(R.id.pay_result_status_list);
        waitUntil(() -> steps.getAdapter().getCount() == 3);
        assertEquals("Paid 30 yuan", ((OrderStatusModel) steps.getAdapter().getItem(2)).getContent());

        result.findViewById(R.id.pay_result_back_linear_layout).performClick();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(APublishResultActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("com.alnevia.ppcourier.PAY_SUCCESS", back.getAction());
        assertEquals(application[0], back.getStringExtra("id"));
    }
}
