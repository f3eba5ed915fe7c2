/*
 * Checks that a courier who has applied can reach the result screen from the list of their
 * applications, and that the screen updates live when the poster accepts. The application is made
 * on the server first, so MyAppliedActivity lists exactly one row. Its click must start
 * BApplyResultActivity with the request id, and that screen shows the tip and the memo of the
 * application.
 */
package com.alnevia.ppcourier.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.activity.MyAppliedActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FollowTest extends CourierTest {

    @Test
    public void myAppliedOpensTheResultWhichFollowsThePoster() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Return a book");
        applyOnServer(poster, courier, rid);
        signIn(courier);

        MyAppliedActivity mine = Robolectric.buildActivity(MyAppliedActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.activity_my_applied_lv);
        // The list fills from the server asynchronously, so the test waits for its single row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(BApplyResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rid, next.getStringExtra("id"));

        BApplyResultActivity result = Robolectric.buildActivity(BApplyResultActivity.class, next).setup().get();
        TextView tip = result.findViewById(R.id.apply_result_tip);
        waitUntil(() -> "你已提交申请".equals(tip.getText().toString()));
        assertEquals("On my way", ((TextView) result.findViewById(R.id.apply_result_memo_tv)).getText().toString());
        // The socket is connected only after the result screen is showing, so the accept push
        // arrives while that screen is live.
        connectSocket();

        // The poster accepts on their device; the server pushes push_order_confirm_msg over the app's socket.
        post("request/offline-confirm", "token", poster.getString("token"), "requestid", rid,
                "executorid", courier.getString("userid"));
        // Nothing in the test reloads the screen, so the tip can only change from the submitted
        // text to the accepted text through the push.
        waitUntil(() -> "你的申请已通过".equals(tip.getText().toString()));
    }
}
