package com.alnevia.ppcourier.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.LoginRequester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A poster (and couriers) made on the server as other devices; the app signed in as the poster. */
abstract class PosterTest extends AppTest {
    static final String PWD = "secret1";
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    static JSONObject newUser(String nickname) throws Exception {
        String phone = String.format("137%08d", next++);
        return signUp(phone, PWD, nickname).put("phone", phone);
    }

    /** Signs this device in as the user, through the app's own login. */
    static void signIn(JSONObject user) throws Exception {
        probe();
        LoginRequester.login("+86", user.getString("phone"), PWD);
        waitUntil(() -> user.optString("phone").equals(UserSession.getPhoneNumber()));
        user.put("token", UserSession.getToken());
    }

    /** The poster posts on the server: an instant or an appointment request at a fixed price; its id. */
    static String postRequest(JSONObject poster, String title, int timetype, int paytype) throws Exception {
        long start = System.currentTimeMillis() / 1000 + 86400;
        return post("request/post", "token", poster.getString("token"), "title", title, "requesttype", "101",
                "pricetype", "1", "fixedprice", "25", "paytype", "" + paytype, "timetype", "" + timetype,
                "starttime", "" + start, "endtime", "" + start, "addr", "Gate 3", "lat", "31.2305",
                "lng", "121.4738", "city", "Shanghai").getString("requestid");
    }

    /** Opens a screen with this intent, as the system starts it; the test closes it at its end. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Screens left open would still take the events (EventBus) of the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) controller.pause().stop().destroy();
        screens.clear();
    }

    /** The last intent started for this service, as the system would run it. */
    static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) found = i;
        }
        return found;
    }

    /** Opens the publish screen as the type grid does, and gives it the location fix it asks for. */
    static APublishActivity openPublish(Intent intent) {
        APublishActivity publish = open(APublishActivity.class, intent);
        Robolectric.buildService(GetUserLatLngService.class, startedService(GetUserLatLngService.class))
                .create().startCommand(0, 1);
        TextView addr = publish.findViewById(R.id.new_publish_addr_tv);
        waitUntil(() -> addr.getText().length() > 0);
        return publish;
    }

    /** The poster's screen of one request, as the publish callback and the lists open it. */
    static APublishResultActivity openResult(String rid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APublishResultActivity.class).putExtra("id", rid);
        return open(APublishResultActivity.class, intent);
    }

    /** The publish screen ignores a tap that comes within a second of the one before (CommonUtils.isRapidClick). */
    static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** Enters a fixed price on the screen's keypad, as a user taps the price row, the field and the keys. */
    static void enterPrice(APublishActivity publish, String digits) throws InterruptedException {
        pause();
        publish.findViewById(R.id.new_publish_price_ll).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        keypad.findViewById(R.id.view_price_window_1_et).requestFocus();
        int[] keys = {R.id.price_key_0, R.id.price_key_1, R.id.price_key_2, R.id.price_key_3, R.id.price_key_4,
                R.id.price_key_5, R.id.price_key_6, R.id.price_key_7, R.id.price_key_8, R.id.price_key_9};
        for (char c : digits.toCharArray()) keypad.findViewById(keys[c - '0']).performClick();
        keypad.findViewById(R.id.price_key_ok).performClick();
    }

    /** Waits for a view of the screen (its fragments load from the server) to be shown. */
    static <T extends View> T shown(Activity screen, int id) {
        waitUntil(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
        return screen.findViewById(id);
    }
}
