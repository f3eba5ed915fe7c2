package com.alnevia.ppcourier.pay;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.LoginRequester;

import org.json.JSONObject;

/** Users, a request and an application made on the server as other devices; the app signed in as one user. */
abstract class MoneyTestBase extends AppTest {
    static final String PWD = "secret1";
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    /** Signs a new phone user up on the server; its data object with "phone" added. */
    static JSONObject newUser(String nickname) throws Exception {
        String phone = String.format("139%08d", next++);
        return signUp(phone, PWD, nickname).put("phone", phone);
    }

    /** Signs this device in as the user, through the app's own login. */
    static void signIn(JSONObject user) throws Exception {
        probe();
        LoginRequester.login("+86", user.getString("phone"), PWD);
        waitUntil(() -> user.optString("phone").equals(UserSession.getPhoneNumber()));
    }

    /** The poster posts a request at a fixed price paid by Alipay, the courier applies: {requestid, applyid}. */
    static String[] application(JSONObject poster, JSONObject courier, int price) throws Exception {
        String rid = post("request/post", "token", poster.getString("token"), "title", "Fetch a parcel",
                "requesttype", "101", "pricetype", "1", "fixedprice", "" + price, "paytype", "2", "timetype", "1",
                "addr", "Gate 3", "lat", "31.2304", "lng", "121.4737", "city", "Shanghai").getString("requestid");
        post("request/apply", "token", courier.getString("token"), "requestid", rid, "mark", "On my way",
                "endtime", "1800");
        String aid = post("request/applicant", "token", poster.getString("token"), "requestid", rid)
                .getJSONObject("data").getJSONArray("applys").getJSONObject(0).getString("applyid");
        return new String[] {rid, aid};
    }
}
