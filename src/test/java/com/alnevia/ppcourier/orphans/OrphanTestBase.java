package com.alnevia.ppcourier.orphans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.LoginRequester;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app signed in as a user made on the server; steps a user takes on the screens. */
abstract class OrphanTestBase extends AppTest {
    static final String PWD = "secret1";
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    /** Signs a new phone user up on the server; its data object with "phone" added. */
    static JSONObject newUser(String nickname) throws Exception {
        String phone = String.format("137%08d", next++);
        return signUp(phone, PWD, nickname).put("phone", phone);
    }

    /** Signs this device in as the user, through the app's own login. */
    static void signIn(JSONObject user) throws Exception {
        String before = UserSession.getToken();
        probe();
        LoginRequester.login("+86", user.getString("phone"), PWD);
        waitUntil(() -> user.optString("phone").equals(UserSession.getPhoneNumber()) && !UserSession.getToken().equals(before));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the activity starts next, once the server's answer has let it go on. */
    static Intent next(Activity a) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void awaitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user posts an instant request on the server (another device), returning its id. */
    static String postRequest(JSONObject poster, String title) throws Exception {
        return post("request/post", "token", poster.getString("token"), "title", title, "requesttype", "101",
                "pricetype", "1", "fixedprice", "20", "paytype", "1", "timetype", "1", "addr", "Gate 3",
                "lat", "31.2305", "lng", "121.4738", "city", "Shanghai").getString("requestid");
    }

    /** Runs the location service the screen started last, so its location answer arrives. */
    static void locate() {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(GetUserLatLngService.class.getName())) found = i;
        }
        Robolectric.buildService(GetUserLatLngService.class, found).create().startCommand(0, 1);
    }
}
