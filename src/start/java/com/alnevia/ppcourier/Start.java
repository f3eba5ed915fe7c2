package com.alnevia.ppcourier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alnevia.ppcourier.activity.SplashActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: "mvn -q -Pstart test" is the app's start. The server stand-in runs (AppTest) with a
 * few requests that other users posted; the launcher activity from the manifest starts and its own
 * flow runs, each started activity and service being launched in turn and the clock moving, as the
 * system would (on the first run's guide the user taps its enter button). Prints the screen reached
 * and writes a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void launch() throws Exception {
        String token = signUp("13900000001", "start-pass", "Lily").getString("token");
        post("request/post", "token", token, "title", "Pick up a parcel at the post office", "requesttype", "101",
                "pricetype", "1", "fixedprice", "15", "timetype", "1", "city", "Shanghai",
                "addr", "People's Square", "lat", "31.2330", "lng", "121.4751");
        post("request/post", "token", token, "title", "Buy two coffees and bring them up", "requesttype", "201",
                "pricetype", "1", "fixedprice", "8", "timetype", "1", "city", "Shanghai",
                "addr", "Nanjing Road 100", "lat", "31.2350", "lng", "121.4800");

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + Long.getLong("start.seconds", 20) * 1000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 4000) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                quietSince = System.currentTimeMillis();
            }
            View enter = screen.findViewById(R.id.button);
            if (screen instanceof SplashActivity && enter != null && enter.isShown()) {
                enter.performClick(); // first run: the user leaves the guide with its button
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                quietSince = System.currentTimeMillis();
            }
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String out = System.getProperty("start.out", "target/start.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Start: showing " + screen.getClass().getSimpleName() + ", wrote " + out);
    }
}
