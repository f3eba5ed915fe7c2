package com.alnevia.ppcourier;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.alnevia.ppcourier.activity.SocketService;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.server.Server;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.LoadBalancer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Base of the app's tests: the server stand-in runs on loopback, and the run's settings point the
 * app at it (http.proxyHost/http.proxyPort) and give the location fix.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Server server;
    private static ServiceController<SocketService> appSocket;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = Server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.httpPort()));
        System.setProperty("ppcourier.lat", "31.2304");
        System.setProperty("ppcourier.lng", "121.4737");
        System.setProperty("ppcourier.city", "Shanghai");
    }

    /**
     * Screens left resumed by earlier tests stay registered on the app's EventBus and would answer
     * this test's events with popups of their own: each test starts with a fresh bus.
     */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The app's socket, if the test connected it, ends with the test. */
    @After
    public void closeAppSocket() {
        if (appSocket != null) appSocket.destroy();
        appSocket = null;
    }

    /**
     * SocketService as the system runs it once a screen of the signed-in app has started it: it connects to the
     * stand-in's socket and logs in with the session's token. Returns when the login is answered; a screen must be
     * in front.
     */
    public static void connectSocket() {
        boolean[] in = new boolean[1];
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                in[0] |= intent.getIntExtra("flag", 0) == 8;
            }
        }, new IntentFilter(SocketService.ACTION_ON_MSG));
        appSocket = Robolectric.buildService(SocketService.class).create();
        waitUntil(() -> in[0]);
    }

    /** Runs the main looper until the condition holds (background replies are posted to it). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's own probe, as SplashActivity runs it: afterwards UserSession points at the stand-in. */
    public static void probe() {
        LoadBalancer.reset();
        LoadBalancer.requestServerList(CommonUtils.buildProbeUrl(0));
        waitUntil(() -> UserSession.getHttpUrlPrefix().startsWith("http://127.0.0.1"));
    }

    /** Signs a phone account up on the server directly (another user's device), returning its data object. */
    public static JSONObject signUp(String phone, String password, String nickname) throws Exception {
        post("appaccess/getvcode", "countrycode", "+86", "usr", phone, "flag", "0");
        return post("appaccess/signup", "countrycode", "+86", "usr", phone, "vcode", server.lastCode(phone),
                "pwd", password, "nickname", nickname).getJSONObject("data");
    }

    /** Posts a form to an action of the stand-in and returns its JSON answer. */
    public static JSONObject post(String action, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.httpUrlPrefix() + "?r=" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(out);
        }
        return new JSONObject(out.toString("UTF-8"));
    }
}
