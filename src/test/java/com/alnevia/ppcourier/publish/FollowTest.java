/*
 * Takes a poster's request through its result screen: seeing an applicant and accepting offline,
 * cancelling, reposting, completing, rating and complaining about the courier, opening a request
 * from the published list, and reacting to a timeout push. Each test first sets up the server
 * state with direct post calls, then signs the poster in and opens the screen, so the first load
 * already sees that state. Assertions check both the UI and the server's request/applicant answer.
 */
package com.alnevia.ppcourier.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.MyPublishedActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FollowTest extends PosterTest {

    /** The poster's request/applicant answer for the request, as the server keeps it. */
    private static JSONObject status(JSONObject poster, String rid) throws Exception {
        // Uses the poster's own token rather than the app session, so the answer shows what the
        // server stored.
        return post("request/applicant", "token", poster.getString("token"), "requestid", rid).getJSONObject("data");
    }

    /** An instant request paid offline, a courier who applied and whom the poster accepted; its id. */
    private static String accepted(JSONObject poster) throws Exception {
        JSONObject courier = newUser("Courier");
        String rid = postRequest(poster, "Fetch a parcel", 1, 1);
        // The courier must apply before the poster can confirm them as executor, so these two
        // calls keep this order.
        post("request/apply", "token", courier.getString("token"), "requestid", rid, "mark", "On my way", "endtime", "1800");
        post("request/offline-confirm", "token", poster.getString("token"), "requestid", rid,
                "executorid", courier.getString("userid"));
        return rid;
    }

    @Test
    public void posterSeesTheApplicantAndAcceptsOffline() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newUser("Courier");
        String rid = postRequest(poster, "Fetch a parcel", 1, 1);
        post("request/apply", "token", courier.getString("token"), "requestid", rid, "mark", "On my way", "endtime", "1800");
        // Sign-in comes after the application so that the screen's first load includes it.
        signIn(poster);
        APublishResultActivity screen = openResult(rid);
        ListView cards = shown(screen, R.id.myList);
        // Exactly one card is expected: the single application made above.
        waitUntil(() -> cards.getAdapter().getCount() == 1);
        // The card is built straight from the adapter rather than found among the list's laid-out
        // children.
        View card = cards.getAdapter().getView(0, null, cards);
        assertEquals("Courier", ((TextView) card.findViewById(R.id.card_nickname)).getText().toString());
        assertEquals("On my way", ((TextView) card.findViewById(R.id.card_text_msg)).getText().toString());

        card.findViewById(R.id.card_btn_accept).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        // The next screen starts only after the server answers, so the test polls. The array
        // carries the intent out of the lambda.
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(APublishResultActivity.class.getName(), next[0].getComponent().getClassName());
        // The server must now name this courier as the executor.
        assertEquals(courier.getString("userid"), status(poster, rid).getJSONObject("executor").getString("userid"));

        // The accepted state is shown by a new result screen built from the started intent.
        APublishResultActivity again = open(APublishResultActivity.class, next[0]);
        TextView nickname = shown(again, R.id.order_applicant_nickname);
        // The applicant's nickname loads from the server, so the test waits on it before checking
        // the complaint button.
        waitUntil(() -> "Courier".equals(nickname.getText().toString()));
        assertTrue(again.findViewById(R.id.complaint_btn).isShown());
    }

    @Test
    public void cancelAnOpenAppointment() throws Exception {
        JSONObject poster = newUser("Poster");
        String rid = postRequest(poster, "Water the plants", 2, 1);
        signIn(poster);
        APublishResultActivity screen = openResult(rid);
        shown(screen, R.id.cancel_bn).performClick();
        TextView tip = screen.findViewById(R.id.null_apply_tip_tv);
        // The test waits for the tip text to change, then checks the toast and that the repost
        // button is shown.
        waitUntil(() -> "发布已取消".equals(tip.getText().toString()));
        assertEquals("成功取消", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.re_repost_button_tv).isShown());
        // The server's request now reports status 2.
        assertEquals(2, status(poster, rid).getInt("status"));
    }

    @Test
    public void repostFillsTheFormFromTheCancelledRequest() throws Exception {
        JSONObject poster = newUser("Poster");
        String rid = postRequest(poster, "Water the plants", 2, 1);
        // Cancelled on the server before sign-in, so the screen opens directly in the cancelled
        // state with the repost button.
        post("request/cancel", "token", poster.getString("token"), "requestid", rid);
        signIn(poster);
        APublishResultActivity screen = openResult(rid);
        shown(screen, R.id.re_repost_button_tv).performClick();
        Intent repost = shadowOf(screen).getNextStartedActivity();
        // The repost screen is started by an action string, not by a component class.
        assertEquals("com.alnevia.ppacorier.REPOST_REQUEST", repost.getAction());

        APublishActivity publish = openPublish(repost);
        EditText title = publish.findViewById(R.id.new_publish_title_et);
        // The form fills in asynchronously, so the test waits on the title before checking the
        // price text, the time switch and the time section.
        waitUntil(() -> "Water the plants".equals(title.getText().toString()));
        assertEquals("$25", ((TextView) publish.findViewById(R.id.new_publish_price_et)).getText().toString());
        assertTrue(((Switch) publish.findViewById(R.id.time_switch)).isChecked());
        assertTrue(publish.findViewById(R.id.new_publish_time_ll).isShown());
    }

    @Test
    public void completeTheAcceptedOrder() throws Exception {
        JSONObject poster = newUser("Poster");
        // accepted() leaves the order with an executor, which the complete button needs.
        String rid = accepted(poster);
        signIn(poster);
        APublishResultActivity screen = openResult(rid);
        shown(screen, R.id.complete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmation, the rating form must appear along with the completion tip.
        shown(screen, R.id.rating_edit_rl);
        assertTrue(screen.findViewById(R.id.complete_tip_tv).isShown());
        // The executor entry now reports applystatus 6.
        assertEquals(6, status(poster, rid).getJSONObject("executor").getInt("applystatus"));
    }

    @Test
    public void rateTheCourierAfterCompletion() throws Exception {
        JSONObject poster = newUser("Poster");
        String rid = accepted(poster);
        // request/complete takes the apply id rather than the request id, so it is read from the
        // executor entry.
        String aid = status(poster, rid).getJSONObject("executor").getString("applyid");
        // Completed on the server, so the screen opens straight on the rating form.
        post("request/complete", "token", poster.getString("token"), "applyid", aid);
        signIn(poster);
        APublishResultActivity screen = openResult(rid);
        View submit = shown(screen, R.id.score_rating_submit);
        submit.performClick();
        // Submitting with no rating must be refused with a toast.
        assertEquals("评分不能为空", ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.score_rating_bar)).setRating(4);
        ((EditText) screen.findViewById(R.id.rating_memo)).setText("Quick and careful");
        // With 4 stars and a memo set, the memo must show as sent, and the server must hold both.
        submit.performClick();
        TextView memo = shown(screen, R.id.my_send_rating_memo);
        assertEquals("Quick and careful", memo.getText().toString());
        JSONObject executor = status(poster, rid).getJSONObject("executor");
        assertEquals(4, executor.getInt("postergradescore"));
        assertEquals("Quick and careful", executor.getString("postergradememo"));
    }

    @Test
    public void complainAboutTheCourier() throws Exception {
        JSONObject poster = newUser("Poster");
        String rid = accepted(poster);
        signIn(poster);
        APublishResultActivity screen = openResult(rid);
        shown(screen, R.id.complaint_btn).performClick();
        DialogFragment[] found = new DialogFragment[1];
        // The complaint dialog is a fragment added asynchronously, so the test also waits for its
        // view before it can reach the buttons inside.
        waitUntil(() -> (found[0] = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("ComplaintFragment")) != null && found[0].getView() != null);
        DialogFragment dialog = found[0];
        dialog.getView().findViewById(R.id.complaint_confirm).performClick();
        // An empty complaint must be refused with a toast.
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.getView().findViewById(R.id.complaint_edit)).setText("Never came");
        dialog.getView().findViewById(R.id.complaint_confirm).performClick();
        TextView content = shown(screen, R.id.complaint_content_tv);
        waitUntil(() -> "Never came".equals(content.getText().toString()));
        assertEquals(screen.getString(R.string.complaint_from_me),
                ((TextView) screen.findViewById(R.id.complaint_status_tv)).getText().toString());
        // The executor entry now reports applystatus 7.
        assertEquals(7, status(poster, rid).getJSONObject("executor").getInt("applystatus"));
    }

    @Test
    public void myPublishedListOpensTheRequest() throws Exception {
        JSONObject poster = newUser("Poster");
        String rid = postRequest(poster, "Feed the cat", 1, 2);
        signIn(poster);
        MyPublishedActivity mine = open(MyPublishedActivity.class, null);
        ListView list = mine.findViewById(R.id.activity_my_published_lv);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Feed the cat", ((TextView) row.findViewById(R.id.adapter_my_published_title)).getText().toString());
        // Clicking the row must start the result screen with the request id in the "id" extra.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(APublishResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rid, next.getStringExtra("id"));
    }

    @Test
    public void publishTimeoutPopupOpensThatRequest() throws Exception {
        JSONObject poster = newUser("Poster");
        String shownRid = postRequest(poster, "Feed the cat", 1, 2);
        signIn(poster);
        APublishResultActivity screen = openResult(shownRid);
        // The timeout push comes over the socket, so the socket must be connected before the late
        // request is posted.
        connectSocket();
        // An appointment two seconds ahead that nobody takes: then the server pushes push_order_timeout_msg.
        long start = System.currentTimeMillis() / 1000 + 2;
        // Posted straight to the server with the poster's token, so the app learns of this request
        // through the push.
        String late = post("request/post", "token", poster.getString("token"), "title", "Buy stamps", "requesttype", "101",
                "pricetype", "1", "fixedprice", "25", "paytype", "2", "timetype", "2", "starttime", "" + start,
                "endtime", "" + start, "addr", "Gate 3", "lat", "31.2305", "lng", "121.4738", "city", "Shanghai")
                .getString("requestid");
        // The popup appears inside the screen already open; the test waits for its root view.
        waitUntil(() -> screen.findViewById(R.id.root_ll) != null);
        View popup = screen.findViewById(R.id.root_ll);
        assertEquals("Buy stamps", ((TextView) popup.findViewById(R.id.content_tv)).getText().toString());
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        popup.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(APublishResultActivity.class.getName(), next.getComponent().getClassName());
        // The popup must open the timed-out request, not the one already on screen.
        assertEquals(late, next.getStringExtra("id"));
    }
}
