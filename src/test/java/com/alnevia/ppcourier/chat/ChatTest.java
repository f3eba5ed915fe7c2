/*
 * Runs both sides of a chat. The app signs in as user A and talks through SocketService, while a
 * Peer opens its own TCP socket to the same server as user B and speaks the line-based JSON
 * protocol. Each test signs both users up, creates the service by hand and waits for the app's
 * socket login. It then sends text, photo, voice or location each way and checks both what B reads
 * and what ChatRepository stored. await advances the main looper alongside real time because
 * replies arrive on background threads, and stopAll tears down the screens, the service and each
 * peer socket after every test.
 */
package com.alnevia.ppcourier.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.ppcourier.AppTest;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.ChatDetailActivity;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.activity.SocketService;
import com.alnevia.ppcourier.activity.SystemMsgActivity;
import com.alnevia.ppcourier.activity.WebviewActivity;
import com.alnevia.ppcourier.activity.gaodemap.GaodeMapActivity;
import com.alnevia.ppcourier.activity.gaodemap.GaodeMapForViewActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.NewSystemMsgEvent;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.LocationInfo;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.model.json_model.SystemMsgModel;
import com.alnevia.ppcourier.pic_view_and_select.PicSelectActivity;
import com.alnevia.ppcourier.service.GrabLogsService;
import com.alnevia.ppcourier.service.UploadImageService;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.LoginRequester;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Two users chat through the server stand-in's socket: the app is user A, and B is another device
 * speaking the chat protocol on its own socket.
 */
public class ChatTest extends AppTest {
    /**
     * Seeds phone numbers from the clock so repeated runs against the same server get new users;
     * each signIn takes two consecutive values.
     */
    private static int next = (int) (System.currentTimeMillis() % 10000000);

    private ServiceController<SocketService> socket;
    /**
     * Every screen opened through open is kept so stopAll can pause, stop and destroy it; tests
     * that close a screen themselves remove it first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<Peer> peers = new ArrayList<>();
    /**
     * Counts login broadcasts from SocketService; the reconnect test expects a second one.
     */
    private int logins;
    private String me;
    private Peer b;

    @After
    public void stopAll() throws Exception {
        // socket is null when no signIn ran or when a test has already destroyed the service
        // itself.
        if (socket != null) socket.destroy();
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        // Closing each socket makes that peer's reader thread leave its readLine loop.
        for (Peer p : peers) p.s.close();
    }

    /** B's device: its own chat socket, logged in with B's token; a thread keeps the lines it reads. */
    class Peer {
        final String id;
        final Socket s;
        final Writer out;
        final List<JSONObject> lines = new CopyOnWriteArrayList<>();
        int reqid;

        Peer(JSONObject user) throws Exception {
            id = user.getString("userid");
            // B connects to the same host the app uses for chat, on the server's TCP port.
            s = new Socket(UserSession.getTcpServerIp(), server.tcpPort());
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            // The peer is registered before reading starts, so stopAll closes this socket even if
            // the login below fails.
            peers.add(this);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(() -> {
                try {
                    // Each line is one JSON message; a null line means the server closed the
                    // stream.
                    for (String line; (line = in.readLine()) != null; ) lines.add(new JSONObject(line));
                } catch (Exception e) {
                    // socket closed
                }
            });
            // A daemon thread, so a reader still blocked on its socket cannot keep the JVM
            // running.
            reader.setDaemon(true);
            reader.start();
            // B logs in before the constructor returns, and only status 0 is accepted.
            assertEquals(0, send("login", "token", user.getString("token")).getInt("status"));
        }

        /**
         * Numbers each request so its ack can be matched: a peer's first send is reqid 1 and waits
         * for the ack whose ackid is 1.
         */
        JSONObject send(String cmd, Object... param) throws Exception {
            JSONObject p = new JSONObject();
            // Arguments are read two at a time, so they must alternate a String name with its
            // value.
            for (int i = 0; i < param.length; i += 2) p.put((String) param[i], param[i + 1]);
            int id = ++reqid;
            // Each message is one JSON line ended by CRLF; the flush sends it now instead of
            // leaving it in the writer's buffer.
            out.write(new JSONObject().put("cmd", cmd).put("reqid", id).put("param", p) + "\r\n");
            out.flush();
            return next("ack", id);
        }

