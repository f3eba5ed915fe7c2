/*
 * Checks the notification settings screen. Flipping the sound, vibration and push switches must
 * invert the session's three flags and reach the server, which is read back from the setting
 * object a fresh login returns. After the session is emptied as on a new process, the push switch
 * must show the stored value rather than the in-memory one. Server progress is tracked by counting
 * the app's logged JSON answers.
 */
package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;

import android.widget.Switch;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.NotificationSettingActivity;
import com.alnevia.ppcourier.config.FeatureFlags;
import com.alnevia.ppcourier.config.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class SettingsTest extends ProfileTestBase {

    /** The server's answers the app has logged (its debug log is on in this test). */
    private static long answers() {
        // Counts HttpTest log lines that begin with "{", one per server answer.
        return ShadowLog.getLogsForTag("HttpTest").stream().filter(l -> l.msg.startsWith("{")).count();
    }

    @Test
    public void soundVibrationAndPushTogglesAreKeptAndSent() throws Exception {
        JSONObject me = newUser("Quiet");
        signIn(me);
        boolean sound = UserSession.isSoundOn(), vibration = UserSession.isVibrationOn(), push = UserSession.isPushOn();
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        // Turned on after setup so that answers() can count the toggles' replies, and turned off
        // again in finally so that later tests run without it.
        FeatureFlags.enabled = true;
        long before = answers();
        try {
            ((Switch) settings.findViewById(R.id.setting_sound_switch)).performClick();
            ((Switch) settings.findViewById(R.id.setting_vibrate_switch)).performClick();
            ((Switch) settings.findViewById(R.id.setting_push_switch)).performClick();
            // Three switches should add three answers to the count taken just before.
            waitUntil(() -> answers() == before + 3);
        } finally {
            FeatureFlags.enabled = false;
        }
        assertEquals(!sound, UserSession.isSoundOn());
        assertEquals(!vibration, UserSession.isVibrationOn());
        assertEquals(!push, UserSession.isPushOn());
        JSONObject setting = post("appaccess/login", "countrycode", "+86", "usr", me.getString("phone"), "pwd", PWD)
                .getJSONObject("data").getJSONObject("setting");
        // The server stores 1 for on, so the expected value follows the inverted flag. For
        // example, sound on at the start ends off and is stored as 0.
        assertEquals(sound ? 0 : 1, setting.getInt("sound"));
        assertEquals(vibration ? 0 : 1, setting.getInt("vibration"));
        assertEquals(push ? 0 : 1, setting.getInt("receivepush"));
    }

    @Test
    public void pushSettingIsReadBackAfterARestart() throws Exception {
        signIn(newUser("Listener"));
        boolean push = UserSession.isPushOn();
        // A new process: the session holds nothing until it reads the stored account back.
        for (String field : new String[] {"token", "httpUrlPrefix"}) {
            java.lang.reflect.Field f = UserSession.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, "");
        }
        java.lang.reflect.Field pushOn = UserSession.class.getDeclaredField("pushOn");
        pushOn.setAccessible(true);
        // Inverted so that the switch can match the original value only if the stored account was
        // read back.
        pushOn.set(null, !push);
        // Reading the token is what restores the session, so it must come before the screen is
        // built.
        UserSession.getToken(); // read first on start, which restores the session
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertEquals(push, ((Switch) settings.findViewById(R.id.setting_push_switch)).isChecked());
    }
}
