/*
 * Drives the publish screen against the live server. In the first test a signed-in poster fills
 * the title, price, pay method, two pictures and a voice note, and the test then checks what the
 * server stored and what a second user's feed shows. The other tests check that an empty title or
 * price is refused, and that the address and the time are filled from the results of the map
 * screen and the calendar screen. Each test opens the screen through openPublish, which has
 * already run the location service, and calls pause before taps that would otherwise come too soon
 * after the last one. Child screens are opened from the intents the publish screen started, and
 * their result intents are passed back with receiveResult.
 */
package com.alnevia.ppcourier.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.activity.APublishResultActivity;
import com.alnevia.ppcourier.activity.NewTimeChooseActivity;
import com.alnevia.ppcourier.activity.gaodemap.GaodeMapActivity;
import com.alnevia.ppcourier.model.LocationInfo;
import com.alnevia.ppcourier.pic_view_and_select.PicSelectActivity;
import com.alnevia.ppcourier.service.UploadImageService;
import com.alnevia.ppcourier.util.CommonUtils;
import com.squareup.timessquare.CalendarCellView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Extends PosterTest, whose closeScreens destroys every screen opened with open after each test,
 * so no screen of this test takes the next test's events.
 */
public class PublishTest extends PosterTest {

    /**
     * A fresh folder for each test, deleted afterwards. The first test makes it the external
     * storage root, so the JPEGs it writes do not remain for later runs.
     */
    @Rule
    public TemporaryFolder phone = new TemporaryFolder();