        /** The next line of this cmd (for an ack, the one answering ackid), while the app runs on. */
        JSONObject next(String cmd, int ackid) {
            // A one-slot array carries the match out of the lambda.
            JSONObject[] found = new JSONObject[1];
            await(() -> {
                // CopyOnWriteArrayList iterates over a snapshot, so the reader thread can append
                // and this loop can remove without disturbing the iteration.
                for (JSONObject j : lines) {
                    // A negative ackid matches any line of the command; otherwise the line must
                    // answer that request.
                    if (j.optString("cmd").equals(cmd) && (ackid < 0 || j.optInt("ackid") == ackid)) {
                        // Removing the match means each line is returned once, so two waits for
                        // chatmsg get two different messages.
                        lines.remove(j);
                        found[0] = j;
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        JSONObject chatmsg() throws Exception {
            // Only the data object of the chat message is returned.
            return next("chatmsg", -1).getJSONObject("data");
        }
    }

    /** Runs the main looper, its clock following the real one, until the condition holds. */
    static void await(BooleanSupplier condition) {
        // The test fails after twenty seconds of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the paused looper by 20 ms runs posted work and timers, and the real sleep
            // gives the socket and reader threads time, so both clocks move together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A signs in on the app (as SplashActivity's auto-login does); B signs up on its own device. */
    private void signIn() throws Exception {
        // Two consecutive numbers from the counter: for example, a counter of 1234567 gives
        // 13601234567 for A and 13601234568 for B.
        String phoneA = String.format("136%08d", next++), phoneB = String.format("136%08d", next++);
        me = signUp(phoneA, "secret1", "Alice").getString("userid");
        JSONObject userB = signUp(phoneB, "secret1", "Bob");
        probe();
        // The session is cleared so the login starts fresh instead of reusing a token from an
        // earlier test.
        UserSession.clearSession();
        LoginRequester.login("+86", phoneA, "secret1");
        // A non-empty token marks the login as done.
        waitUntil(() -> !UserSession.getToken().isEmpty());
        // B is created only after A has a token, and B logs in over its own socket.
        b = new Peer(userB);
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts with flag 8 are counted as logins; any other broadcast on this
                // action is ignored.
                if (intent.getIntExtra("flag", 0) == 8) logins++;
            }
        }, new IntentFilter(SocketService.ACTION_ON_MSG));
        // The service is created after the receiver is registered, so none of its login broadcasts
        // can be missed.
        socketService();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the intent is for a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The latest request the app made to start this service. */
    private static Intent started(Class<?> service) {
        Intent found = null;
        // Drains the whole queue of started services and keeps the last match, so later calls see
        // only services started after this one; returns null if none was started.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) found = i;
        }
        return found;
    }

    /** The system's side of SocketService: it runs, and every bindService gets its binder. */
    private void socketService() {
        Intent intent = new Intent(app(), SocketService.class);
        socket = Robolectric.buildService(SocketService.class, intent).create();
        // Robolectric's bindService connects only to services registered this way, so every bind
        // to SocketService gets this service's binder.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), SocketService.class),
                socket.get().onBind(intent));
    }

    /** The screen asked for SocketService, which logs in once the app is in front. */
    private void awaitLogin() {
        // The screen must have started SocketService; logins rises only once the service reports a
        // login.
        assertNotNull(started(SocketService.class));
        await(() -> logins > 0);
    }

    /** A opens the chat with B, as a profile or an applicant card does. */
    private ChatDetailActivity openChat() throws Exception {
        signIn();
        Intent intent = new Intent(app(), ChatDetailActivity.class);
        intent.putExtra("msgeeid", b.id);
        intent.putExtra("nickname", "Bob");
        intent.putExtra("2x", "");
        ChatDetailActivity chat = open(ChatDetailActivity.class, intent);
        awaitLogin();
        return chat;
    }

    private MsgModel last(boolean mine) {
        // Returns the first message, in the order loadMessages(b.id, 0) gives, whose isme flag is
        // "1" for A's own message or "0" for B's.
        for (Object o : ChatRepository.loadMessages(b.id, 0)) {
            MsgModel m = (MsgModel) o;
            if (m.getIsme().equals(mine ? "1" : "0")) return m;
        }
        return null;
    }

    private void awaitSent() {
        // A sent message counts as done when its sending flag is 0 and it has a message id.
        await(() -> last(true) != null && last(true).getSendingFlag() == 0 && last(true).getMsgId() != null);
    }

    private void awaitReceived(int type) {
        // The type codes as these tests use them: 0 text, 1 voice, 2 photo, 3 location.
        await(() -> last(false) != null && last(false).getMsgType() == type);
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Fetches the file a message points to, so its bytes can be compared with what was
            // sent.
            return in.readAllBytes();
        }
    }

