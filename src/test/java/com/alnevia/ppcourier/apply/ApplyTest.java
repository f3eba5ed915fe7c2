/*
 * Drives the courier's apply flow end to end against the server. Each test creates a poster and a
 * courier through CourierTest, signs the app in, opens an apply screen and then checks what the
 * server lists for the request. openApply builds the screen from the request id and detail
 * interface extras, runs the location service the screen asked for, and waits for the request's
 * title, so later clicks act on a loaded detail. confirmAndExpectResult then presses confirm and
 * checks that the result screen opens for the same request and that the apply screen finishes.
 */
package com.alnevia.ppcourier.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.BApplyDialogActivity;
import com.alnevia.ppcourier.activity.BApplyResultActivity;
import com.alnevia.ppcourier.activity.WebviewCertifyActivity;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ApplyTest extends CourierTest {

    /** The apply screen for the request, opened as the list and notification listeners open it. */
    static BApplyActivity openApply(String rid, String title) {
        // Delegates with the full-page screen class; the page and the dialog are given the same
        // intent extras.
        return openApply(BApplyActivity.class, rid, title);
    }

    /** An apply screen (the page or the popup's dialog) for the request, once its detail has loaded. */
    static <T extends Activity> T openApply(Class<T> screen, String rid, String title) {
        // Both screens are built here from the same two extras: the request id and the detail
        // interface path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("id", rid);
        intent.putExtra("interface", "?r=request/detail-for-applicant");
        T apply = Robolectric.buildActivity(screen, intent).setup().get();
        // Robolectric only records startService calls, so the location lookup the screen started
        // is run by hand before waiting for the detail.
        runLocationRequests();
        TextView shown = apply.findViewById(R.id.detail_title);
        // The helper treats the request's own title in the detail view as the sign that the detail
        // has been shown.
        waitUntil(() -> title.equals(shown.getText().toString()));
        return apply;
    }

    /** Confirms the apply panel and follows the app to the result screen it opens. */
    static void confirmAndExpectResult(Activity screen, String rid) {
        screen.findViewById(R.id.detail_apply_confirm_bn).performClick();
        // A one-slot array lets the lambda store the intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // Polls because the confirm request answers asynchronously; the loop ends on the first
        // activity start recorded for this screen.
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(BApplyResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(rid, next[0].getStringExtra("id"));
        // Besides opening the result, confirming must also close the apply screen.
        assertTrue(screen.isFinishing());
    }

    private static void touch(View v, int action) {
        // Down time and event time are both now; the event lands at (1, 1) inside the view with no
        // meta keys.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void textMemoFromTheNewRequestPopupAppliesThroughTheDialog() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String earlier = postRequest(poster, "Post a letter");
        // Applying to an earlier request first gives the courier a request to follow, so a result
        // screen can be open when the new request is pushed.
        applyOnServer(poster, courier, earlier);
        signIn(courier);
        // The courier follows an earlier application when the new request is pushed.
        Intent follow = new Intent(RuntimeEnvironment.getApplication(), BApplyResultActivity.class);
        follow.putExtra("id", earlier);
        BApplyResultActivity following = Robolectric.buildActivity(BApplyResultActivity.class, follow).setup().get();
        // Connecting only after the result screen is up means the push caused by the next post
        // reaches a running screen.
        connectSocket();

        // The poster posts a new request; the server pushes order_bcast_msg over the app's socket.
        String rid = postRequest(poster, "Fetch a parcel");
        // The popup view appears only once the pushed message has been handled, so its presence is
        // the wait condition.
        waitUntil(() -> following.findViewById(R.id.click_for_detail_ll) != null);
        View detail = following.findViewById(R.id.click_for_detail_ll);
        assertEquals("Fetch a parcel", PopupTest.popupText(detail, R.id.title_tv));
        while (shadowOf(following).getNextStartedActivity() != null) ;
        // Activity starts already recorded were drained just above, so the next one read belongs
        // to this click.
        detail.performClick();
        Intent next = shadowOf(following).getNextStartedActivity();
        assertEquals(BApplyDialogActivity.class.getName(), next.getComponent().getClassName());

        // The dialog is built from the very intent the popup click produced, as the app asked for
        // it.
        BApplyDialogActivity dialog = Robolectric.buildActivity(BApplyDialogActivity.class, next).setup().get();
        runLocationRequests();
        TextView shown = dialog.findViewById(R.id.detail_title);
        waitUntil(() -> "Fetch a parcel".equals(shown.getText().toString()));
        // Expanding reveals the apply panel; the edit icon is pressed before the text memo is
        // typed, as a user does.
        dialog.findViewById(R.id.detail_expand).performClick();
        dialog.findViewById(R.id.apply_edit_icon).performClick();
        ((EditText) dialog.findViewById(R.id.apply_memo_et)).setText("Ten minutes away");
        confirmAndExpectResult(dialog, rid);

        JSONObject applicant = applicant(poster, rid);
        assertEquals("Courier", applicant.getString("nickname"));
        assertEquals("Ten minutes away", applicant.getString("mark"));
        // The server lists this text-memo application with a duration of 0.
        assertEquals(0, applicant.getInt("duration"));
    }

    @Test
    public void applyingAgainEndsTheWaitAndStaysOnTheRequest() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Water the plants");
        // The courier has already applied on the server, so pressing confirm here is a second
        // application for the same request.
        applyOnServer(poster, courier, rid);
        signIn(courier);
        BApplyDialogActivity dialog = openApply(BApplyDialogActivity.class, rid, "Water the plants");
        dialog.findViewById(R.id.detail_expand).performClick();
        dialog.findViewById(R.id.detail_apply_confirm_bn).performClick();
        // The latest alert dialog is the progress dialog raised by the confirm press; its closing
        // marks the end of the request.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitUntil(() -> !progress.isShowing());
        // Unlike a first application, this one leaves the dialog screen open instead of moving on
        // to the result.
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void voiceMemoIsUploadedAndListedForThePoster() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Carry a box");
        signIn(courier);
        BApplyActivity apply = openApply(rid, "Carry a box");
        apply.findViewById(R.id.detail_expand).performClick();

        // Press and hold the record label for a second and a half, as a user records a memo.
        View record = apply.findViewById(R.id.apply_recording_tv);
        // Real sleeps, not looper idling, separate the touches, so the press spans about 1.75 s of
        // wall-clock time: down, a move after 250 ms, then 1.5 s more before release.
        touch(record, MotionEvent.ACTION_DOWN);
        Thread.sleep(250);
        touch(record, MotionEvent.ACTION_MOVE);
        Thread.sleep(1500);
        // The microphone writes the file the recorder was given.
        java.lang.reflect.Field name = BApplyActivity.class.getDeclaredField("voiceFileName");
        // The private field holds the file name the screen chose for this recording; reading it
        // lets the test write that very file.
        name.setAccessible(true);
        String file = (String) name.get(apply);
        try (FileOutputStream out = new FileOutputStream(new File(CommonUtils.getAudioDir(apply), file))) {
            // A short file is written where the recorder's output would go, so the upload has
            // content.
            out.write(new byte[] {'O', 'g', 'g', 'S', 0, 2});
        }
        touch(record, MotionEvent.ACTION_UP);
        // Releasing the press ends the recording and shows the playback row with its length.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.apply_play_audio_rl).getVisibility());
        String length = ((TextView) apply.findViewById(R.id.apply_play_time_tv)).getText().toString();

        confirmAndExpectResult(apply, rid);
        JSONObject applicant = applicant(poster, rid);
        assertEquals("Courier", applicant.getString("nickname"));
        assertTrue(applicant.getString("voiceurl").endsWith("/" + file));
        // The shown length is the server's voicelength followed by a double-quote mark, so the two
        // must agree exactly.
        assertEquals(length, applicant.getInt("voicelength") + "\"");
        // With only a voice memo, the text mark is empty.
        assertEquals("", applicant.getString("mark"));
    }

    @Test
    public void uncertifiedCourierIsSentToCertification() throws Exception {
        // The second user is made with newUser rather than newCourier, so the server has not
        // certified them.
        JSONObject poster = newUser("Poster"), courier = newUser("Newcomer");
        String rid = postRequest(poster, "Buy milk");
        signIn(courier);
        BApplyActivity apply = openApply(rid, "Buy milk");
        apply.findViewById(R.id.detail_expand).performClick();

        // Expanding the panel for this uncertified user raises a prompt; its positive button leads
        // to certification.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(apply).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(WebviewCertifyActivity.class.getName(), next.getComponent().getClassName());
        // The certification page URL carries the user's own id in its query.
        assertTrue(next.getStringExtra("url").contains("?r=certify/usercertify&userid=" + courier.getString("userid")));
    }
}
