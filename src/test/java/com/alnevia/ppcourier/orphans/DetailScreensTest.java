/*
 * Drives older request detail screens under Robolectric against the server. A fresh user posts a
 * request, the device signs in, and each screen is launched with an intent carrying the request
 * id. Assertions wait until server answers fill the views, then check the title, the application
 * memo and the address.
 */
package com.alnevia.ppcourier.orphans;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.DetailForApplierActivity;
import com.alnevia.ppcourier.activity.NewDetailActivity;
import com.alnevia.ppcourier.activity.PushDetailActivity;
import com.alnevia.ppcourier.activity.PushDetailDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older request detail screens: the hosts of the request detail fragment, and the old applicant page. */
public class DetailScreensTest extends OrphanTestBase {

    /**
     * Puts the request id under "id" and a server path under "interface"; the applier test passes
     * null for the path.
     */
    private static Intent detail(Class<? extends Activity> screen, String id, String face) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("interface", face);
    }

    @Test
    public void theFragmentHostsShowTheRequestTheyAreStartedWith() throws Exception {
        JSONObject poster = newUser("Host poster");
        String id = postRequest(poster, "Bring my parcel up");
        signIn(poster);
        // The same request and sign-in serve all three host screens, launched one after another.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(NewDetailActivity.class, PushDetailActivity.class,
                PushDetailDialogActivity.class)) {
            Activity shown = Robolectric.buildActivity(screen, detail(screen, id, "?r=request/detail")).setup().get();
            // The screen starts a location service during setup; locate() runs it so its answer
            // arrives before the title is awaited.
            locate();
            waitUntil(() -> "Bring my parcel up".equals(text(shown, R.id.detail_title)));
        }
    }

    @Test
    public void detailForApplierShowsTheRequestAndTheApplicationMemo() throws Exception {
        JSONObject poster = newUser("Applier's poster");
        String id = postRequest(poster, "Water the plants");
        JSONObject courier = newUser("Applier");
        // The courier applies from the server side with the memo "On my way" before signing in, so
        // the page opens on an existing application.
        post("request/apply", "token", courier.getString("token"), "requestid", id, "endtime", "30", "mark", "On my way");
        signIn(courier);
        DetailForApplierActivity page = Robolectric.buildActivity(DetailForApplierActivity.class,
                detail(DetailForApplierActivity.class, id, null)).setup().get();
        waitUntil(() -> "Water the plants".equals(text(page, R.id.detail_applier_title_tv)));
        assertEquals("On my way", text(page, R.id.detail_applier_apply_memo));
        // "Gate 3" is the addr that postRequest sends with every request.
        assertEquals("Gate 3", text(page, R.id.detail_applier_addr));
    }
}