    private static ListView list(Activity a, int id) {
        // Some lists are inflated late, so this waits for the view to exist before casting.
        await(() -> a.findViewById(id) != null);
        return (ListView) a.findViewById(id);
    }

    @Test
    public void textWithEmojiArrivesBothWaysAndStaysAfterRestart() throws Exception {
        ChatDetailActivity chat = openChat();
        chat.findViewById(R.id.chat_detail_icon_emoji).performClick();
        // The emoji panel appears asynchronously, so the test waits for it and then for the first
        // page's grid.
        await(() -> chat.findViewById(R.id.emoji_icons_fl).getVisibility() == View.VISIBLE);
        View pager = chat.findViewById(R.id.chat_detail_emoji_pager);
        await(() -> pager.findViewById(R.id.chat_emoji_grid_view) != null);
        GridView emojis = (GridView) pager.findViewById(R.id.chat_emoji_grid_view);
        // Tapping the first cell inserts the first name in emoji_icon_name_space_array, which the
        // sent text must start with.
        emojis.performItemClick(null, 0, 0);
        String emoji = chat.getResources().getStringArray(R.array.emoji_icon_name_space_array)[0];
        ((EditText) chat.findViewById(R.id.chat_detail_msg_edit)).append(" hello, 50% done");
        chat.findViewById(R.id.chat_detail_send).performClick();

        // B must see msgtype 0 with the emoji name followed by the typed text, percent sign
        // included.
        JSONObject got = b.chatmsg();
        assertEquals(0, got.getInt("msgtype"));
        assertEquals(emoji + " hello, 50% done", got.getString("msgtext"));
        assertEquals(me, got.getJSONObject("msger").getString("msgerid"));
        // The app's own copy must also be marked as sent.
        awaitSent();

        b.send("sendtext", "msgeeid", me, "content", "hi Alice");
        awaitReceived(0);
        assertEquals("hi Alice", last(false).getMsgText());
        ListView msgs = list(chat, R.id.msg_list);
        // There are two rows, A's message then B's reply, so B's text is in row 1 on the left
        // side.
        await(() -> msgs.getAdapter().getCount() == 2);
        assertEquals("hi Alice", ((TextView) msgs.getAdapter().getView(1, null, msgs)
                .findViewById(R.id.msg_left_you_text_msg)).getText().toString());

        // The first chat screen is destroyed and a new one opened, so the two messages must come
        // from storage.
        screens.remove(0).pause().stop().destroy();
        Intent again = new Intent(app(), ChatDetailActivity.class).putExtra("msgeeid", b.id).putExtra("nickname", "Bob");
        ListView reopened = list(open(ChatDetailActivity.class, again), R.id.msg_list);
        assertEquals(2, reopened.getAdapter().getCount());
    }

    @Test
    public void olderMessagesShowWhenScrolledToTheTop() throws Exception {
        openChat();
        // Sixteen messages are sent without waiting for each one to arrive.
        for (int i = 1; i <= 16; i++) b.send("sendtext", "msgeeid", me, "content", "note " + i);
        // The wait ends when page 1 of the stored messages holds one message, so all sixteen are
        // stored and they span two pages.
        await(() -> ChatRepository.loadMessages(b.id, 1).size() == 1);
        screens.remove(0).pause().stop().destroy();
        Intent again = new Intent(app(), ChatDetailActivity.class).putExtra("msgeeid", b.id).putExtra("nickname", "Bob");
        ListView reopened = list(open(ChatDetailActivity.class, again), R.id.msg_list);
        // Scrolling to the top is what makes the screen load the older page.
        reopened.setSelection(0);
        await(() -> reopened.getAdapter().getCount() == 16);
        // Once loaded, the oldest message comes first.
        assertEquals("note 1", ((MsgModel) reopened.getAdapter().getItem(0)).getMsgText());
    }

