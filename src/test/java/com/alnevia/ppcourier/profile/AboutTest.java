/*
 * Tests the About screen and the screens it opens: the update check and download, feedback,
 * sharing and the contact details. The about helper sleeps one second before building the screen,
 * because its rows ignore a tap within a second of the last one. That way the first tap of each
 * test counts. The update test changes the server's latest version and resets it in a finally
 * block, so a failing assertion still leaves no update for later tests.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.AppInfoActivity;
import com.alnevia.ppcourier.activity.ContactInfoActivity;
import com.alnevia.ppcourier.activity.FeedbackActivity;
import com.alnevia.ppcourier.activity.WebviewActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.service.DownloadApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class AboutTest extends ProfileTestBase {

    /** The About screen; its rows ignore a tap within a second of the last one. */
    private static AppInfoActivity about() throws Exception {
        Thread.sleep(1000);
        return Robolectric.buildActivity(AppInfoActivity.class).setup().get();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndChecked() throws Exception {
        signIn(newUser("Updater"));
        // The server now offers version 9.9.9 with two notes separated by a semicolon.
        server.setLatestVersion("9.9.9", "Faster;Fewer bugs");
        try {
            AppInfoActivity about = about();
            while (shadowOf(about).getNextStartedService() != null) ;
            click(about, R.id.check_app_update);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(about.getString(R.string.update_dialog_title), shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // peek waits without taking the intent, and the get on the next line then removes it
            // from the queue.
            waitUntil(() -> shadowOf(about).peekNextStartedService() != null);
            Intent download = shadowOf(about).getNextStartedService();
            assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
            // The download URL is built from the offered version, which gives ppcourier-9.9.9.apk.
            assertTrue(download.getStringExtra("url").endsWith("/files/ppcourier-9.9.9.apk"));
            // The system runs the service: the APK downloads and the app's signature check reads it (and turns down
            // this unsigned build).
            Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
            // The failed check ends in the network error toast, and the PackageManager log names
            // the downloaded update.apk.
            awaitToast(about.getString(R.string.net_error));
            assertTrue(ShadowLog.getLogsForTag("PackageManager").stream().anyMatch(l -> l.msg.endsWith("/update.apk")));
        } finally {
            server.setLatestVersion("", "");
        }
    }

    @Test
    public void feedbackIsSentButNotEmpty() throws Exception {
        signIn(newUser("Critic"));
        AppInfoActivity about = about();
        click(about, R.id.app_info_feedback);
        FeedbackActivity feedback = open(FeedbackActivity.class, next(about));
        // Spaces alone count as empty feedback: the empty-feedback toast shows and the screen
        // stays open.
        type(feedback, R.id.feedback_et, "   ");
        click(feedback, R.id.feedback_submit);
        awaitToast(feedback.getString(R.string.feedback_null));
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.feedback_et, "The map is slow");
        click(feedback, R.id.feedback_submit);
        awaitToast(feedback.getString(R.string.feedback_success));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareTheAppShowsTheServersInvitationPage() throws Exception {
        signIn(newUser("Inviter"));
        AppInfoActivity about = about();
        click(about, R.id.share_to_friends);
        WebviewActivity page = open(WebviewActivity.class, shadowOf(about).getNextStartedActivity());
        assertEquals(about.getString(R.string.share_to_friends), text(page, R.id.activity_web_view_title));
        // The page URL is the server prefix plus the share route and the signed-in user's id.
        assertEquals(UserSession.getHttpUrlPrefix() + "?r=share/shareapp&userid=" + UserSession.getUserId(),
                shadowOf((WebView) page.findViewById(R.id.activity_web_view)).getLastLoadedUrl());
    }

    @Test
    public void contactUsDialsTheNumberAndCopiesTheQqNumber() throws Exception {
        // No sign-in is needed to reach the contact details.
        AppInfoActivity about = about();
        click(about, R.id.app_info_contact_us);
        ContactInfoActivity contact = open(ContactInfoActivity.class, shadowOf(about).getNextStartedActivity());
        click(contact, R.id.phone_tv);
        // The phone row starts an intent whose data is a tel: URI of digits only.
        assertTrue(shadowOf(contact).getNextStartedActivity().getDataString().matches("tel:\\d+"));
        click(contact, R.id.qq_ll);
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
