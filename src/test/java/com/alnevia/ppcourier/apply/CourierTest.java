package com.alnevia.ppcourier.apply;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.LoginRequester;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A poster and a courier made on the server as other devices; the app signed in as one of them. */
abstract class CourierTest extends AppTest {
    static final String PWD = "secret1";
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    /** Signs a new phone user up on the server; its data object with "phone" added. */
    static JSONObject newUser(String nickname) throws Exception {
        String phone = String.format("138%08d", next++);
        return signUp(phone, PWD, nickname).put("phone", phone);
    }

    /** A courier whose certification the server has passed, as couriers need to apply. */
    static JSONObject newCourier(String nickname) throws Exception {
        JSONObject courier = newUser(nickname);
        server.certify(courier.getString("userid"), 1);
        return courier;
    }

    /** Signs this device in as the user, through the app's own login. */
    static void signIn(JSONObject user) throws Exception {
        probe();
        LoginRequester.login("+86", user.getString("phone"), PWD);
        waitUntil(() -> user.optString("phone").equals(UserSession.getPhoneNumber()));
    }

    /** Runs the location requests the screens made, as the system starts their service; their tags. */
    static java.util.List<Integer> runLocationRequests() {
        java.util.List<Integer> tags = new java.util.ArrayList<>();
        Intent ask;
        while ((ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (GetUserLatLngService.class.getName().equals(ask.getComponent().getClassName())) {
                tags.add(ask.getIntExtra("tag", -1));
                Robolectric.buildService(GetUserLatLngService.class, ask).create().startCommand(0, 1);
            }
        }
        return tags;
    }

    /** The poster posts an instant request here, paid offline; its request id. */
    static String postRequest(JSONObject poster, String title) throws Exception {
        return post("request/post", "token", poster.getString("token"), "title", title, "requesttype", "101",
                "pricetype", "1", "fixedprice", "20", "paytype", "1", "timetype", "1", "addr", "Gate 3",
                "lat", "31.2305", "lng", "121.4738", "city", "Shanghai").getString("requestid");
    }

    /** The courier applies on the server; the application as the poster's request/applicant lists it. */
    static JSONObject applyOnServer(JSONObject poster, JSONObject courier, String rid) throws Exception {
        post("request/apply", "token", courier.getString("token"), "requestid", rid, "mark", "On my way",
                "endtime", "1800");
        return applicant(poster, rid);
    }

    /** The last pending applicant of the poster's request, as request/applicant lists it. */
    static JSONObject applicant(JSONObject poster, String rid) throws Exception {
        org.json.JSONArray applys = post("request/applicant", "token", poster.getString("token"), "requestid", rid)
                .getJSONObject("data").getJSONArray("applys");
        return applys.getJSONObject(applys.length() - 1);
    }
}
