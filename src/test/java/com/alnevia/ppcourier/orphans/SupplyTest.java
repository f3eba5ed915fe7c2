/*
 * Walks the service offer flow end to end. A seller publishes an offer through the publish form
 * and its pickers, and the seller's own list yields the offer's id. A buyer then books and pays
 * through the detail, apply, address, time and pay screens. publish, supplyOf and book must run in
 * that order, because each needs the seller, offer or sign-in the previous one left. The tests
 * then use the order screen to cancel an unpaid order, or, with payment shadowed and the order
 * marked paid on the server, to complete one order and request a refund on another.
 */
package com.alnevia.ppcourier.orphans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.RefundApplyActivity;
import com.alnevia.ppcourier.activity.SelectAddressActivity;
import com.alnevia.ppcourier.activity.SelectCityActivity;
import com.alnevia.ppcourier.activity.SelectPeriodActivity;
import com.alnevia.ppcourier.activity.SelectTimeWhenApplySupplyActivity;
import com.alnevia.ppcourier.activity.SupplyApplyActivity;
import com.alnevia.ppcourier.activity.SupplyApplyResultActivity;
import com.alnevia.ppcourier.activity.SupplyDetailActivity;
import com.alnevia.ppcourier.activity.SupplyMyActivity;
import com.alnevia.ppcourier.activity.SupplyMyApplyActivity;
import com.alnevia.ppcourier.activity.SupplyPayActivity;
import com.alnevia.ppcourier.activity.XPublishActivity;
import com.alnevia.ppcourier.activity.XPublishSuccessActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.PickerView;
import com.alnevia.ppcourier.pay.PaidPayTask;
import com.alnevia.ppcourier.util.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The service offers ("supplies"): publish one, book it, pay, cancel, complete, refund, and the two lists. */
public class SupplyTest extends OrphanTestBase {

    /** XPublishActivity ignores a click within a second of the last one. */
    private static void tap(Activity a, int id) {
        // Zeroing the last click time makes the throttle treat this click as far from any earlier
        // one.
        CommonUtils.lastClickTime = 0;
        click(a, id);
    }

