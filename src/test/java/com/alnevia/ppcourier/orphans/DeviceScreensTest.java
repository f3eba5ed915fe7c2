/*
 * Exercises a map-based location picker and a sign-in test screen under Robolectric. The picker
 * test waits for the located address, types a search to reveal a non-empty result list, then
 * restores the address and confirms. It checks the result code and the "TEXT" and "lat" extras.
 * The other test checks that one button clears a token text field.
 */
package com.alnevia.ppcourier.orphans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.LBSActivity;
import com.alnevia.ppcourier.activity.QQOAuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The old Baidu location picker and the sign-in test screen. */
public class DeviceScreensTest extends OrphanTestBase {
    /** The address the map stand-ins give for the run's location setting. */
    private static final String HERE = "Shanghai 31.23040, 121.47370";

    @Test
    public void lbsLocatesSearchesAndReturnsTheLocatedAddress() {
        LBSActivity map = Robolectric.buildActivity(LBSActivity.class).setup().get();
        // The location field is filled asynchronously, so the test waits for HERE instead of
        // reading it right after setup.
        waitUntil(() -> HERE.equals(text(map, R.id.location_et)));
        type(map, R.id.location_et, "Coffee");
        waitUntil(() -> map.findViewById(R.id.map_view_frame_for_list).getVisibility() == View.VISIBLE);
        assertTrue(((ListView) map.findViewById(R.id.list_view_map_search_result)).getAdapter().getCount() > 0);
        type(map, R.id.location_et, HERE);
        click(map, R.id.get_address_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(HERE, shadowOf(map).getResultIntent().getStringExtra("TEXT"));
        // HERE shows 31.23040 but the extra reads 31.2304, so the latitude is not copied from the
        // field's text.
        assertEquals("31.2304", shadowOf(map).getResultIntent().getStringExtra("lat"));
    }

    @Test
    public void qqOAuthSignsOutOfWeibo() {
        QQOAuthActivity screen = Robolectric.buildActivity(QQOAuthActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.o_text_1)).setText("weibo token");
        // Clicking o_button_6 must empty o_text_1, which was given a token string just above.
        click(screen, R.id.o_button_6);
        assertEquals("", text(screen, R.id.o_text_1));
    }
}