    @Test
    public void photoArrivesBothWays() throws Exception {
        // A 64 by 48 JPEG is placed in the camera folder so the picker has a picture to offer.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "chat.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChatDetailActivity chat = openChat();
        GridView menu = (GridView) chat.findViewById(R.id.chat_detail_menu);
        menu.performItemClick(null, 0, 0);
        // The first menu entry starts the picker for a result, and that request is answered by
        // hand below.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        PicSelectActivity pics = open(PicSelectActivity.class, pick);
        ((GridView) pics.findViewById(R.id.pic_select_grid)).performItemClick(null, 0, 0);
        pics.findViewById(R.id.pic_select_done).performClick();
        // Robolectric does not route results between activities, so the picker's result is
        // delivered to the chat screen here.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(pics).getResultIntent());
        Intent upload = started(UploadImageService.class);
        // The upload service runs synchronously on this thread.
        Robolectric.buildIntentService(UploadImageService.class, upload).create().handleIntent();

        JSONObject got = b.chatmsg();
        assertEquals(2, got.getInt("msgtype"));
        // The URL B receives must serve a non-empty file.
        assertTrue(download(got.getString("photourl1x")).length > 0);
        awaitSent();
        assertEquals(2, last(true).getMsgType());

        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // B streams a photo as base64 with a width of 10 and a height of 20.
        b.send("sendstreamphoto", "msgeeid", me, "photoid", "b.jpg", "photowidth", 10, "photoheight", 20,
                "photocontent", Base64.getEncoder().encodeToString(photo));
        awaitReceived(2);
        // The stored height comes through as the text "20".
        assertEquals("20", last(false).getPhotoheight2x());
        assertTrue(Arrays.equals(photo, download(last(false).getPhotoUrl1x())));
    }

    @Test
    public void voiceArrivesBothWays() throws Exception {
        ChatDetailActivity chat = openChat();
        // The extension button shows the hold-to-record button.
        chat.findViewById(R.id.extension_1).performClick();
        View record = chat.findViewById(R.id.chat_record_button);
        await(() -> record.getVisibility() == View.VISIBLE);
        // A press at (10, 100) with both times 0 starts a recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The microphone: what the recorder writes to the file the screen named.
        Field name = ChatDetailActivity.class.getDeclaredField("recordFileName");
        name.setAccessible(true);
        byte[] voice = "OggS voice".getBytes(StandardCharsets.US_ASCII);
        // The bytes go to the file named in recordFileName, read by reflection, as a recorder
        // would write them.
        Files.write(new File(CommonUtils.getAudioDir(chat), (String) name.get(chat)).toPath(), voice);
        // About 1.3 s of real time passes before the release.
        Thread.sleep(1300);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 10, 100, 0));

        JSONObject got = b.chatmsg();
        assertEquals(1, got.getInt("msgtype"));
        // A hold of roughly 1.3 s is reported as a length of 2.
        assertEquals(2, got.getInt("voicelength"));
        // The downloaded voice must match the written bytes exactly.
        assertTrue(Arrays.equals(voice, download(got.getString("voiceurl"))));
        awaitSent();