    /**
     * Dispatches one touch at (1,1), using the current uptime as both the down time and the event
     * time. The record cell gets the down, move and up actions in that order, from separate calls.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /**
     * Searches the view tree depth first and collects only the calendar cells whose isCurrentMonth
     * is true. The today check below therefore looks only at the month on show.
     */
    private static void collectDays(View v, List<CalendarCellView> days) {
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()) {
            days.add((CalendarCellView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectDays(((ViewGroup) v).getChildAt(i), days);
        }
    }

    /**
     * Builds the intent that publish/StartTest shows the type grid sending: the publish screen
     * with the int extra "type" set to 101.
     */
    private static Intent publishIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), APublishActivity.class).putExtra("type", 101);
    }

    @Test
    public void requestWithTwoPhotosAndAVoiceNoteReachesAnotherUsersFeed() throws Exception {
        // Two pictures in the phone's camera folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(phone.newFolder("storage", "emulated", "0").toPath());
        // Once the public directory root is set, DCIM resolves inside the temporary folder. The
        // folder starts empty, so mkdirs has to create it before the files are written.
        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        camera.mkdirs();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(camera, name))) {
                // A real 40x30 JPEG is written under each name, so the picture picker lists
                // decodable image files.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Two fresh accounts. The poster publishes, and the neighbour only reads the home feed,
        // which shows the request reached another user.
        JSONObject poster = newUser("Poster"), neighbour = newUser("Neighbour");
        signIn(poster);
        APublishActivity publish = openPublish(publishIntent());
        String addr = ((TextView) publish.findViewById(R.id.new_publish_addr_tv)).getText().toString();
        // The address text comes from the location fix that openPublish gave the screen. The same
        // string must come back as the server's addr field further down.
        assertEquals("Shanghai 31.23040, 121.47370", addr);

        ((EditText) publish.findViewById(R.id.new_publish_title_et)).setText("Bring my keys");
        // Taps the keys 3 and 0 on the keypad, then OK. The price row then reads "Fixed price
        // $30", and the server later reports fixedprice 30.
        enterPrice(publish, "30");
        assertEquals("Fixed price $30", ((TextView) publish.findViewById(R.id.new_publish_price_et)).getText().toString());

        // Paid in cash: the pay method sheet's offline entry.
        pause();
        // The pay method sheet's grid adapter yields MenuItems, so the loop finds the offline
        // entry by its id, not by its position. The server later reports paytype 1 for this
        // choice.
        publish.findViewById(R.id.new_publish_pay_method_ll).performClick();
        GridView methods = ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            Object entry = methods.getAdapter().getItem(i);
            if (entry instanceof MenuItem && ((MenuItem) entry).getItemId() == R.id.pay_offline) {
                methods.performItemClick(null, i, i);
            }
        }

        // The "add" cell, then "pictures on the phone", then two of them.
        GridView grid = publish.findViewById(R.id.new_publish_gridview);
        // The tap opens an alert dialog whose content is a list of picture sources. Row 1 of that
        // list is the phone's pictures.
        grid.performItemClick(null, 0, 0);
        ListView sources = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        sources.performItemClick(null, 1, 1);
        // The picker is started for a result. Its "limit" extra is asserted as 7.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(7, pick.getIntExtra("limit", 0));
        // The picker is opened from the very intent the publish screen started, so it reads the
        // same extras. Grid positions 0 and 1 are the first two pictures it lists, which are the
        // two files just written.
        PicSelectActivity pics = open(PicSelectActivity.class, pick);
        ((GridView) pics.findViewById(R.id.pic_select_grid)).performItemClick(null, 0, 0);
        ((GridView) pics.findViewById(R.id.pic_select_grid)).performItemClick(null, 1, 1);
        pics.findViewById(R.id.pic_select_done).performClick();
        // receiveResult delivers the picker's result under the original request intent, as the
        // system does for startActivityForResult. After this the grid adapter reports 4 items.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(pics).getResultIntent());
        assertEquals(4, grid.getAdapter().getCount());

        // Hold the record cell for a second and a half.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The 100 ms idle beforehand lets the grid lay out its children. Without it, getChildAt(3)
        // could return null.
        View record = grid.getChildAt(3).findViewById(R.id.grid_rl);
        touch(record, MotionEvent.ACTION_DOWN);
        // Thread.sleep lets wall-clock time pass between the touch actions, which looper idling
        // would not. The hold lasts about 1.75 s in all, and the server later reports voicelength
        // 2.
        Thread.sleep(250);
        touch(record, MotionEvent.ACTION_MOVE);
        // The microphone writes the file the recorder was given.
        Field name = APublishActivity.class.getDeclaredField("voiceFileName");
        // voiceFileName is private, so it is read by reflection. It is read after the down and
        // move, once the screen has named the file. The few bytes written under that name give the
        // upload a file with an Ogg header.
        name.setAccessible(true);
        String voice = (String) name.get(publish);
        try (FileOutputStream out = new FileOutputStream(new File(CommonUtils.getAudioDir(publish), voice))) {
            out.write(new byte[] {'O', 'g', 'g', 'S', 0, 2});
        }
        Thread.sleep(1500);
        touch(record, MotionEvent.ACTION_UP);
        // The count is the same as before recording, so the voice note adds no cell to the grid.
        assertEquals(4, grid.getAdapter().getCount());

        // Publishing starts UploadImageService. The test runs the service's handleIntent itself,
        // with the last intent started for it, as the system would.
        publish.findViewById(R.id.publish_request_bn).performClick();
        Robolectric.buildIntentService(UploadImageService.class, startedService(UploadImageService.class))
                .create().handleIntent();
        // A one-slot array lets the lambda keep the intent it found. Each poll takes one started
        // activity off the queue, so any other activity started before the result screen is
        // skipped.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(publish).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(APublishResultActivity.class.getName()));
        assertEquals(publish.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        // On success the screen shows the success toast and finishes itself, after starting the
        // result screen.
        assertTrue(publish.isFinishing());

        String rid = next[0].getStringExtra("id");
        // The request is read back with the poster's token. Each field is compared with what the
        // screen was given: the title, the keypad price, the offline pay method, the address text,
        // both pictures and the voice file name.
        JSONObject detail = post("request/detail", "token", poster.getString("token"), "requestid", rid)
                .getJSONObject("data");
        assertEquals("Bring my keys", detail.getString("title"));
        assertEquals(30, detail.getInt("fixedprice"));
        assertEquals(1, detail.getInt("paytype"));
        assertEquals(addr, detail.getString("addr"));
        assertEquals(2, detail.getJSONArray("picurls").length());
        assertTrue(detail.getString("voiceurl").endsWith("/" + voice));
        assertEquals(2, detail.getInt("voicelength"));

        JSONArray feed = post("home/main", "token", neighbour.getString("token")).getJSONArray("data");
        // The new request must be at index 0 of the neighbour's feed, with the same title.
        assertEquals(rid, feed.getJSONObject(0).getString("requestid"));
        assertEquals("Bring my keys", feed.getJSONObject(0).getString("title"));
    }

    @Test
    public void emptyTitleOrPriceIsRefused() throws Exception {
        // A fresh poster, so no earlier draft or session affects the checks.
        signIn(newUser("Poster"));
        APublishActivity publish = openPublish(publishIntent());
        pause();
        publish.findViewById(R.id.publish_request_bn).performClick();
        // With neither a title nor a price, the title check fires first. The price check fires
        // only once a title is set.
        assertEquals(publish.getString(R.string.title_null), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.new_publish_title_et)).setText("Walk the dog");
        pause();
        publish.findViewById(R.id.publish_request_bn).performClick();
        assertEquals(publish.getString(R.string.price_null), ShadowToast.getTextOfLatestToast());
        // No service was started after openPublish, which took the location intent off the queue.
        // So neither tap reached the upload.
        assertEquals(null, shadowOf(publish).getNextStartedService());
    }

    @Test
    public void addressIsPickedOnTheMap() throws Exception {
        signIn(newUser("Poster"));
        APublishActivity publish = openPublish(publishIntent());
        pause();
        // Tapping the address row starts the map screen for a result.
        publish.findViewById(R.id.new_publish_addr_ll).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(GaodeMapActivity.class.getName(), pick.getComponent().getClassName());
        GaodeMapActivity map = open(GaodeMapActivity.class, pick);
        ListView places = map.findViewById(R.id.regeocoding_result_list);
        waitUntil(() -> places.getAdapter().getCount() > 0);
        // The places lie around the fix: none from the search the map makes at 0,0 before it.
        assertEquals(31.2304, ((LocationInfo) places.getAdapter().getItem(0)).getLatitude(), 0.01);
        // The last listed place is picked and confirmed. After the result intent is passed back,
        // the address line must read the place's address, a space, then its name.
        int last = places.getAdapter().getCount() - 1;
        places.performItemClick(null, last, last);
        map.findViewById(R.id.activity_baidu_button).performClick();
        LocationInfo place = (LocationInfo) places.getAdapter().getItem(last);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(place.getAddress() + " " + place.getName(),
                ((TextView) publish.findViewById(R.id.new_publish_addr_tv)).getText().toString());
    }

    @Test
    public void bookedDayIsChosenOnTheCalendar() throws Exception {
        signIn(newUser("Poster"));
        APublishActivity publish = openPublish(publishIntent());
        ((Switch) publish.findViewById(R.id.time_switch)).setChecked(true);
        assertEquals(publish.getString(R.string.tip_yuyue), ((TextView) publish.findViewById(R.id.time_tip)).getText().toString());
        pause();
        publish.findViewById(R.id.new_publish_time_ll).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        NewTimeChooseActivity calendar = open(NewTimeChooseActivity.class, pick);
        // Tap today's cell.
        List<CalendarCellView> days = new ArrayList<>();
        // Only cells of the month on show are collected, and the one whose isToday is true is
        // clicked.
        collectDays(calendar.findViewById(R.id.calendar_view), days);
        for (CalendarCellView day : days) {
            if (day.isToday()) day.performClick();
        }
        calendar.findViewById(R.id.time_choose_save_bn).performClick();
        Intent result = shadowOf(calendar).getResultIntent();
        // The time extra is in seconds, so it is multiplied by 1000 for Calendar. A missing extra
        // gives 0, which falls in 1970 and fails the day-of-year check.
        long time = result.getLongExtra("time", 0);
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(time * 1000);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), chosen.get(Calendar.DAY_OF_YEAR));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, result);
        // The time row shows formatTimeRange with the chosen time passed as both the start and the
        // end.
        assertEquals(CommonUtils.formatTimeRange(time, time),
                ((TextView) publish.findViewById(R.id.new_publish_time_tv)).getText().toString());
    }
}
