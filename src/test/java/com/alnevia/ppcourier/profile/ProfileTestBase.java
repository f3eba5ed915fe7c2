package com.alnevia.ppcourier.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.LoginRequester;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app signed in as a user made on the server; steps a user takes on the screens. */
abstract class ProfileTestBase extends AppTest {
    static final String PWD = "secret1";
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    /** Signs a new phone user up on the server; its data object with "phone" added. */
    static JSONObject newUser(String nickname) throws Exception {
        String phone = String.format("136%08d", next++);
        return signUp(phone, PWD, nickname).put("phone", phone);
    }

    /** Signs this device in as the user, through the app's own login. */
    static void signIn(JSONObject user) throws Exception {
        probe();
        LoginRequester.login("+86", user.getString("phone"), PWD);
        waitUntil(() -> user.optString("phone").equals(UserSession.getPhoneNumber()));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps a row of the list dialog shown last. */
    static void chooseRow(int row) {
        shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(row);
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

    static String text(android.view.View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    static void awaitToast(String text) {
        try {
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\"; the last one: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The device's media scanner: Android asks it about a camera's file:// target when the app
     * targets an API below 30, and it answers with the same file.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Lets the app start the camera (see MediaScanner). */
    static void camera() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** A picture as the camera or the gallery leaves it. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
