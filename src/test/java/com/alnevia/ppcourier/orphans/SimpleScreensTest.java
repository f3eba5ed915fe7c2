/*
 * Builds each older screen directly with Robolectric and checks what it shows or returns, with no
 * server calls. Results are read straight from the activity's shadow, and started services from
 * the shadow's list of started service intents.
 */
package com.alnevia.ppcourier.orphans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.HelpDocActivity;
import com.alnevia.ppcourier.activity.OrderApplicantActivity;
import com.alnevia.ppcourier.activity.TextInputActivity;
import com.alnevia.ppcourier.activity.TimeChooseActivity;
import com.alnevia.ppcourier.activity.UpdateTest;
import com.alnevia.ppcourier.service.DownloadApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older screens that work without the server: help texts, text editor, date/section picker, update test, demo. */
public class SimpleScreensTest extends OrphanTestBase {

    @Test
    public void helpDocListsTheRequestHelpForItsAction() {
        // The help screen is given an intent that keeps the REQUEST_DOC action. Its class comes
        // from the activity the package manager resolves for that action.
        Intent intent = new Intent("com.alnevia.ppcourier.REQUEST_DOC");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no activity declares this action, so the test would
        // fail here with a NullPointerException.
        intent.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        HelpDocActivity help = Robolectric.buildActivity(HelpDocActivity.class, intent).setup().get();
        ListView list = (ListView) help.findViewById(R.id.help_doc_list);
        // The request help list has seven entries, with request_text_title first.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(help.getString(R.string.request_text_title),
                text(list.getAdapter().getView(0, null, list), R.id.doc_title_tv));
    }

    @Test
    public void textInputCountsDownAndReturnsTheText() {
        // num and max are both 20, and src seeds the field with Ann.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextInputActivity.class)
                .putExtra("title", "Nickname").putExtra("hint", "Your name").putExtra("num", 20)
                .putExtra("max", 20).putExtra("src", "Ann");
        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, intent).setup().get();
        type(input, R.id.text_input_et, "Annabel");
        // The counter shows the characters left: 20 minus the 7 letters of Annabel is 13.
        assertEquals("13", text(input, R.id.text_input_limit_num));
        click(input, R.id.text_input_save_bn);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // The edited text comes back under the text extra with RESULT_OK.
        assertEquals("Annabel", shadowOf(input).getResultIntent().getStringExtra("text"));
    }

    @Test
    public void timeChooseReturnsTheChosenSectionsAsABitmask() {
        TimeChooseActivity choose = Robolectric.buildActivity(TimeChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeChooseActivity.class).putExtra("tip", "ring twice")).setup().get();
        GridView grid = (GridView) choose.findViewById(R.id.time_picker_grid);
        // Grid cells 1 and 3 are chosen; the expected mask 5 is their two bits, 1 and 4, added
        // together.
        shadowOf(grid).performItemClick(1);
        shadowOf(grid).performItemClick(3);
        click(choose, R.id.time_choose_save_bn);
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(1 + 4, result.getIntExtra("TIME_SECTION", -1));
        // The tip passed in as tip comes back unchanged as TIME_TIP.
        assertEquals("ring twice", result.getStringExtra("TIME_TIP"));
    }

    @Test
    public void updateTestOffersTheDownloadOnlyForANewerVersion() {
        UpdateTest screen = Robolectric.buildActivity(UpdateTest.class).setup().get();
        // For version 0 no dialog may appear. For 999 the dialog appears, and its positive button
        // starts the download.
        type(screen, R.id.version_code_et, "0");
        click(screen, R.id.check_update_button);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        type(screen, R.id.version_code_et, "999");
        click(screen, R.id.check_update_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The service is started after the click is handled, so the test polls for it.
        waitUntil(() -> download(screen) != null);
        assertTrue(download(screen).getStringExtra("url").endsWith(".apk"));
    }

    private static Intent download(Activity screen) {
        // Scans every service the screen started and returns the first aimed at
        // DownloadApkService, or null when there is none.
        for (Intent i : shadowOf(screen).getAllStartedServices()) {
            if (i.getComponent().getClassName().equals(DownloadApkService.class.getName())) return i;
        }
        return null;
    }

    @Test
    public void orderApplicantShowsItsStatusSteps() {
        OrderApplicantActivity screen = Robolectric.buildActivity(OrderApplicantActivity.class).setup().get();
        // Built with no intent, the screen still lists ten status steps and shows the literal
        // nickname text.
        assertEquals(10, ((ListView) screen.findViewById(R.id.order_applicant_status_list)).getAdapter().getCount());
        assertEquals("nickname", text(screen, R.id.order_applicant_nickname));
    }
}
