package com.alnevia.ppcourier.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.ResetPWActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SiginPhoneActivityRev;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SigninDetailActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SigninEmailActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SigninPhoneActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SigninVertificationActivity;
import com.alnevia.ppcourier.activity.update_email_phone.BindOrChangePhoneEmailActivity;
import com.alnevia.ppcourier.activity.update_email_phone.BindOrChangeVcodeActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.crop_image.ClipPictureActivity;
import com.alnevia.ppcourier.pic_view_and_select.PicSelectActivity;
import com.alnevia.ppcourier.receiver.KickoutReceiver;
import com.alnevia.ppcourier.util.LoginRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    /**
     * Seeded from the clock modulo 10,000,000, so each run uses new accounts on the static, shared
     * server. For example, a seed of 1234567 gives the phone "13701234567".
     */
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    private static String newPhone() {
        // %08d pads the counter to eight digits after the three-digit prefix.
        return String.format("137%08d", next++);
    }

    private static String newEmail() {
        // Shares the counter with newPhone, so no two accounts in a run repeat a number.
        return "mail.user" + next++ + "@example.info";
    }

    /** Signs an email account up on the server directly (another device). */
    private static void signUpByEmail(String email, String password) throws Exception {
        // Asks for the code first, so lastCode has one to return for the sign-up call.
        post("appaccess/getvcodebyemail", "email", email, "flag", "0");
        post("appaccess/signupbyemail", "email", email, "vcode", server.lastCode(email), "pwd", password,
                "nickname", "Mail user");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps a row of the list dialog the screen shows last. */
    private static void chooseRow(int row) {
        // The list dialog's content view is a ListView, and performItemClick on its shadow stands
        // in for the user's tap on that row.
        shadowOf((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(row);
    }

    /** The screen the activity starts next, once the server's answer has let it go on. */
    private static Intent next(Activity a) {
        // peek leaves the intent in place while waiting. getNextStartedActivity then consumes it,
        // so a second call waits for a later start.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails with both class names if the flow went to a different screen, before anything is
        // built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * Types into the phone fields without changing tabs.
     */
    private static void logIn(LoginSlideActivity login, String phone, String password) {
        type(login, R.id.login_phone_edit, phone);
        type(login, R.id.login_psw_et, password);
        click(login, R.id.login_bn);
        assertMain(next(login));
        // After a successful login, the login screen must also close itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInByPhone() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret1", "Phone user");
        probe();
        logIn(Robolectric.buildActivity(LoginSlideActivity.class).setup().get(), phone, "secret1");
        // Login type 1 is phone. The email test below expects 2.
        assertEquals(1, UserSession.getLastLoginType());
        assertEquals(phone, UserSession.getLoginPhoneNumber());
        assertEquals("Phone user", UserSession.getNickname());
        assertFalse(UserSession.getToken().isEmpty());
    }

    @Test
    public void logInByEmail() throws Exception {
        String email = newEmail();
        signUpByEmail(email, "secret1");
        probe();
        LoginSlideActivity login = Robolectric.buildActivity(LoginSlideActivity.class).setup().get();
        // Switches the login screen to its email tab.
        click(login, R.id.tab_2_tv);
        type(login, R.id.login_email_edit, email);
        type(login, R.id.login_email_psw_et, "secret1");
        click(login, R.id.login_email_bn);
        assertMain(next(login));
        assertEquals(2, UserSession.getLastLoginType());
        assertEquals(email, UserSession.getEmail());
        assertFalse(UserSession.getToken().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signUpByPhoneWithTheCodeTheServerSent() throws Exception {
        // The chooser scans DCIM first, and this JPEG is what the test expects at grid position 0
        // and as the returned path.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "face.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String phone = newPhone();
        probe();
        SiginPhoneActivityRev rev = Robolectric.buildActivity(SiginPhoneActivityRev.class).setup().get();
        type(rev, R.id.sign_in_phone_edit, phone);
        click(rev, R.id.activity_sign_in_phone_rev_get_vcode);
        waitUntil(() -> server.lastCode(phone) != null);
        type(rev, R.id.sign_in_vertification_phone_edit, server.lastCode(phone));
        click(rev, R.id.sign_in_phone_next);
        SigninDetailActivity detail = open(SigninDetailActivity.class, next(rev));

        // The avatar: "pictures" in the chooser, the picture in the gallery, then the crop frame.
        click(detail, R.id.signin_headicon);
        // Row 1 is the second row of the avatar chooser's list.
        chooseRow(1);
        Intent pick = next(detail);
        PicSelectActivity pics = open(PicSelectActivity.class, pick);
        GridView grid = (GridView) pics.findViewById(R.id.pic_select_grid);
        // Calls onItemClick for position 0, which ticks the picture.
        grid.performItemClick(null, 0, 0);
        click(pics, R.id.pic_select_done);
        assertEquals(picture.getAbsolutePath(), shadowOf(pics).getResultIntent().getStringArrayListExtra("dirs").get(0));
        // The screens are built apart, so the chooser's result is handed to the detail screen by
        // hand, with the same request intent.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(pics).getResultIntent());
        Intent crop = next(detail);
        ClipPictureActivity clip = open(ClipPictureActivity.class, crop);
        click(clip, R.id.sure);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // The crop screen's OK is delivered with no data intent.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, null);

        type(detail, R.id.signin_nickname_edit, "New courier");
        type(detail, R.id.signin_psw1_edit, "secret1");
        click(detail, R.id.signin_bn);
        assertMain(next(detail));
        // A completed sign-up also closes the first screen of the chain.
        assertTrue(rev.isFinishing());
        assertEquals("New courier", UserSession.getNickname());
        assertEquals(phone, UserSession.getLoginPhoneNumber());
        // The server keeps the cropped avatar under the name the app gave it (a UUID + ".jpg").
        assertTrue(post("appaccess/login", "countrycode", "+86", "usr", phone, "pwd", "secret1")
                .getJSONObject("data").getString("picurl1x").endsWith(".jpg"));
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        String phone = newPhone();
        signUp(phone, "oldpass", "Forgetful");
        probe();
        LoginSlideActivity login = Robolectric.buildActivity(LoginSlideActivity.class).setup().get();
        click(login, R.id.login_forget_tv);
        // Row 0 of the forgotten-password dialog leads to the phone path.
        chooseRow(0);
        SigninPhoneActivity ask = open(SigninPhoneActivity.class, next(login));
        type(ask, R.id.sign_in_phone_edit, phone);
        click(ask, R.id.sign_in_phone_next);
        SigninVertificationActivity check = open(SigninVertificationActivity.class, next(ask));
        type(check, R.id.sign_in_vertification_phone_edit, server.lastCode(phone));
        click(check, R.id.sign_in_vertification_next);
        ResetPWActivity reset = open(ResetPWActivity.class, next(check));
        type(reset, R.id.retrieve_pw_new_et, "newpass");
        type(reset, R.id.retrieve_pw_confirm_et, "newpass");
        click(reset, R.id.retrieve_ok_bn);
        assertMain(next(reset));

        // Logs out, so the login below can only pass with the new password.
        UserSession.clearSession();
        logIn(Robolectric.buildActivity(LoginSlideActivity.class).setup().get(), phone, "newpass");
        assertFalse(UserSession.getToken().isEmpty());
    }

    @Test
    public void changeTheEmail() throws Exception {
        String email = newEmail();
        String newEmail = newEmail();
        signUpByEmail(email, "secret1");
        probe();
        // Logs in without screens, then waits on the main looper until the session holds the
        // email.
        LoginRequester.loginByEmail(email, "secret1");
        waitUntil(() -> email.equals(UserSession.getEmail()));

        // EditInfoActivity's email row for a user who has an email: flag 3.
        Intent change = new Intent(RuntimeEnvironment.getApplication(), BindOrChangePhoneEmailActivity.class)
                .putExtra("flag", 3);
        BindOrChangePhoneEmailActivity bind = Robolectric.buildActivity(BindOrChangePhoneEmailActivity.class, change)
                .setup().get();
        click(bind, R.id.bind_bn);
        SigninEmailActivity ask = open(SigninEmailActivity.class, next(bind));
        type(ask, R.id.sign_in_email_edit, newEmail);
        click(ask, R.id.sign_in_email_next);
        BindOrChangeVcodeActivity code = open(BindOrChangeVcodeActivity.class, next(ask));
        type(code, R.id.bind_change_vcode_edit, server.lastCode(newEmail));
        click(code, R.id.bind_change_vcode_bn);
        // The code screen closes once the server has answered, which here marks success.
        waitUntil(code::isFinishing);
        assertEquals(newEmail, UserSession.getEmail());
        // The server itself now accepts the new email with the old password.
        assertEquals(0, post("appaccess/loginbyemail", "email", newEmail, "pwd", "secret1").getInt("status"));
    }

    @Test
    public void kickOutOpensMainWithTheCause() throws Exception {
        String phone = newPhone();
        signUp(phone, "secret1", "Kicked");
        probe();
        LoginRequester.login("+86", phone, "secret1");
        waitUntil(() -> !UserSession.getToken().isEmpty());

        // The broadcast KickoutCommand sends, delivered to the receiver the manifest names for it (Robolectric
        // does not deliver to manifest receivers itself).
        Application app = RuntimeEnvironment.getApplication();
        Intent kickout = new Intent("com.alnevia.ppcourier.Kickout").putExtra("cause", "Signed in on another phone");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(kickout, 0);
        // Checks that the manifest routes the action to KickoutReceiver before calling the
        // receiver directly.
        assertEquals(KickoutReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new KickoutReceiver().onReceive(app, kickout);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertMain(main);
        assertEquals("com.alnevia.ppcourier.OnKickout", main.getAction());
        // The receiver has already emptied the token before MainActivity starts.
        assertEquals("", UserSession.getToken());
        // MainActivity, built with the kick-out intent, must show the cause in a dialog.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals("Signed in on another phone",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedWithTheCodesToasts() {
        // Needs no account and no probe: each case is checked by the toast alone.
        LoginSlideActivity login = Robolectric.buildActivity(LoginSlideActivity.class).setup().get();
        click(login, R.id.login_bn);
        assertEquals(login.getString(R.string.user_null), ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone_edit, "13800000000");
        click(login, R.id.login_bn);
        assertEquals(login.getString(R.string.pw_null), ShadowToast.getTextOfLatestToast());
        // The email fields are typed on the same screen without switching tabs.
        type(login, R.id.login_email_edit, "not-an-email");
        type(login, R.id.login_email_psw_et, "secret1");
        click(login, R.id.login_email_bn);
        assertEquals(login.getString(R.string.format_email), ShadowToast.getTextOfLatestToast());

        SiginPhoneActivityRev rev = Robolectric.buildActivity(SiginPhoneActivityRev.class).setup().get();
        type(rev, R.id.sign_in_phone_edit, "13800000000");
        click(rev, R.id.sign_in_phone_next);
        assertEquals(rev.getString(R.string.vcode_null), ShadowToast.getTextOfLatestToast());

        SigninDetailActivity detail = Robolectric.buildActivity(SigninDetailActivity.class).setup().get();
        type(detail, R.id.signin_nickname_edit, "Nick");
        type(detail, R.id.signin_psw1_edit, "secret1");
        click(detail, R.id.signin_bn);
        // Nickname and password are filled but no avatar is chosen, so the picture toast is shown.
        assertEquals(detail.getString(R.string.pic_null), ShadowToast.getTextOfLatestToast());

        ResetPWActivity reset = Robolectric.buildActivity(ResetPWActivity.class).setup().get();
        type(reset, R.id.retrieve_pw_new_et, "newpass");
        // The confirmation is one letter short, so the two passwords differ.
        type(reset, R.id.retrieve_pw_confirm_et, "newpas");
        click(reset, R.id.retrieve_ok_bn);
        assertEquals(reset.getString(R.string.pw_not_match), ShadowToast.getTextOfLatestToast());
    }
}