        b.send("sendstreamvoice", "msgeeid", me, "voiceid", "b.ogg", "voicelength", 3,
                "voicecontent", Base64.getEncoder().encodeToString(voice));
        awaitReceived(1);
        // B's given length of 3 is kept as the record time, and the URL ends in B's voice id.
        assertEquals(3, last(false).getRecordTime());
        assertTrue(last(false).getAudioUrl().endsWith("/b.ogg"));
    }

    private static int near(ListView places) {
        // Returns the first place north of latitude 31, or -1 while none is listed yet.
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            if (((LocationInfo) places.getAdapter().getItem(i)).getLatitude() > 31) return i;
        }
        return -1;
    }

    @Test
    public void locationArrivesBothWaysAndOpensOnTheMap() throws Exception {
        ChatDetailActivity chat = openChat();
        ((GridView) chat.findViewById(R.id.chat_detail_menu)).performItemClick(null, 2, 2);
        // Menu item 2 starts the map picker for a result.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        GaodeMapActivity map = open(GaodeMapActivity.class, pick);
        // The user taps the nearby place found around the location fix.
        ListView places = (ListView) map.findViewById(R.id.regeocoding_result_list);
        // Places arrive asynchronously after the location fix, so the test waits for one north of
        // 31 degrees.
        await(() -> near(places) >= 0);
        places.performItemClick(null, near(places), 0);
        map.findViewById(R.id.activity_baidu_button).performClick();
        // The map's result is handed back to the chat screen by hand.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        JSONObject got = b.chatmsg();
        assertEquals(3, got.getInt("msgtype"));
        // The shared latitude must be within 0.01 of 31.2304.
        assertEquals(31.2304, got.getDouble("sharedlat"), 0.01);
        assertFalse(got.getString("sharedaddr").isEmpty());
        awaitSent();

        b.send("sendlocation", "msgeeid", me, "sharedaddr", "People's Square", "sharedlat", 31.23, "sharedlng", 121.47);
        awaitReceived(3);
        assertEquals("People's Square", last(false).getSharedAddr());
        ListView msgs = list(chat, R.id.msg_list);
        await(() -> msgs.getAdapter().getCount() == 2);
        // Row 1 is B's location; tapping its map image opens the viewer with the address.
        msgs.getAdapter().getView(1, null, msgs).findViewById(R.id.msg_left_you_image_map).performClick();
        Intent view = shadowOf(chat).getNextStartedActivity();
        GaodeMapForViewActivity shown = open(GaodeMapForViewActivity.class, view);
        assertEquals("People's Square", view.getStringExtra("addr"));
        assertFalse(shown.isFinishing());
    }

    @Test
    public void aRemoteTraceUploadsTheAppsSocketLog() throws Exception {
        openChat();
        // Starts a trace for A; the 4 matches the trace length given in the note below.
        server.startTrace(me, 0, 4);
        Intent[] trace = new Intent[1];
        // The trace reaches the app as a start of GrabLogsService, which the test then runs
        // itself.
        await(() -> (trace[0] = started(GrabLogsService.class)) != null);
        ServiceController<GrabLogsService> grab = Robolectric.buildService(GrabLogsService.class, trace[0]).create();
        try {
            grab.startCommand(0, 1);
            // A message sent during the trace gives the socket log a line to record.
            b.send("sendtext", "msgeeid", me, "content", "traced");
            // The trace ends after its 4 s, and the app uploads what logcat gave it: its socket lines alone.
            await(() -> server.uploadedLogs().stream()
                    .anyMatch(l -> l.contains("D/SocketTest: >>> ") && l.contains("\"msgtext\":\"traced\"")));
            // Lines from the log service itself must not be part of the upload.
            assertFalse(server.uploadedLogs().stream().anyMatch(l -> l.contains("/LogService: ")));
        } finally {
            // The service is destroyed even if a wait fails.
            grab.destroy();
        }
    }

    @Test
    public void reconnectsAfterTheSocketDrops() throws Exception {
        ChatDetailActivity chat = openChat();
        // The server cuts A's chat connection.
        server.dropChat(me);
        // Two logins are expected: the first from openChat and a second after the reconnect.
        await(() -> logins == 2);
        b.send("sendtext", "msgeeid", me, "content", "still there?");
        awaitReceived(0);
        ((EditText) chat.findViewById(R.id.chat_detail_msg_edit)).setText("yes");
        chat.findViewById(R.id.chat_detail_send).performClick();
        // A message sent after the reconnect still reaches B.
        assertEquals("yes", b.chatmsg().getString("msgtext"));
    }

    @Test
    public void socketThreadsEndWhenTheServiceStopsInTheBackground() throws Exception {
        // Threads alive before the chat opens are left out of the count.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        openChat();
        List<Thread> threads = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().matches("Tcp(Receiver|Sender) thread") && !before.contains(t)) threads.add(t);
        }
        // Exactly one receiver thread and one sender thread must be new.
        assertEquals(2, threads.size());
        // In the background the socket is closed and both threads wait for the next connection.
        ActivityController<?> chat = screens.remove(0);
        // Pausing the only screen sends the app to the background.
        chat.pause();
        for (Thread t : threads) {
            // The test waits until each thread's stack shows waitForSocketConnect.
            await(() -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getMethodName().equals("waitForSocketConnect")));
        }
        socket.destroy();
        // Cleared so stopAll does not destroy the service a second time.
        socket = null;
        for (Thread t : threads) {
            // Each thread has 10 s to end after the service is gone.
            t.join(10000);
            assertFalse(t.getName(), t.isAlive());
        }
        // This screen was removed from screens, so it is finished here.
        chat.stop().destroy();
    }

    @Test
    public void unreadBadgeAndChatList() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        awaitLogin();
        // The first login's contact refresh counts the welcome system message as unread.
        await(() -> (int) AccountPreferences.get(main, MainActivity.unreadCountKey, -1) == 1);
        main.findViewById(R.id.tab_msg).performClick();
        ListView chats = list(main, R.id.chat_list);
        b.send("sendtext", "msgeeid", me, "content", "are you free?");

        TextView badge = (TextView) main.findViewById(R.id.new_message_iconic);
        // The badge shows 2: the welcome notice plus B's message.
        await(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
        await(() -> chats.getAdapter().getCount() == 2);
        // The system row and Bob's row can come in either order.
        int bob = "Bob".equals(((ChatListItem) chats.getAdapter().getItem(0)).getNickname()) ? 0 : 1;
        ChatListItem row = (ChatListItem) chats.getAdapter().getItem(bob);
        assertEquals("Bob", row.getNickname());
        assertEquals(1, row.getUnreadmsgcount());
        assertEquals("are you free?", row.getMsg());

        chats.performItemClick(null, bob, bob);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.id, chat.getStringExtra("msgeeid"));
        // After Bob's chat is opened, the stored count is back to 1, the welcome notice alone.
        assertEquals(1, (int) AccountPreferences.get(main, MainActivity.unreadCountKey, -1));
    }

    @Test
    public void systemMessageOpensItsPage() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        awaitLogin();
        main.findViewById(R.id.tab_msg).performClick();
        ListView chats = list(main, R.id.chat_list);
        // A single row is expected: the welcome system message.
        await(() -> chats.getAdapter().getCount() == 1);
        chats.performItemClick(null, 0, 0);
        SystemMsgActivity messages = open(SystemMsgActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = list(messages, R.id.activity_system_msg_list);
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Welcome to PPCourier", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.adapter_system_msg_title_tv)).getText().toString());

        rows.performItemClick(null, 0, 0);
        Intent page = shadowOf(messages).getNextStartedActivity();
        WebviewActivity web = open(WebviewActivity.class, page);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.activity_web_view)).getLastLoadedUrl();
        // The web view loads the exact URL the notice carries.
        assertEquals(page.getStringExtra("url"), url);
        // The page is fetched again to check that it greets A by name.
        assertTrue(new String(download(url), StandardCharsets.UTF_8).contains("Hello Alice"));

        // With twenty newer notices stored, the newest twenty show, the latest at the end.
        for (int i = 1; i <= 20; i++) {
            SystemMsgModel notice = new SystemMsgModel();
            notice.setMyId(me);
            notice.setTitle("Notice " + i);
            // Twenty notices are saved under A's id.
            notice.save();
        }
        EventBus.getDefault().post(new NewSystemMsgEvent());
        // Counted right after the post with no await, so the list must refresh within the post
        // call.
        assertEquals(20, rows.getAdapter().getCount());
        // Item 19, the last of twenty, is the newest notice.
        assertEquals("Notice 20", ((SystemMsgModel) rows.getAdapter().getItem(19)).getTitle());
    }

    @Test
    public void chatPushInTheBackgroundNotifiesAndCounts() {
        MyApplication.disable();
        // A push for a text message arrives as a broadcast addressed to this package.
        app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app().getPackageName())
                .putExtra("message_string", "{\"msgtype\":0,\"alertmsg\":\"Bob: hi\",\"msgtitle\":\"New message\",\"msgbody\":\"hi\"}"));
        // Idling the looper lets the receiver run.
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by id 10.
        Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
        assertEquals("New message", shadowOf(shown).getContentTitle());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Tapping the notification opens MainActivity with the new-message action.
        assertEquals(MainActivity.newMsgAction, opens.getAction());
        // Read with a default of 0, the unread count must now be 1.
        assertEquals(1, (int) AccountPreferences.get(app(), MainActivity.unreadCountKey, 0));
    }
}