    /** The result a picker started for gives back to the screen that started it. */
    private static void answer(Activity caller, Intent started, Activity picker) {
        // The started intent must be the one next() returned, so the caller matches the answer to
        // its request.
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void drag(View v, float dy) {
        // Sends down, move and up at x 10, from y 100 to 100 + dy, 10 ms apart; a negative dy
        // drags the wheel upward.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    /** The seller posts a type 1 service through XPublishActivity, its hours and city picked on their screens. */
    private static void publish(JSONObject seller, String description) throws Exception {
        signIn(seller);
        XPublishActivity form = Robolectric.buildActivity(XPublishActivity.class).setup().get();
        type(form, R.id.new_publish_title_et, description);
        type(form, R.id.price_et, "50");
        type(form, R.id.price_unit_et, "/hour");
        // Publishing before a service time is chosen is refused with a toast.
        tap(form, R.id.publish_request_bn);
        awaitToast("请选择服务时间");

        tap(form, R.id.time_ll);
        Intent time = next(form);
        SelectPeriodActivity period = open(SelectPeriodActivity.class, time);
        // For a wheel 500 pixels high, a fifth is 100, so the drag below moves −400 pixels.
        PickerView weekEnd = (PickerView) period.findViewById(R.id.picker_view_2);
        // Four items up from Monday: Friday, once the wheel has settled.
        drag(weekEnd, -weekEnd.getHeight() / 5f * 4);
        // The wheel keeps moving after the drag, so OK is pressed on every poll until the result
        // holds weekend 5.
        waitUntil(() -> {
            click(period, R.id.action_ok_tv);
            return shadowOf(period).getResultIntent().getIntExtra("weekend", 0) == 5;
        });
        answer(form, time, period);

        tap(form, R.id.city_ll);
        Intent city = next(form);
        SelectCityActivity cities = open(SelectCityActivity.class, city);
        ListView list = (ListView) cities.findViewById(R.id.list_view);
        // The city data arrives asynchronously, so the test waits for the list before picking cell
        // 1 of the grid.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf((GridView) cities.findViewById(R.id.grid_view)).performItemClick(1);
        answer(form, city, cities);
        assertEquals("上海", text(form, R.id.city_tv));

        // With title, price, unit, time and city all set, publishing succeeds and starts the
        // success screen, which offers three targets.
        tap(form, R.id.publish_request_bn);
        XPublishSuccessActivity done = open(XPublishSuccessActivity.class, next(form));
        GridView targets = (GridView) done.findViewById(R.id.grid_view);
        assertEquals(3, targets.getAdapter().getCount());
    }

    private static String supplyOf(JSONObject seller) throws Exception {
        signIn(seller);
        SupplyMyActivity mine = Robolectric.buildActivity(SupplyMyActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list_view);
        // The seller is expected to have exactly this one offer; its row click starts the detail
        // with the id extra.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        return next(mine).getStringExtra("id");
    }

    /**
     * The buyer books the service from its detail screen and pays (Alipay answers unpaid, or paid under PaidPayTask);
     * the order screen the payment leads to.
     */
    private static Intent book(String supplyId, JSONObject buyer) throws Exception {
        signIn(buyer);
        // Saved as the default address through the server with the buyer's session token, so the
        // address picker has a row.
        post("appaccess/saveaddr", "token", UserSession.getToken(), "addr", "Room 5, Gate 3", "lat", "31.2", "lng", "121.4",
                "receivername", "Han Mei", "receiverphone", "13900000001", "isdefault", "1");
        SupplyDetailActivity detail = Robolectric.buildActivity(SupplyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SupplyDetailActivity.class).putExtra("id", supplyId)).setup().get();
        // The 50 typed at publish time is shown as 50.0/hour, and matching it also proves the
        // detail has loaded.
        waitUntil(() -> "50.0/hour".equals(text(detail, R.id.price_tv)));
        click(detail, R.id.supply_apply_btn);
        SupplyApplyActivity apply = open(SupplyApplyActivity.class, next(detail));
        click(apply, R.id.submit_btn);
        // Submitting before an address is chosen is refused with a toast.
        awaitToast("请选择地址");

        click(apply, R.id.my_addr_ll);
        Intent pickAddress = next(apply);
        SelectAddressActivity addresses = open(SelectAddressActivity.class, pickAddress);
        ListView rows = (ListView) addresses.findViewById(R.id.addr_lv);
        waitUntil(() -> rows.getAdapter().getCount() > 0);
        // The row is selected first, then OK sets the result that answer passes back.
        rows.performItemClick(null, 0, 0);
        click(addresses, R.id.action_ok_tv);
        answer(apply, pickAddress, addresses);
        assertEquals("Room 5, Gate 3", text(apply, R.id.my_addr_tv));

        click(apply, R.id.supply_time_ll);
        Intent pickTime = next(apply);
        SelectTimeWhenApplySupplyActivity time = open(SelectTimeWhenApplySupplyActivity.class, pickTime);
        click(time, R.id.action_ok_tv);
        // OK pressed without touching the picker returns 00:00.
        assertEquals("00:00", shadowOf(time).getResultIntent().getStringExtra("time"));
        answer(apply, pickTime, time);
        click(apply, R.id.submit_btn);

        SupplyPayActivity pay = open(SupplyPayActivity.class, next(apply));
        // The pay screen's total matches the offer price, 50.0.
        assertEquals("50.0", text(pay, R.id.bottom_price_tv));
        click(pay, R.id.submit_btn);
        // The intent the pay button started is returned unopened, so a test can mark the order
        // paid on the server before opening it.
        return next(pay);
    }

    @Test
    public void publishBookUnpaidAndCancel() throws Exception {
        JSONObject seller = newUser("Piano teacher");
        publish(seller, "Piano lessons at your home");
        String supplyId = supplyOf(seller);

        JSONObject buyer = newUser("Piano pupil");
        SupplyApplyResultActivity order = open(SupplyApplyResultActivity.class, book(supplyId, buyer));
        // Without the payment shadow, the order stays unpaid and the screen shows the buttons for
        // a failed payment.
        waitUntil(() -> "未支付".equals(text(order, R.id.order_status_desc_tv)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.payment_fail_btns_ll).getVisibility());
        assertEquals("Room 5, Gate 3", text(order, R.id.addr_tv));

        // Cancelling asks for confirmation, and the status text changes once the cancel is
        // handled.
        click(order, R.id.cancel_order_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "已取消".equals(text(order, R.id.order_status_desc_tv)));

        // The buyer is still signed in, so this is the buyer's own order list; the row's toString
        // is the offer's description.
        SupplyMyApplyActivity orders = Robolectric.buildActivity(SupplyMyApplyActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Piano lessons at your home", list.getAdapter().getItem(0).toString());
    }

    /**
     * PaidPayTask is installed as a shadow, and classes under com.alipay are instrumented so that
     * Robolectric can apply it.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidOrdersAreCompletedOrRefunded() throws Exception {
        JSONObject seller = newUser("Dog walker");
        publish(seller, "Dog walks");
        String supplyId = supplyOf(seller);
        JSONObject buyer = newUser("Dog owner");

        Intent paid = book(supplyId, buyer);
        // The order id is the intent's id extra. It is marked paid before the screen opens, so the
        // screen's first load sees it.
        server.markPaid(paid.getStringExtra("id"));
        SupplyApplyResultActivity first = open(SupplyApplyResultActivity.class, paid);
        waitUntil(() -> "已支付 待接单".equals(text(first, R.id.order_status_desc_tv)));
        click(first, R.id.complete_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "已完成".equals(text(first, R.id.order_status_desc_tv)));
        // Completion credits the seller: the cash the server reports equals the price, 50.
        assertEquals(50, post("payorder/my-cash", "token", loginToken(seller)).getJSONObject("data").getInt("cash"));

        // A second booking by the same buyer gives a separate order for the refund path.
        Intent again = book(supplyId, buyer);
        server.markPaid(again.getStringExtra("id"));
        // Kept as a controller so the screen can be paused and resumed after the refund.
        ActivityController<SupplyApplyResultActivity> screen = Robolectric.buildActivity(SupplyApplyResultActivity.class, again).setup();
        SupplyApplyResultActivity second = screen.get();
        waitUntil(() -> second.findViewById(R.id.complete_refund_btns_ll).getVisibility() == View.VISIBLE);
        click(second, R.id.request_refund_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the refund dialog starts the refund form.
        RefundApplyActivity refund = open(RefundApplyActivity.class, next(second));
        click(refund, R.id.apply_btn);
        // Without a reason chosen, the refund is refused with a toast.
        awaitToast("请选择退款原因");
        ((Spinner) refund.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle(); // the spinner is laid out and tells the screen its choice
        click(refund, R.id.apply_btn);
        waitUntil(refund::isFinishing);
        // Pausing and resuming makes the screen show the refund state, while the total still
        // starts with 50.
        screen.pause().resume();
        waitUntil(() -> "退款中".equals(text(second, R.id.order_status_desc_tv)));
        assertTrue(text(second, R.id.total_tv).startsWith("50"));
    }

    /** Signs the user in on the server directly and returns the new token. */
    private static String loginToken(JSONObject user) throws Exception {
        // A new server login on each call, independent of the user signed in on the device through
        // signIn.
        return post("appaccess/login", "countrycode", "+86", "usr", user.getString("phone"), "pwd", PWD)
                .getJSONObject("data").getString("token");
    }
}
