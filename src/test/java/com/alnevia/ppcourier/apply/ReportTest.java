/*
 * Checks the report screen reached through the apply screen's action menu. A report with a reason
 * and text is accepted and closes the screen, while an empty description is refused on the spot.
 * openReport opens the apply screen for a request whose title matches the one both tests post,
 * then calls the menu's click listener directly with the menu_tip_off item.
 */
package com.alnevia.ppcourier.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioGroup;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BApplyActivity;
import com.alnevia.ppcourier.activity.ReportActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class ReportTest extends CourierTest {

    /** The report screen, opened from the apply screen's menu as a user opens it. */
    private static ReportActivity openReport(String rid) {
        // The title waited for must match the one the tests post, or openApply would never see it.
        BApplyActivity apply = ApplyTest.openApply(rid, "Sell a phone");
        apply.findViewById(R.id.detail_action_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow hands back the menu's click listener, which is called with the item as a tap
        // on it would be.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_tip_off));
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rid, next.getStringExtra("id"));
        return Robolectric.buildActivity(ReportActivity.class, next).setup().get();
    }

    @Test
    public void reportWithTextIsSentAndClosesTheScreen() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Sell a phone");
        signIn(courier);
        ReportActivity report = openReport(rid);

        ((RadioGroup) report.findViewById(R.id.radio_group)).check(R.id.radio_5);
        ((EditText) report.findViewById(R.id.edit_text)).setText("Looks like a scam");
        report.findViewById(R.id.confirm_button).performClick();
        // The report goes over the network, so the test waits for the screen to close before
        // checking the toast.
        waitUntil(report::isFinishing);
        assertEquals("您已成功举报！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        JSONObject poster = newUser("Poster"), courier = newCourier("Courier");
        String rid = postRequest(poster, "Sell a phone");
        signIn(courier);
        ReportActivity report = openReport(rid);

        ((RadioGroup) report.findViewById(R.id.radio_group)).check(R.id.radio_5);
        // The refusal is checked straight after the click with no wait, so it happens within the
        // click itself.
        report.findViewById(R.id.confirm_button).performClick();
        assertEquals("请填写描述内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }
}
