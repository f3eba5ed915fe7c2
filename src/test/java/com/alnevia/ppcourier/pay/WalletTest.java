/*
 * Tests the wallet, bill, balance, Alipay binding and withdraw screens against the server, for a
 * courier who has earned money. In earn, a fresh poster posts a request at the given price and the
 * courier applies. The poster then creates an Alipay pay order, which the server marks paid, and
 * completes the apply, so each earning test starts from a balance of 30. openBalance walks from
 * the wallet to the balance screen and keeps the ActivityController, so a test can pause and
 * resume that screen after another one finishes. confirmSuccess presses the neutral button of the
 * answer dialog that follows a server call.
 */
package com.alnevia.ppcourier.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BillActivity;
import com.alnevia.ppcourier.activity.BindingZhifubaoActivity;
import com.alnevia.ppcourier.activity.MyBalanceActivity;
import com.alnevia.ppcourier.activity.MyWalletActivity;
import com.alnevia.ppcourier.activity.WithdrawActivity;
import com.alnevia.ppcourier.model.json_model.BillModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends MoneyTestBase {

    /** The courier's errand for another poster is paid by Alipay and completed: the server credits the price. */
    private static JSONObject earn(JSONObject courier, int price) throws Exception {
        JSONObject poster = newUser("Poster");
        // application returns {requestid, applyid}. Paying and completing need only the apply id.
        String aid = application(poster, courier, price)[1];
        String token = poster.getString("token");
        // Paytype 2 matches the Alipay pay type the request was posted with. The order is marked
        // paid first, and only then is the apply completed.
        server.markPaid(post("request/create-payorder", "token", token, "paytype", "2", "applyid", aid)
                .getJSONObject("data").getString("orderid"));
        post("request/complete", "token", token, "applyid", aid);
        return courier;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Drawer → wallet → balance row: the balance screen once loaded. */
    private static ActivityController<MyBalanceActivity> openBalance(String expected) {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance text ends with the currency unit only once the wallet has loaded, and the
        // click below waits for that.
        waitUntil(() -> text(wallet, R.id.balance_tv).endsWith(unit()));
        wallet.findViewById(R.id.balance_layout).performClick();
        ActivityController<MyBalanceActivity> balance =
                Robolectric.buildActivity(MyBalanceActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
        // Waiting for the exact text, for example "30" plus the unit, hands the caller a balance
        // screen that has already loaded.
        waitUntil(() -> text(balance.get(), R.id.balance_tv).equals(expected));
        return balance;
    }

    /** Clicks the button, then the neutral button of the dialog that the answer opens (not the progress one). */
    private static void confirmSuccess(android.view.View button) {
        // The dialog shown before the click is remembered so the wait needs a new one. A
        // ProgressDialog is skipped as well, because it is itself an AlertDialog and appears while
        // the request runs.
        android.app.Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    }

    @Test
    public void walletShowsTheBalanceTheServerHolds() throws Exception {
        // One earning of 30 gives a balance of 30. The coupon count of 1 is the new user's own
        // coupon.
        signIn(earn(newUser("Courier"), 30));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> text(wallet, R.id.balance_tv).endsWith(unit()));
        assertEquals("30" + wallet.getString(R.string.wallet_currency_unit), text(wallet, R.id.balance_tv));
        assertEquals("1" + wallet.getString(R.string.wallet_coupon_count_unit), text(wallet, R.id.coupon_count_tv));
    }

    @Test
    public void billListsTheCourierEarnings() throws Exception {
        signIn(earn(newUser("Courier"), 30));
        BillActivity bills = Robolectric.buildActivity(BillActivity.class).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.activity_bill_list_view);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // The first bill row carries the 30 the courier earned.
        assertEquals(30, ((BillModel) list.getAdapter().getItem(0)).getCash());
    }

    @Test
    public void bindAlipayAndWithdraw() throws Exception {
        signIn(earn(newUser("Courier"), 30));
        ActivityController<MyBalanceActivity> balance = openBalance("30" + unit());
        balance.get().findViewById(R.id.tixian).performClick();
        // The screen the withdraw button starts is not there at once, so the test waits for it.
        // With no account bound it is the binding screen; with a bound one, as in the next test,
        // it is the withdraw screen.
        waitUntil(() -> shadowOf(balance.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(balance.get()).getNextStartedActivity();
        assertEquals(BindingZhifubaoActivity.class.getName(), next.getComponent().getClassName());

        BindingZhifubaoActivity bind = Robolectric.buildActivity(BindingZhifubaoActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.account_et)).setText("courier@alipay.example");
        ((EditText) bind.findViewById(R.id.name_et)).setText("Li Lei");
        ((EditText) bind.findViewById(R.id.psw_et)).setText(PWD);
        confirmSuccess(bind.findViewById(R.id.binding_button));
        waitUntil(bind::isFinishing);

        // Pausing and resuming the kept controller returns the test to the balance screen, which
        // then shows new data. Binding here also withdraws, so 30 becomes 0, the withdrawing tip
        // shows and the status list has two rows.
        balance.pause().resume(); // back on the balance screen
        waitUntil(() -> text(balance.get(), R.id.balance_tv).equals("0" + unit()));
        assertEquals(balance.get().getString(R.string.is_withdrawing), text(balance.get(), R.id.withdraw_tip));
        assertEquals(2, ((ListView) balance.get().findViewById(R.id.withdraw_status_list)).getAdapter().getCount());
    }

    @Test
    public void withdrawToTheBoundAccount() throws Exception {
        JSONObject courier = newUser("Courier");
        // The account is bound through the server while the balance is 0, so the later tap opens
        // the withdraw screen instead of the binding screen.
        post("payorder/bind-alipay-and-withdraw", "token", courier.getString("token"), "account", "courier@alipay.example",
                "accountname", "Li Lei", "pwd", PWD); // bound while the balance was 0
        signIn(earn(courier, 30));
        ActivityController<MyBalanceActivity> balance = openBalance("30" + unit());
        balance.get().findViewById(R.id.tixian).performClick();
        waitUntil(() -> shadowOf(balance.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(balance.get()).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());

        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        assertEquals("courier@alipay.example", text(withdraw, R.id.account));
        assertEquals("Li Lei", text(withdraw, R.id.name));
        confirmSuccess(withdraw.findViewById(R.id.withdraw_button));
        waitUntil(withdraw::isFinishing);
        // The server's my-cash answer must report withdrawstatus 3 once the withdraw screen has
        // finished.
        assertEquals(3, post("payorder/my-cash", "token", tokenOf()).getJSONObject("data").getInt("withdrawstatus"));
    }

    @Test
    public void bindingRefusesAnEmptyAccountOrNameOrAWrongPassword() throws Exception {
        JSONObject courier = newUser("Courier");
        signIn(courier);
        BindingZhifubaoActivity bind = Robolectric.buildActivity(BindingZhifubaoActivity.class).setup().get();
        // The checks run in order: first an empty account is refused, then, with account and
        // password set, an empty name. Each toast is read straight after the click with no wait.
        bind.findViewById(R.id.binding_button).performClick();
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.account_et)).setText("courier@alipay.example");
        ((EditText) bind.findViewById(R.id.psw_et)).setText(PWD);
        bind.findViewById(R.id.binding_button).performClick();
        assertEquals("支付宝名称不能为空", ShadowToast.getTextOfLatestToast());
        // The server refuses a wrong password: the wait ends with a message.
        ((EditText) bind.findViewById(R.id.name_et)).setText("Li Lei");
        ((EditText) bind.findViewById(R.id.psw_et)).setText("wrong-" + PWD);
        bind.findViewById(R.id.binding_button).performClick();
        // The progress dialog shown while the request runs is kept, so the test can check it is
        // closed once the server refuses the password.
        android.app.Dialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil(() -> "申请提现失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // isbind 0 shows that the refused binding left no account on the server.
        assertEquals(0, post("payorder/alipay-bind", "token", tokenOf()).getJSONObject("data").getInt("isbind"));
    }

    private static String unit() {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.wallet_currency_unit);
    }

    private static String tokenOf() {
        return com.alnevia.ppcourier.config.UserSession.getToken();
    }
}
