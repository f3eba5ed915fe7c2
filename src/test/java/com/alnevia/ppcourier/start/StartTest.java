/*
 * Tests the app's start and main screen against a live server. It covers splash's choice of next
 * screen on a first run, as a guest, and with a stored login that succeeds or fails, then the
 * guest feed and its filter, the visitor detail screen, the drawer's logout, back-to-exit, the
 * main screen's guide popup and the update dialog. Each test begins and ends with no session, and
 * every screen made through start is paused, stopped and destroyed after the test. Where the app
 * relies on the system, the test does that part itself: it runs the started services and advances
 * the main looper's clock for delayed work. Guide version preferences are set beforehand to skip
 * any guide a test is not about.
 */
package com.alnevia.ppcourier.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.DetailForVisitorActivity;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.activity.SplashActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;
import com.alnevia.ppcourier.config.UiState;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.UpdateEvent;
import com.alnevia.ppcourier.fragment.GuidePageTwoFragment;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;
import com.alnevia.ppcourier.service.DownloadApkService;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.service.InitialIconDataService;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.LoginRequester;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: SplashActivity's guide, probe, banner and login, then MainActivity's feed and drawer. */
public class StartTest extends AppTest {
    /**
     * Numbers start from the current time modulo 10,000,000, so one run's phones differ from
     * accounts that earlier runs made on the server. For example, next = 1234567 gives
     * "13701234567", and the next call gives "13701234568".
     */
    private static int next = (int) (System.currentTimeMillis() % 10000000);
    /**
     * An instance field, since JUnit makes a new instance for each test. The list only ever holds
     * that test's screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void guestState() {
        // A session left in static state by another test class would change the splash's flow, so
        // every test starts as a guest.
        UserSession.clearSession();
    }

    @After
    public void stopScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        // Clears the session after the screens are destroyed, so that the next test class starts
        // as a guest too.
        UserSession.clearSession();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible, as a
        // system launch would.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Runs the services the app started (the system would), location and icon data. */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes every started-service intent off the queue. Only the location and icon data
        // services are run. Intents for any other service are dropped without being run.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            if (name.equals(GetUserLatLngService.class.getName())) {
                Robolectric.buildService(GetUserLatLngService.class, i).create().startCommand(0, 1);
            } else if (name.equals(InitialIconDataService.class.getName())) {
                Robolectric.buildService(InitialIconDataService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /** Splash's next screen, once its own flow has chosen one (the clock runs on, for its delayed start). */
    private static Intent nextScreen(Activity from) {
        // Each poll moves the main looper's clock on by 100 ms, so the splash's delayed start can
        // fire. peek leaves the intent in the queue for the get that follows.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static String newPhone() {
        return String.format("137%08d", next++);
    }

    /**
     * The request type code is passed as a string. The price type, the fixed price of 12 and the
     * place are the same for every request.
     */
    private static void postRequest(String token, String title, String type) throws Exception {
        post("request/post", "token", token, "title", title, "requesttype", type, "pricetype", "1",
                "fixedprice", "12", "timetype", "1", "city", "Shanghai", "addr", "People's Square",
                "lat", "31.2330", "lng", "121.4751");
    }

    /** The request rows the home feed lists. */
    private static List<HomePageItemModel> feed(Activity main) {
        // The list has header views, so its adapter is a HeaderViewListAdapter. Rows are read from
        // the wrapped adapter, which keeps the headers out of the list and the indexes.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter)
                ((ListView) main.findViewById(R.id.home_fragment_list_view)).getAdapter();
        List<HomePageItemModel> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            rows.add((HomePageItemModel) adapter.getWrappedAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * Depth first, returns the first TextView whose text equals the given string exactly, or null
     * if no view has it.
     */
    private static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsTheGuideWhoseButtonEntersTheApp() {
        // No guide version is stored, so the splash shows the guide pager with 2 pages and 2 dots,
        // the first dot selected.
        SplashActivity splash = start(SplashActivity.class, null);
        ViewPager pager = splash.findViewById(R.id.view_pager);
        LinearLayout dots = splash.findViewById(R.id.guide_dots);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        pager.setCurrentItem(1);
        waitUntil(() -> dots.getChildAt(1).isSelected());
        // The second page's fragment exists only once the pager has moved to it, which is why the
        // wait on the dot comes first.
        Fragment pageTwo = null;
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuidePageTwoFragment) {
                pageTwo = f;
            }
        }
        pageTwo.getView().findViewById(R.id.button).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        // The button stores guide version 2. A second splash started afterwards then has no
        // view_pager, so the guide is not shown again.
        assertEquals(2, AccountPreferences.get(splash, "key_guide_pages_version", 0));
        SplashActivity again = start(SplashActivity.class, null);
        assertNull(again.findViewById(R.id.view_pager));
    }

    @Test
    public void guestStartOpensTheHomeFeedWithTheServersRequests() throws Exception {
        // Another user posts requests of types 101 and 502. Both guide versions are stored, so
        // neither the splash guide nor the main screen's guide popup gets in the way.
        String other = signUp(newPhone(), "other-pass", "Lily").getString("token");
        postRequest(other, "Bring the parcel from gate 2", "101");
        postRequest(other, "Clean the kitchen", "502");
        AccountPreferences.put(RuntimeEnvironment.getApplication(), "key_guide_pages_version", 2);
        AccountPreferences.put(RuntimeEnvironment.getApplication(), "guide_pages_in_main_activity_version", 1);

        SplashActivity splash = start(SplashActivity.class, null);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After the splash the session uses the test server's URL prefix.
        assertEquals(server.httpUrlPrefix(), UserSession.getHttpUrlPrefix());

        MainActivity main = start(MainActivity.class, next);
        // Runs the location and icon data services the main screen started. The feed is waited for
        // after this.
        runStartedServices();
        waitUntil(() -> !feed(main).isEmpty());
        boolean listed = false;
        for (HomePageItemModel row : feed(main)) {
            listed |= row.getTitle().equals("Bring the parcel from gate 2");
        }
        assertTrue(listed);

        // The category filter sends a group code (Food, 100): the feed keeps that group's sub-types.
        main.findViewById(R.id.type_rl_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.type_list_left)).performItemClick(null, 1, 0);
        // Row 1 of the filter list is chosen, and every row left must have requestType / 100 == 1.
        // For example, 101 / 100 = 1 is kept, while 502 / 100 = 5 must be gone.
        waitUntil(() -> !feed(main).isEmpty() && feed(main).stream().allMatch(r -> r.getRequestType() / 100 == 1));

        main.findViewById(R.id.tab_add).performClick();
        // Idling runs the fragment transaction the tab posted, so the "publish" fragment can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("publish"));
        main.findViewById(R.id.tab_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A guest's message tab shows a visitor login button, and that button starts
        // LoginSlideActivity.
        main.findViewById(R.id.visitor_login_btn).performClick();
        assertEquals(LoginSlideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestOpeningARequestSeesTheVisitorDetailAndReminder() throws Exception {
        String other = signUp(newPhone(), "other-pass", "Ann").getString("token");
        postRequest(other, "Walk the dog at six", "101");
        // The main screen is started without the splash, so probe() runs first.
        probe();
        MainActivity main = start(MainActivity.class, null);
        runStartedServices();
        waitUntil(() -> !feed(main).isEmpty());
        ListView list = main.findViewById(R.id.home_fragment_list_view);
        int row = 0;
        // Finds the row that has the posted title. If the title is missing, get throws once row
        // passes the end of the list.
        while (!feed(main).get(row).getTitle().equals("Walk the dog at six")) {
            row++;
        }
        // ListView positions count the header views, so the header count is added to the row
        // index.
        list.performItemClick(list, row + list.getHeaderViewsCount(), 0);

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailForVisitorActivity.class.getName(), detail.getComponent().getClassName());
        DetailForVisitorActivity visitor = start(DetailForVisitorActivity.class, detail);
        runStartedServices();
        waitUntil(() -> viewWithText(visitor.getWindow().getDecorView(), "Walk the dog at six") != null);
        visitor.findViewById(R.id.detail_expand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder is looked up in the framework fragment manager, not the support one.
        assertNotNull(visitor.getFragmentManager().findFragmentByTag("remind"));
    }

    @Test
    public void storedPhoneAccountIsLoggedInAgainOnStart() throws Exception {
        String phone = newPhone();
        signUp(phone, "auto-pass", "Max");
        // Stores the phone and password as a saved login. The splash then logs in with them before
        // choosing the next screen.
        UserSession.savePhoneLogin("+86", phone, "auto-pass");
        AccountPreferences.put(RuntimeEnvironment.getApplication(), "key_guide_pages_version", 2);

        SplashActivity splash = start(SplashActivity.class, null);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, UserSession.getPhoneNumber());
        assertTrue(!UserSession.getToken().isEmpty());

        MainActivity main = start(MainActivity.class, next);
        // The nickname given at sign-up appears in the main screen's views, which shows the login
        // took effect.
        assertNotNull(viewWithText(main.getWindow().getDecorView(), "Max"));
        // three seconds on, MainUpdateRunnable fetches the recommendation the publish window shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The expected text is fetched from the server with the same token, so the check does not
        // depend on the server's content.
        String expected = post("appaccess/recommend", "token", UserSession.getToken()).getJSONObject("data")
                .getJSONObject("recommend").getJSONObject("major").getString("content");
        waitUntil(() -> expected.equals(UiState.getTitle()));
    }

    @Test
    public void wrongStoredPasswordFailsThreeTimesThenStartsAsGuest() throws Exception {
        String phone = newPhone();
        signUp(phone, "right-pass", "Kim");
        UserSession.savePhoneLogin("+86", phone, "wrong-pass");
        AccountPreferences.put(RuntimeEnvironment.getApplication(), "key_guide_pages_version", 2);

        SplashActivity splash = start(SplashActivity.class, null);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The test checks only the end state: the session has neither a token nor a phone, and the
        // main screen opens as it does for a guest.
        assertEquals("", UserSession.getToken());
        assertEquals("", UserSession.getPhoneNumber());
    }

    @Test
    public void signedInDrawerLogsOut() throws Exception {
        String phone = newPhone();
        signUp(phone, "drawer-pass", "Zoe");
        probe();
        // Logs in through the app's own requester, then waits until the session holds this phone
        // before the token is read.
        LoginRequester.login("+86", phone, "drawer-pass");
        waitUntil(() -> phone.equals(UserSession.getPhoneNumber()));
        String token = UserSession.getToken();

        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.head_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View logout = viewWithText(main.getWindow().getDecorView(), main.getString(R.string.login_out));
        // The label itself may have no click listener, so the loop climbs its parents to the
        // clickable row. If no ancestor has one, getParent eventually gives null and the loop
        // throws.
        while (!logout.hasOnClickListeners()) {
            logout = (View) logout.getParent();
        }
        logout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming logs out, clears the token and restarts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserSession.getToken());
        // The old token is polled until the server rejects it with a non-zero status. A lambda
        // cannot throw checked exceptions, so they are rethrown as AssertionError.
        waitUntil(() -> {
            try {
                return post("appaccess/recommend", "token", token).getInt("status") != 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void backTwiceLeavesForTheHomeScreen() {
        AccountPreferences.put(RuntimeEnvironment.getApplication(), "guide_pages_in_main_activity_version", 1);
        MainActivity main = start(MainActivity.class, null);
        // The first back press only shows the toast and starts nothing. The second press starts an
        // intent in the home category.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.one_more_click_exit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void firstMainScreenShowsTheGuidePopupWhichTwoTapsClose() {
        MainActivity main = start(MainActivity.class, null);
        // The guide popup is shown after a delay, so the clock is moved on 200 ms before the
        // latest popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        // The first tap shows switch_btn. The second closes the popup and stores guide version 1.
        guide.getContentView().performClick();
        assertEquals(View.VISIBLE, guide.getContentView().findViewById(R.id.switch_btn).getVisibility());
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
        assertEquals(1, AccountPreferences.get(main, "guide_pages_in_main_activity_version", 0));
    }

    @Test
    public void newVersionDialogStartsTheDownload() {
        AccountPreferences.put(RuntimeEnvironment.getApplication(), "guide_pages_in_main_activity_version", 1);
        // postSticky keeps the event, so a subscriber that registers later still receives it. The
        // main screen is therefore started after the post.
        EventBus.getDefault().postSticky(new UpdateEvent("https://example.com/ppcourier.apk", "Faster feed"));
        MainActivity main = start(MainActivity.class, null);
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Faster feed", shadowOf(update).getMessage());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedService();
        // Skips other started services until the download service's intent appears. If none
        // exists, getNextStartedService returns null and the loop throws.
        while (!download.getComponent().getClassName().equals(DownloadApkService.class.getName())) {
            download = shadowOf(main).getNextStartedService();
        }
        assertEquals("https://example.com/ppcourier.apk", download.getStringExtra("url"));
    }
}
