/*
 * Runs a one-to-one chat screen with the peer whose id is held in msgeeId. The conversation is
 * shown in a ListView backed by the shared msgs list, and the screen sends text, voice, image and
 * location messages. Each outgoing message gets a random localId, is saved through DataSupport and
 * goes to the bound SocketService as a command (images go to UploadImageService instead). Event
 * callbacks later mark the message with that localId as sent or failed. History comes first from
 * local database pages and falls back to throttled network requests, and onResume appends rows
 * stored after the newest shown message. onClick swaps the input panels (keyboard, emoji pager,
 * attachment grid, hold-to-record button), mostly after a 200 ms delay.
 */
package com.alnevia.ppcourier.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ChatMenuAdapter;
import com.alnevia.ppcourier.adapter.EmojiGridAdapter;
import com.alnevia.ppcourier.adapter.MessageAdapter;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.audio.AudioRecorder;
import com.alnevia.ppcourier.event.ChatPictureUploadResultEvent;
import com.alnevia.ppcourier.event.ResendEvent;
import com.alnevia.ppcourier.event.SocketEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ContactInfo;
import com.alnevia.ppcourier.model.MenuItem;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.service.UploadImageService;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.command.TcpPostCmd;
import com.alnevia.ppcourier.command.GetHistoryMsgCmd;
import com.alnevia.ppcourier.command.GetUnreadMsgCmd;
import com.alnevia.ppcourier.command.SendLocationCmd;
import com.alnevia.ppcourier.command.SendTextCmd;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;
import com.alnevia.ppcourier.util.EmojiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the header, input-bar and panel buttons and as touch listener for the
 * hold-to-record button; both callbacks dispatch on the view id.
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Filled in initEmojiGrids from the R.array.emoji_icon_name_space_array resource.
     */
    private String[] emojiNames;
    private Typeface iconTypeface;

    private LinearLayout backLayout;
    private TextView leftIconText;
    private TextView titleText;

    GridView menuGrid;
    FrameLayout menuLayout;
    /**
     * Created empty in onCreate and filled by initViews with three entries, in the order image,
     * camera, map marker, before ChatMenuAdapter receives it.
     */
    private List menuItems;
    private ChatMenuAdapter menuAdapter;
    EditText messageEdit;
    ImageView addButton;
    ImageView emojiButton;
    Button sendButton;
    /**
     * Static so getHandler can reach it without an activity reference. Each initAudioHandler call
     * replaces it, onDestroy empties its queue, and it stays null until the first instance has
     * initialised its views.
     */
    private static Handler chatHandler = null;
    private ListView msgList;
    /**
     * Conversation shown by msgAdapter, oldest at index 0: new, sent and unread messages are
     * appended, history pages are inserted at index 0. onCreate creates it as a synchronized list
     * after initViews has run.
     */
    List msgs;
    private MessageAdapter msgAdapter;
    InputMethodManager inputMethodManager;
    /**
     * Next local page asked of ChatRepository.loadMessages. onCreate consumes page 0 and moves it
     * to 1, and loadHistory advances it only when a page returned rows.
     */
    private int historyPage = 0;
    /**
     * Static, so every instance shares it; onCreate and onResume both reset it from the 'msgeeid'
     * intent extra.
     */
    static String msgeeId;
    View menuDivider;


    LinearLayout rootView;

    private ViewPager emojiPager;
    RelativeLayout emojiLayout;
    LinearLayout emojiDots;
    EmojiHelper emojiManager;
    EmojiGridAdapter emojiGridAdapter;

    //来自详情页的id
    private String detailId = "";
    //详情类型
    private int detailType;
    //详情标题
    private String detailTitle;
    //音频播放
    private AudioPlayer audioPlayer;

    //震动
    private Vibrator vibrator;

    /**
     * Most recent outgoing text, voice or location model; each send path assigns a new MsgModel
     * here before filling it in.
     */
    private MsgModel pendingMsg;

    //是否还有更多历史
    boolean hasMoreHistory = true;

    ImageView recordButton;
    TextView recordButtonText;
    private RelativeLayout actionBarLayout;

    private View recordPopupView;
    private TextView recordMicText;
    private TextView recordTipText;
    private PopupWindow recordPopup;
    /**
     * Cleared on each ACTION_DOWN and set on ACTION_UP once the recorder has been told to stop.
     */
    boolean recordCompleted;
    private Thread recordThread;
    AudioRecorder audioRecorder;

    ImageView extensionButton;
    private LinearLayout extensionLayout;

    //录音时按下的y轴坐标
    private int touchDownY;
    //录音时移动的y轴坐标
    private int touchMoveY;
    //录音音量
    ImageView recordVolumeImage;
    /**
     * True while the finger is no more than 120 px above the press point; ACTION_MOVE clears it
     * when the finger slides further up.
     */
    boolean recordInside = true;
    /**
     * Reset on each ACTION_DOWN; when it is true at ACTION_UP, only the popup is dismissed and the
     * recorder is not told to stop.
     */
    boolean recordCancelled = false;
    //监听键盘打开高度
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener(this);
    ViewTreeObserver layoutObserver;
    ImageView arrowButton;
    /**
     * Drawable ids for the three emoji pages, 21 entries each: twenty emoji followed by the delete
     * key.
     */
    int[] emojiPage1Ids;
    int[] emojiPage2Ids;
    int[] emojiPage3Ids;

    //录音文件名称 格式 6ca16e39f8c144f7b2bf6cf0e3bbad3f.ogg
    String recordFileName;

    /**
     * Wall-clock milliseconds of the last history request that was actually sent; requestHistory
     * lets at most one request through per 5000 ms.
     */
    private long lastHistoryRequest = 0;

    public static String VIEW_DETAIL_ACTION = "com.alnevia.ppcourier.VIEW_DETAIL_FROM_CHAT";

    /**
     * Returns the handler of the most recently initialised instance, or null before any instance
     * has run initViews.
     */
    public static Handler getHandler() {
        return chatHandler;
    }

    /**
     * Stores the binder once SocketService connects. Until then socketClient is null, and
     * sendRequest waits this out by retrying. A disconnect leaves the last binder in place.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            socketClient = (SocketBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Written on the main thread by onServiceConnected; null until the first connection after
     * bindService.
     */
    SocketBinder socketClient;

    /**
     * Inflates count indicator views into emojiDots and marks the first one selected. count must
     * be at least 1, because child 0 is read afterwards; initEmojiGrids passes 3, one per emoji
     * page.
     */
    private void addEmojiIndicators(int count) {
        for (int i = 0; i < count; i++) {
            emojiDots.addView(createEmojiIndicator());
        }
        emojiDots.getChildAt(0).setSelected(true);
    }

    /**
     * Sends a command over the bound socket. While the service is not yet connected, it re-posts
     * itself every 80 ms on a Handler of the calling thread until the binder arrives. Example: the
     * binder arrives 200 ms after the first call, so the retries at 80 and 160 ms find null and
     * the one at 240 ms sends. Only requestHistory and requestUnreadMsgs go through here; the
     * message send paths call socketClient directly.
     */
    synchronized void sendRequest(TcpPostCmd command) {
        if (socketClient == null) {
            //服务尚未连接，稍后重试
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRequest(command);
                }
            }, 80L);
        } else {
            socketClient.sendMessage(command);
        }

    }

    /**
     * Resends an own message found by localId. It takes the newest item with isme "1" and a
     * matching localId, resets it to the sending state, deletes its stored rows, and rebuilds it
     * by type. Text (0) and location (3) keep the same localId and the item moves to the end of
     * the list. Voice (1) and image (2) are dropped from the list and created afresh, with a new
     * localId, by sendAudioMessage or the image branch.
     */
    private void resendMessage(String messageId) {
        //遍历msg列表，找到需要重发的消息
        MsgModel item = new MsgModel();


        // Searching from the end finds the most recent copy first, and the loop stops at the first
        // match.
        for (int i = msgs.size() - 1; i >= 0; i--) {

            if (((MsgModel) msgs.get(i)).getIsme().equals("1") && ((MsgModel) msgs.get(i)).getLocalId().equals(messageId)) {
                //1.获取并移除
                item = (MsgModel) msgs.get(i);

                item.setFailedFlag(0);
                item.setSendingFlag(1);
                // Timestamps are whole seconds stored as strings: 12,345,678 ms becomes "12345".
                item.setTimestamp(System.currentTimeMillis() / 1000 + "");
                // Removing and then appending moves text and location items to the bottom, where
                // outgoing messages appear.
                msgs.remove(i);
                //语音和图片在下面重新生成，因此不重新添加
                if (item.getMsgType() != 1 && item.getMsgType() != 2) {
                    msgs.add(item);
                }

                com.lidroid.xutils.util.LogUtils.d("resend:remove");
                msgAdapter.notifyDataSetChanged();
                msgList.setSelection(msgs.size());
                break;
            }
        }

        //2 从数据库 删除记录
        int rows = DataSupport.deleteAll(MsgModel.class, "localId = ?", item.getLocalId());
        com.lidroid.xutils.util.LogUtils.d("resend:delete_msg_from_db" + rows);
        //3 根据类型重新添加
        switch (item.getMsgType()) {
            case 0:
                //文本
                try {
                    // The new model carries the old localId, so the send-outcome event for it
                    // updates the list item moved above, which is a different object from the row
                    // saved here.
                    pendingMsg = new MsgModel();

                    pendingMsg.setMsgType(0);
                    pendingMsg.setMsgText(item.getMsgText());
                    pendingMsg.setIsme("1");
                    pendingMsg.setSendingFlag(1);
                    pendingMsg.setFailedFlag(0);

                    pendingMsg.setTimestamp(System.currentTimeMillis() / 1000 + "");

                    pendingMsg.setLocalId(item.getLocalId());
                    pendingMsg.setMsgeeid(msgeeId);
                    pendingMsg.setMyId(UserSession.getUserId());

                    // Saved before the command is sent, so the stored row exists when the outcome
                    // event arrives.
                    pendingMsg.save();

                    JSONObject sendTextBody = new JSONObject();
                    sendTextBody.put("msgeeid", msgeeId);
                    sendTextBody.put("content", item.getMsgText());


                    // The localId travels with the command; onEventMainThread(SocketEvent)
                    // compares the event content with list localIds to find the message.
                    SendTextCmd textCmd = new SendTextCmd(sendTextBody, item.getLocalId());
                    socketClient.sendMessage(textCmd);
                } catch (JSONException e) {
                    Log.d("SocketService", "Chat:sendTextMsg:" + e.getMessage());
                }
                break;
            // Voice resend reuses the stored audio path and duration; sendAudioMessage appends a
            // new item with a new localId and uploads again.
            case 1:
                //语音
                sendAudioMessage(item.getAudioUrl(), item.getRecordTime());
                break;
            // Image resend replays the upload of the file at SrcPath as a one-element 'dirs' list,
            // as onActivityResult does for picked images, but without the detail extras.
            case 2:
                //图片
                Intent uploadIntent = new Intent(this, UploadImageService.class);
                uploadIntent.putExtra("flag", 0);
                //通过SrcPath字段获取原始图片的路径

                List<String> originalPaths = new ArrayList<>();
                originalPaths.add(item.getSrcPath());
                // 将原始路径放入service中
                uploadIntent.putStringArrayListExtra("dirs", (ArrayList<String>) originalPaths);
                //消息接收者
                uploadIntent.putExtra("msgeeid", msgeeId);

                List<String> localIds = new ArrayList<>();
                for (int k = 0; k < originalPaths.size(); k++) {

                    String originPhotoPath = originalPaths.get(k);
                    //重新生成图片消息
                    MsgModel photoMessageModel = new MsgModel();
                    photoMessageModel.setMsgType(2);

                    photoMessageModel.setIsme("1");
                    photoMessageModel.setSendingFlag(1);
                    photoMessageModel.setFailedFlag(0);
                    //时间戳
                    photoMessageModel.setTimestamp(System.currentTimeMillis() / 1000 + "");
                    //生成thumbnail
                    ContactInfo ppi = CommonUtils.compressAndSaveImage(this, originPhotoPath, 200, 200);
                    // compressAndSaveImage is given 200 and 200 as size arguments, and the path of
                    // the result is read from getEmail on the returned object.
                    String thumbnailPath = ppi.getEmail();

                    photoMessageModel.setPhotoUrl2x(Uri.fromFile(new File(thumbnailPath)).toString());

                    //原始文件

                    photoMessageModel.setPhotoUrl1x(Uri.fromFile(new File(originPhotoPath)).toString());
                    photoMessageModel.setSrcPath(originPhotoPath);

                    //生成本地id，用于callback

                    String localId = UUID.randomUUID().toString();
                    // The fresh UUID is added to 'localids' at the same index as its path in
                    // 'dirs'. Upload failures come back as ChatPictureUploadResultEvent with a
                    // localId that the handler below looks up.
                    photoMessageModel.setLocalId(localId);


                    localIds.add(localId);

                    photoMessageModel.setMsgeeid(msgeeId);
                    photoMessageModel.setMyId(UserSession.getUserId());

                    // The item is appended and shown in the list before its row is saved.
                    msgs.add(photoMessageModel);
                    msgAdapter.notifyDataSetChanged();
                    msgList.setSelection(msgs.size());
                    photoMessageModel.save();

                }
                uploadIntent.putStringArrayListExtra("localids", (ArrayList<String>) localIds);
                startService(uploadIntent);
                break;
            // Location resend copies coordinates and address from the old item into a new model
            // with the same localId.
            case 3:
                //位置信息

                pendingMsg = new MsgModel();

                pendingMsg.setMsgType(3);

                pendingMsg.setIsme("1");
                pendingMsg.setSendingFlag(1);
                pendingMsg.setFailedFlag(0);

                pendingMsg.setTimestamp(System.currentTimeMillis() / 1000 + "");

                pendingMsg.setSharedLat(item.getSharedLat());
                pendingMsg.setSharedLng(item.getSharedLng());
                pendingMsg.setSharedAddr(item.getSharedAddr());

                pendingMsg.setLocalId(item.getLocalId());
                pendingMsg.setMsgeeid(msgeeId);
                pendingMsg.setMyId(UserSession.getUserId());

                pendingMsg.save();

                try {
                    JSONObject sendLocationBody = new JSONObject();


                    sendLocationBody.put("msgeeid", msgeeId);

                    //附近地址
                    sendLocationBody.put("sharedaddr", item.getSharedAddr());
                    // Coordinates are stored as strings on the model and parsed back to numbers
                    // for the JSON body.
                    sendLocationBody.put("sharedlat", Double.parseDouble(item.getSharedLat()));
                    sendLocationBody.put("sharedlng", Double.parseDouble(item.getSharedLng()));
                    SendLocationCmd locationCmd = new SendLocationCmd(sendLocationBody, item.getLocalId());
                    socketClient.sendMessage(locationCmd);
                } catch (JSONException e) {
                    Log.d("SocketService", "Chat:sendLocMsg:" + e.getMessage());
                }

                break;
            default:
                break;
        }

    }

    //发送录制的语音消息
    final void sendAudioMessage(String audioSrc, int recordTime) {
        // Appends and saves a voice message in the sending state with a new localId. The upload is
        // handed to SendVoiceRunnable on a new thread, so the UI thread does not wait on it; the
        // runnable receives the same localId, path and duration.
        pendingMsg = new MsgModel();

        pendingMsg.setMsgType(1);
        pendingMsg.setIsme("1");
        // Outgoing messages start with the pair sending 1 / failed 0; the event handlers switch it
        // to 0/1 on failure or 0/0 on success.
        pendingMsg.setSendingFlag(1);
        pendingMsg.setFailedFlag(0);
        pendingMsg.setAudioUrl(audioSrc);

        pendingMsg.setRecordTime(recordTime);


        pendingMsg.setTimestamp(System.currentTimeMillis() / 1000 + "");

        String localId = UUID.randomUUID().toString();
        pendingMsg.setLocalId(localId);
        pendingMsg.setMsgeeid(msgeeId);
        pendingMsg.setMyId(UserSession.getUserId());

        msgs.add(pendingMsg);
        pendingMsg.save();

        msgAdapter.notifyDataSetChanged();
        msgList.setSelection(msgs.size());

        //在新线程中发送语音
        new Thread(new SendVoiceRunnable(this, audioSrc, recordTime, localId)).start();

    }



    //将其中的用户信息转移到每个消息之下并且划分出来
    private JSONArray combineMessages(String response) {
        // Expects a response object holding an 'other' object (otherid, nickname, picurl1x,
        // picurl2x) and a 'data' array. Those four fields, with otherid renamed to msgerid, are
        // copied into a 'msger' object attached to each entry of 'data'. A missing key or
        // malformed JSON yields an empty array, which the HISTORY_MSGS branch treats as no more
        // history.
        JSONArray result;
        try {
            JSONObject entireResponse = new JSONObject(response);
            JSONObject contactInfo = entireResponse.getJSONObject("other");
            JSONObject finalInfo = new JSONObject();
            finalInfo.put("msgerid", contactInfo.getString("otherid"));
            finalInfo.put("nickname", contactInfo.getString("nickname"));
            finalInfo.put("picurl1x", contactInfo.getString("picurl1x"));
            finalInfo.put("picurl2x", contactInfo.getString("picurl2x"));
            JSONArray msgList = entireResponse.getJSONArray("data");
            result = new JSONArray();
            for (int i = 0; i < msgList.length(); i++) {
                JSONObject singleMsg = msgList.getJSONObject(i);
                // The same finalInfo instance is put into each message.
                singleMsg.put("msger", finalInfo);
                result.put(singleMsg);
            }

        } catch (JSONException e) {
            if (e != null)
                DebugLog.logSocket("combine:" + e.getMessage());
            result = new JSONArray();
        }


        return result;
    }


    /**
     * Loads the next local page and prepends it. When the database returns nothing, it falls back
     * to requestHistory: always when the list is empty, and otherwise only while hasMoreHistory
     * says the last network page was non-empty.
     */
    final void loadHistory() {
        List<MsgModel> msgList = ChatRepository.loadMessages(msgeeId, historyPage);
        Log.d("GETDATA", "从数据库拉取历史数据" + msgList.size());
        // Reversed so the page joins msgs in the same orientation that onCreate uses for the first
        // page.
        Collections.reverse(msgList);
        //拉不到任何信息，这有可能是第一次，也可能是历史数据已经全部拉完了
        if (msgList.size() != 0) {
            msgs.addAll(0, msgList);
            msgAdapter.notifyDataSetChanged();
            // Selecting the number of inserted rows keeps the previously first row in view.
            // Example: 15 rows are prepended, and selection 15 is the row that was at index 0.
            this.msgList.setSelection(msgList.size());
            // Advanced only after a non-empty page, so an empty result asks for the same page
            // again next time.
            historyPage++;
        } else {
            //当前列表为空，直接向网络请求
            if (msgs.size() == 0) {
                requestHistory();

            } else {

                if (hasMoreHistory) {
                    //表明历史信息没有拉完
                    Log.d("GETDATA", "使用timestamp向网络请求数据");

                    requestHistory();

                }

            }

        }

    }


    /**
     * Throttled: a call within 5000 ms of the last sent request does nothing. Example: a request
     * is sent at t=10000, a call at 13000 is dropped, and one at 15000 goes out and resets the
     * mark. It asks for 15 messages and adds basemsgtime only when the list is non-empty, so a
     * first load is sent without a base time.
     */
    private void requestHistory() {
        if (System.currentTimeMillis() - lastHistoryRequest >= 5000) {
            lastHistoryRequest = System.currentTimeMillis();
            try {

                JSONObject body = new JSONObject();
                body.put("msgerid", msgeeId);
                body.put("msgcount", 15);

                // Reads the timestamp of msgs[0], the oldest shown message, in seconds.
                long baseTimestamp = getEarliestTimestamp();

                if (baseTimestamp != 0) {
                    body.put("basemsgtime", baseTimestamp);
                }

                GetHistoryMsgCmd historyMsgCmd = new GetHistoryMsgCmd(body);
                sendRequest(historyMsgCmd);
            } catch (JSONException e) {
                Log.d("SocketService", "Chat:getHistory:" + e.getMessage());
            }
        }

    }

    /**
     * Asks for this peer's unread messages; the UNREAD_MSGS branch of
     * onEventMainThread(SocketEvent) appends and stores such replies.
     */
    private void requestUnreadMsgs() {
        try {
            JSONObject body = new JSONObject();
            body.put("msgerid", msgeeId);

            GetUnreadMsgCmd unreadMsgCmd = new GetUnreadMsgCmd(body);
            sendRequest(unreadMsgCmd);
        } catch (JSONException e) {
            Log.d("SocketService", "Chat:getUnreadMsg:" + e.getMessage());
        }
    }

    /**
     * Takes the shared AudioPlayer and replaces the static chatHandler with one bound to this
     * activity, so getHandler returns the newest instance's handler.
     */
    private void initAudioHandler() {
        audioPlayer = AudioPlayer.getInstance();

        chatHandler = new ChatHandler(this);
    }

    /**
     * Binds views and listeners. It reads iconTypeface, menuItems and emojiManager, so onCreate
     * must set those first.
     */
    private void initViews() {
        rootView = (LinearLayout) findViewById(R.id.chat_detail_root_view);
        msgList = (ListView) findViewById(R.id.msg_list);
        // This listener consumes no touch events, so the list scrolls and handles taps as it would
        // without it.
        msgList.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        backLayout = (LinearLayout) findViewById(R.id.chat_detail_back_linear_layout);
        backLayout.setOnClickListener(this);
        leftIconText = (TextView) findViewById(R.id.chat_detail_iconic_left);
        leftIconText.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.chat_detail_title);
        // The header title is the 'nickname' extra.
        titleText.setText(getIntent().getStringExtra("nickname"));

        menuLayout = (FrameLayout) findViewById(R.id.chat_menu_fl);

        menuGrid = (GridView) findViewById(R.id.chat_detail_menu);
        menuDivider = findViewById(R.id.chat_menu_divider);
        // R.array.chat_menu_text needs at least three entries, indexed 0 to 2 for the image,
        // camera and map items.
        String[] menuTexts = getResources().getStringArray(R.array.chat_menu_text);
        menuItems.add(new MenuItem(getResources().getString(R.string.fa_image), menuTexts[0]));
        menuItems.add(new MenuItem(getResources().getString(R.string.fa_camera), menuTexts[1]));
        menuItems.add(new MenuItem(getResources().getString(R.string.fa_map_market), menuTexts[2]));

        menuAdapter = new ChatMenuAdapter(this, menuItems);
        menuGrid.setAdapter(menuAdapter);

        recordButton = (ImageView) findViewById(R.id.chat_record_button);
        // Touches on the record button go to this class's onTouch.
        recordButton.setOnTouchListener(this);


        recordButtonText = (TextView) findViewById(R.id.chat_record_button_text);

        messageEdit = (EditText) findViewById(R.id.chat_detail_msg_edit);
        addButton = (ImageView) findViewById(R.id.chat_detail_icon_add);
        emojiButton = (ImageView) findViewById(R.id.chat_detail_icon_emoji);
        addButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);

        sendButton = (Button) findViewById(R.id.chat_detail_send);
        sendButton.setOnClickListener(this);

        arrowButton = (ImageView) findViewById(R.id.chat_detail_arrow);
        arrowButton.setOnClickListener(this);


        emojiDots = (LinearLayout) findViewById(R.id.chat_emoji_dots);
        emojiLayout = (RelativeLayout) findViewById(R.id.emoji_icons_fl);
        emojiPager = (ViewPager) findViewById(R.id.chat_detail_emoji_pager);

        //初始化表情
        initEmojiGrids();

        //如果带有草稿，填入输入框
        if (!TextUtils.isEmpty(getIntent().getStringExtra("draft"))) {
            //填入草稿 并转换其中的emoji

            messageEdit.setText(emojiManager.replaceEmoji(getIntent().getStringExtra("draft")));
            //定义光标在最后
            messageEdit.setSelection(getIntent().getStringExtra("draft").length());
            // With a draft present, the bar starts in send mode: send is shown and add is hidden.
            // The cursor goes to the raw draft length, measured before emoji replacement.
            addButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);

        }
        // Added after the draft text is set, so the watcher does not see that initial text.
        messageEdit.addTextChangedListener(new MessageTextWatcher(this));

        menuGrid.setOnItemClickListener(new AttachItemClickListener(this));
        //注册键盘布局监听
        layoutObserver = rootView.getViewTreeObserver();
        // The observer is kept in layoutObserver, and the listener runs on every layout of the
        // root view.
        layoutObserver.addOnGlobalLayoutListener(layoutListener);

        extensionLayout = (LinearLayout) findViewById(R.id.edit_extension_1);
        extensionButton = (ImageView) findViewById(R.id.extension_1);
        extensionButton.setOnClickListener(this);
        actionBarLayout = (RelativeLayout) findViewById(R.id.chat_action_bar_layout);

        recordPopupView = LayoutInflater.from(ChatDetailActivity.this).inflate(R.layout.view_record_popup_window, null);
        recordMicText = (TextView) recordPopupView.findViewById(R.id.record_window_microphone_tv);
        recordMicText.setTypeface(iconTypeface);
        recordTipText = (TextView) recordPopupView.findViewById(R.id.record_window_tip_tv);
        recordVolumeImage = (ImageView) recordPopupView.findViewById(R.id.record_volum_iv);
        // The popup is 150 dp square, converted to pixels, and is shown centred over rootView on
        // each ACTION_DOWN.
        recordPopup = new PopupWindow(recordPopupView, CommonUtils.dpToPx(ChatDetailActivity.this, 150.0F),
                CommonUtils.dpToPx(ChatDetailActivity.this, 150.0F), false);
        // Not focusable and not touchable outside, so showing it does not take focus from the
        // activity while the finger stays on the record button.
        recordPopup.setOutsideTouchable(false);
        recordPopup.setFocusable(false);

        // Called last, so chatHandler is replaced only after all views are bound.
        initAudioHandler();
    }


    /**
     * Returns the stored timestamp of msgs[0] in seconds, or 0 for an empty list, which
     * requestHistory reads as no base time.
     */
    private long getEarliestTimestamp() {
        if (msgs.size() > 0) {
            return Long.parseLong(((MsgModel) msgs.get(0)).getTimestamp());
        } else {
            return 0;
        }
    }

    private ViewPager.OnPageChangeListener emojiPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Clears each dot and then selects the one at the page index; emojiDots needs at least
            // as many children as the pager has pages.
            for (int i = 0; i < emojiDots.getChildCount(); i++) {
                emojiDots.getChildAt(i).setSelected(false);
            }
            emojiDots.getChildAt(position).setSelected(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initEmojiGrids() {
        emojiPage1Ids = new int[]{
                R.drawable.em01, R.drawable.em02, R.drawable.em03, R.drawable.em04, R.drawable.em05,
                R.drawable.em06, R.drawable.em07, R.drawable.em08, R.drawable.em09, R.drawable.em10,
                R.drawable.em11, R.drawable.em12, R.drawable.em13, R.drawable.em14, R.drawable.em15,
                R.drawable.em16, R.drawable.em17, R.drawable.em18, R.drawable.em19, R.drawable.em20, R.drawable.emoji_grid_delete
        };
        emojiPage2Ids = new int[]{
                R.drawable.em21, R.drawable.em22, R.drawable.em23, R.drawable.em24, R.drawable.em25,
                R.drawable.em26, R.drawable.em27, R.drawable.em28, R.drawable.em29, R.drawable.em30,
                R.drawable.em31, R.drawable.em32, R.drawable.em33, R.drawable.em34, R.drawable.em35,
                R.drawable.em36, R.drawable.em37, R.drawable.em38, R.drawable.em39,
                R.drawable.em40, R.drawable.emoji_grid_delete
        };
        emojiPage3Ids = new int[]{
                R.drawable.em41, R.drawable.em42, R.drawable.em43, R.drawable.em44, R.drawable.em45,
                R.drawable.em46, R.drawable.em47, R.drawable.em48, R.drawable.em49, R.drawable.em50,
                R.drawable.em51, R.drawable.em52, R.drawable.em53, R.drawable.em54, R.drawable.em55,
                R.drawable.em61, R.drawable.em64, R.drawable.em78, R.drawable.em82, R.drawable.em84,
                R.drawable.emoji_grid_delete
        };
        emojiNames = getResources().getStringArray(R.array.emoji_icon_name_space_array);



        // Three dots for the three id arrays above. They are added before the adapter is set, so
        // the first dot is already selected when page 0 shows.
        addEmojiIndicators(3); //三页表情的指示点
        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(this);
        emojiPager.setAdapter(pagerAdapter);
        emojiPager.setOnPageChangeListener(emojiPageChangeListener);
    }

    /**
     * Inflated without a parent; addView in addEmojiIndicators attaches it.
     */
    private View createEmojiIndicator() {
        return LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.view_emoji_indicator, null);
    }

    /**
     * Acts only on RESULT_OK. Request code 0 brings a list of file paths in 'dirs', 1 means a
     * photo was written to temp.jpg in the cache directory, and 2 brings a location with 'lat',
     * 'lng' and 'addr'. Images are appended at once in the sending state and uploaded by
     * UploadImageService; locations are sent straight over the socket.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {


                case 0: {
                    List<String> dirs = data.getStringArrayListExtra("dirs");
                    Intent uploadIntent = new Intent(ChatDetailActivity.this, UploadImageService.class);
                    uploadIntent.putExtra("flag", 0);
                    uploadIntent.putStringArrayListExtra("dirs", (ArrayList<String>) dirs);
                    //消息接收者
                    uploadIntent.putExtra("msgeeid", msgeeId);

                    // detailId is non-empty only when onCreate saw the CHAT_FROM_DETAIL action;
                    // then the upload also carries the detail id and type.
                    if (!TextUtils.isEmpty(detailId)) {
                        uploadIntent.putExtra("isDetail", 1);
                        uploadIntent.putExtra("id", detailId);
                        uploadIntent.putExtra("type", detailType);
                    }
                    uploadIntent.getIntExtra("isDetail", 0);

                    List<String> localIds = new ArrayList<>();
                    // Creates one message and one localId per path, in the same order as 'dirs'.
                    for (int k = 0; k < dirs.size(); k++) {

                        String originPhotoPath = dirs.get(k);
                        //生成图片消息并入库
                        MsgModel photoMessageModel = new MsgModel();
                        photoMessageModel.setMsgType(2);

                        photoMessageModel.setIsme("1");
                        photoMessageModel.setSendingFlag(1);
                        photoMessageModel.setFailedFlag(0);
                        //时间戳
                        photoMessageModel.setTimestamp(System.currentTimeMillis() / 1000 + "");
                        //生成thumbnail
                        ContactInfo ppi = CommonUtils.compressAndSaveImage(ChatDetailActivity.this, originPhotoPath, 200, 200);
                        String thumbnailPath = ppi.getEmail();

                        photoMessageModel.setPhotoUrl2x(Uri.fromFile(new File(thumbnailPath)).toString());

                        //原始文件

                        photoMessageModel.setPhotoUrl1x(Uri.fromFile(new File(originPhotoPath)).toString());
                        photoMessageModel.setSrcPath(originPhotoPath);

                        //生成本地id，用于callback

                        String localId = UUID.randomUUID().toString();
                        photoMessageModel.setLocalId(localId);
                        localIds.add(localId);

                        photoMessageModel.setMsgeeid(msgeeId);
                        photoMessageModel.setMyId(UserSession.getUserId());

                        msgs.add(photoMessageModel);
                        msgAdapter.notifyDataSetChanged();
                        msgList.setSelection(msgs.size());
                        photoMessageModel.save();

                    }
                    uploadIntent.putStringArrayListExtra("localids", (ArrayList<String>) localIds);



                    startService(uploadIntent);
                }




                    break;
                case 1:
                    //获取拍照的文件
                    List<String> cameraImageDirs = new ArrayList<>();
                    // The photo is read from a fixed cache file name, so each capture overwrites
                    // the previous one.
                    cameraImageDirs.add(CommonUtils.getCacheFile(ChatDetailActivity.this, "temp.jpg").getPath());
                    Intent uploadCameraIntent = new Intent(ChatDetailActivity.this, UploadImageService.class);
                    uploadCameraIntent.putExtra("flag", 0);
                    uploadCameraIntent.putStringArrayListExtra("dirs", (ArrayList<String>) cameraImageDirs);
                    //消息接收者
                    uploadCameraIntent.putExtra("msgeeid", msgeeId);

                    if (!TextUtils.isEmpty(detailId)) {
                        uploadCameraIntent.putExtra("isDetail", 1);
                        uploadCameraIntent.putExtra("id", detailId);
                        uploadCameraIntent.putExtra("type", detailType);
                    }
                    uploadCameraIntent.getIntExtra("isDetail", 0);

                    // The localId is made before the model. The intent lists the temp.jpg path
                    // itself, while the list item points at compressed copies.
                    String localId = UUID.randomUUID().toString();
                    List<String> cameraLocalIds = new ArrayList<>();
                    cameraLocalIds.add(localId);
                    uploadCameraIntent.putStringArrayListExtra("localids", (ArrayList<String>) cameraLocalIds);



                    MsgModel photoMessageModel = new MsgModel();
                    photoMessageModel.setMsgType(2);

                    photoMessageModel.setIsme("1");
                    photoMessageModel.setFailedFlag(0);
                    photoMessageModel.setSendingFlag(1);
                    photoMessageModel.setLocalId(localId);
                    //时间戳
                    photoMessageModel.setTimestamp(System.currentTimeMillis() / 1000 + "");
                    //生成thumbnail
                    ContactInfo ppi = CommonUtils.compressAndSaveImage(ChatDetailActivity.this, cameraImageDirs.get(0), 200, 200);
                    String thumbnailPath = ppi.getEmail();

                    photoMessageModel.setPhotoUrl2x(Uri.fromFile(new File(thumbnailPath)).toString());


                    //消息接受者id
                    photoMessageModel.setMsgeeid(msgeeId);

                    //生成原始文件
                    ContactInfo originalPpi = CommonUtils.compressAndSaveImage(ChatDetailActivity.this, cameraImageDirs.get(0),
                            1000, 1000);
                    // A second compressed copy, made with 1000 and 1000 as size arguments, becomes
                    // both the 1x URL and SrcPath, so a later resend uploads that copy.
                    photoMessageModel.setPhotoUrl1x(Uri.fromFile(new File(originalPpi.getEmail())).toString());
                    photoMessageModel.setSrcPath(new File(originalPpi.getEmail()).toString());
                    photoMessageModel.setMyId(UserSession.getUserId());

                    msgs.add(photoMessageModel);
                    msgAdapter.notifyDataSetChanged();
                    msgList.setSelection(msgs.size());
                    photoMessageModel.save();
                    // The service is started only after the row is saved.
                    startService(uploadCameraIntent);


                    break;
                // A missing 'lat' or 'lng' extra falls back to 0.0. The values go into both the
                // saved model and the JSON body as strings built from the doubles.
                case 2:
                    //地图位置分享

                    pendingMsg = new MsgModel();

                    pendingMsg.setMsgType(3);

                    pendingMsg.setIsme("1");
                    pendingMsg.setSendingFlag(1);
                    pendingMsg.setFailedFlag(0);

                    pendingMsg.setTimestamp(System.currentTimeMillis() / 1000 + "");
                    pendingMsg.setSharedLat("" + data.getDoubleExtra("lat", 0.0));
                    pendingMsg.setSharedLng("" + data.getDoubleExtra("lng", 0.0));
                    pendingMsg.setSharedAddr(data.getStringExtra("addr"));

                    // A random UUID used as the localId that matches the send outcome back to this
                    // item.
                    String lc = UUID.randomUUID().toString();
                    pendingMsg.setLocalId(lc);
                    pendingMsg.setMsgeeid(msgeeId);
                    pendingMsg.setMyId(UserSession.getUserId());

                    msgs.add(pendingMsg);
                    msgAdapter.notifyDataSetChanged();
                    msgList.setSelection(msgs.size());
                    pendingMsg.save();

                    try {
                        JSONObject sendLocationBody = new JSONObject();

                        sendLocationBody.put("msgeeid", msgeeId);

                        //附近地址
                        sendLocationBody.put("sharedaddr", data.getStringExtra("addr"));
                        sendLocationBody.put("sharedlat", "" + data.getDoubleExtra("lat", 0.0));
                        sendLocationBody.put("sharedlng", "" + data.getDoubleExtra("lng", 0.0));
                        SendLocationCmd locationCmd = new SendLocationCmd(sendLocationBody, lc);
                        socketClient.sendMessage(locationCmd);
                    } catch (JSONException e) {
                        Log.d("SocketService", "Chat:sendLocMsg:" + e.getMessage());
                    }


                    break;
                default:
                    break;



            }
        }
    }



    /**
     * Switches the input bar between text, voice, attachment and emoji modes, and sends text. The
     * extension icon shows the keyboard drawable whenever a panel replaces typing and the voice
     * drawable when typing is restored. Branches that open a panel hide the keyboard first and
     * post the panel change 200 ms later on a new Handler, instead of changing the layout while
     * the keyboard is still closing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extension_1:
                // Voice mode is recognised by menuLayout and recordButton both being visible, the
                // pair that the delayed branch below sets.
                if (menuLayout.getVisibility() == View.VISIBLE && recordButton.getVisibility() == View.VISIBLE) {


                    recordButton.setVisibility(View.GONE);
                    recordButtonText.setVisibility(View.GONE);
                    arrowButton.setVisibility(View.GONE);
                    messageEdit.setVisibility(View.VISIBLE);
                    emojiButton.setVisibility(View.VISIBLE);
                    extensionButton.setImageResource(R.drawable.voice);


                    menuGrid.setVisibility(View.GONE);
                    menuDivider.setVisibility(View.GONE);
                    menuLayout.setVisibility(View.GONE);
                    messageEdit.requestFocus();
                    // Focus is requested first, because showSoftInput acts on the focused view.
                    inputMethodManager.showSoftInput(messageEdit, 0);
                } else {
                    ChatDetailActivity.this.inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
                    try {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                recordButton.setVisibility(View.VISIBLE);
                                recordButtonText.setVisibility(View.VISIBLE);
                                arrowButton.setVisibility(View.VISIBLE);
                                //隐藏edit和emoji按钮，修改extension的图片
                                messageEdit.setVisibility(View.GONE);
                                emojiButton.setVisibility(View.GONE);
                                extensionButton.setImageResource(R.drawable.keyboard);

                                // Entering voice mode discards typed text and resets add and send
                                // to their empty-text state.
                                messageEdit.setText("");
                                addButton.setVisibility(View.VISIBLE);
                                sendButton.setVisibility(View.GONE);

                                //展示menuLayout
                                menuLayout.setVisibility(View.VISIBLE);
                                menuGrid.setVisibility(View.GONE);
                                menuDivider.setVisibility(View.GONE);


                                emojiLayout.setVisibility(View.GONE);


                            }
                        }, 200);
                    } catch (Exception e) {
                    }


                }
                break;

            case R.id.chat_detail_back_linear_layout:
                finish();
                break;
            case R.id.chat_detail_icon_add:
                // If the attachment grid is already open, this collapses it back to text mode and
                // returns.
                if (menuGrid.getVisibility() == View.VISIBLE && menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                    menuDivider.setVisibility(View.GONE);
                    arrowButton.setVisibility(View.GONE);
                    messageEdit.setVisibility(View.VISIBLE);
                    emojiButton.setVisibility(View.VISIBLE);
                    extensionButton.setImageResource(R.drawable.voice);
                    return;
                } else {

                    //隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);

                    try {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //取消录音模式或者emoji模式
                                emojiLayout.setVisibility(View.GONE);
                                recordButton.setVisibility(View.GONE);
                                recordButtonText.setVisibility(View.GONE);
                                messageEdit.setVisibility(View.VISIBLE);

                                //展示menuLayout
                                menuLayout.setVisibility(View.VISIBLE);
                                menuDivider.setVisibility(View.VISIBLE);

                                menuGrid.setVisibility(View.VISIBLE);
                                emojiButton.setVisibility(View.VISIBLE);
                                arrowButton.setVisibility(View.VISIBLE);
                                extensionButton.setImageResource(R.drawable.keyboard);



                            }
                        }, 200);
                    } catch (Exception e) {
                    }


                }


                break;


            case R.id.chat_detail_icon_emoji: {
                // isShown also checks the view's ancestors, not only emojiLayout's own visibility.
                if (emojiLayout.isShown()) {
                    menuLayout.setVisibility(View.GONE);
                    arrowButton.setVisibility(View.GONE);
                    messageEdit.setVisibility(View.VISIBLE);
                    emojiButton.setVisibility(View.VISIBLE);
                    emojiLayout.setVisibility(View.GONE);
                    menuDivider.setVisibility(View.GONE);
                    extensionButton.setImageResource(R.drawable.voice);
                    return;
                } else {

                    //隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);

                    try {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                //取消录音模式，并且配置各按钮
                                emojiButton.setVisibility(View.GONE);
                                arrowButton.setVisibility(View.VISIBLE);
                                recordButton.setVisibility(View.GONE);
                                extensionButton.setImageResource(R.drawable.keyboard);
                                messageEdit.setVisibility(View.VISIBLE);
                                recordButtonText.setVisibility(View.GONE);
                                menuLayout.setVisibility(View.VISIBLE);
                                menuGrid.setVisibility(View.GONE);
                                //展示
                                emojiLayout.setVisibility(View.VISIBLE);
                                menuDivider.setVisibility(View.VISIBLE);

                            }
                        }, 200);
                    } catch (Exception e) {
                    }


                }

            }
            break;

            // Collapses any open panel and returns to text mode without opening the keyboard.
            case R.id.chat_detail_arrow:
                //隐藏键盘和menu，并且改变extension图标
                inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
                menuLayout.setVisibility(View.GONE);
                menuDivider.setVisibility(View.GONE);
                extensionButton.setImageResource(R.drawable.voice);
                this.arrowButton.setVisibility(View.GONE);
                messageEdit.setVisibility(View.VISIBLE);
                emojiButton.setVisibility(View.VISIBLE);
                break;

            // Builds a sending-state text message with a fresh UUID localId, then appends and
            // saves it before sending. The row and the list item therefore already exist when the
            // SEND_MSG_SUCCESS or SEND_MSG_FAIL event for that localId arrives.
            case R.id.chat_detail_send:

                //以发送中状态加入列表，发送结果返回后更新状态
                String currentMsgid = UUID.randomUUID().toString();
                Log.d("SEND", currentMsgid);

                pendingMsg = new MsgModel();

                pendingMsg.setMsgType(0);
                pendingMsg.setMsgText(messageEdit.getText().toString());
                pendingMsg.setIsme("1");
                pendingMsg.setSendingFlag(1);
                pendingMsg.setFailedFlag(0);

                pendingMsg.setTimestamp(System.currentTimeMillis() / 1000 + "");

                pendingMsg.setLocalId(currentMsgid);
                pendingMsg.setMsgeeid(msgeeId);
                pendingMsg.setMyId(UserSession.getUserId());

                msgs.add(pendingMsg);
                pendingMsg.save();

                msgAdapter.notifyDataSetChanged();
                msgList.setSelection(msgs.size());

                try {
                    // The text is read before the field is cleared; clearing first would send
                    // empty content.
                    String text = messageEdit.getText().toString();
                    messageEdit.setText("");

                    JSONObject body = new JSONObject();
                    body.put("msgeeid", msgeeId);
                    body.put("content", text);
                    SendTextCmd sendTextCmd = new SendTextCmd(body, currentMsgid);
                    socketClient.sendMessage(sendTextCmd);
                } catch (JSONException e) {
                    Log.d("SocketService", "Chat:sendTextMsg:" + e.getMessage());
                }

                break;
            default:
                break;
        }

    }

    /**
     * Binds SocketService, initialises the views, reads the detail extras and the peer id, then
     * fills msgs with the first local page. A non-empty page means the conversation is cached, so
     * only unread messages are requested; an empty page triggers a network history request
     * instead. Either way historyPage ends at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat);
        // Binding is asynchronous, so socketClient stays null until onServiceConnected; the
        // requests below get past this through sendRequest's retry.
        bindService(new Intent(ChatDetailActivity.this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        iconTypeface = MyApplication.getIconTypeface();
        // menuItems and emojiManager must exist before initViews fills and uses them.
        menuItems = new ArrayList<>();
        EmojiHelper.init(this);
        emojiManager = EmojiHelper.getInstance();

        //初始化控制层
        initViews();

        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("com.alnevia.ppcourier.CHAT_FROM_DETAIL")) {
            detailId = getIntent().getStringExtra("id");
            detailType = getIntent().getIntExtra("type", 0);
            detailTitle = getIntent().getStringExtra("title");

        }

        msgeeId = getIntent().getStringExtra("msgeeid");


        // The adapter receives this same list instance, so later changes to msgs show up after
        // notifyDataSetChanged.
        msgs = Collections.synchronizedList(new ArrayList<>());
        msgAdapter = new MessageAdapter(this, msgs);
        msgList.setAdapter(msgAdapter);

        //从本地数据库拉取信息
        List<MsgModel> localMsgs = ChatRepository.loadMessages(msgeeId, historyPage);
        Log.d("GETDATA", "第一次进入尝试从数据库拉取数据");
        Collections.reverse(localMsgs);

        msgs.addAll(localMsgs);
        // Selecting the size scrolls to the newest message.
        msgList.setSelection(msgs.size());
        //本地有数据时只请求未读信息，否则向网络请求历史数据
        if (localMsgs.size() != 0) {
            historyPage++;
            Log.d("GETDATA", "拉取未读");

            requestUnreadMsgs();
        } else {
            requestHistory();
            historyPage++;
            Log.d("GETDATA", "第一次使用网络获取历史数据");

        }

        // The scroll listener is attached last, after the first page is in place.
        msgList.setOnScrollListener(new ChatScrollListener(this));

    }

    /**
     * Drops pending messages and callbacks on the static handler, so queued work does not run for
     * a screen that is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatHandler != null) {
            chatHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Only FAIL is handled: the newest item with the event's localId switches to the failed pair
     * (sending 0, failed 1). Items without a localId are skipped.
     */
    public void onEventMainThread(ChatPictureUploadResultEvent e) {

        switch (e.result) {

            case FAIL:
                //通过localId找到对应消息，标记为失败

                String localId = e.localId;

                for (int i = msgs.size() - 1; i >= 0; i--) {

                    if (!TextUtils.isEmpty(((MsgModel) msgs.get(i)).getLocalId()) && ((MsgModel) msgs.get(i)).getLocalId().equals(localId)) {
                        ((MsgModel) msgs.get(i)).setSendingFlag(0);
                        ((MsgModel) msgs.get(i)).setFailedFlag(1);
                        msgAdapter.notifyDataSetChanged();
                        break;
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Delegates to resendMessage, which compares the event's messageId with localIds.
     */
    public void onEventMainThread(ResendEvent e) {
        String messageId = e.messageId;

        //在列表中找到并重新发送
        resendMessage(e.messageId);
    }

    /**
     * Dispatches socket results. For send outcomes, e.content is a localId searched from the end
     * of the list. NEW_MSG appends a model, HISTORY_MSGS prepends a page, and UNREAD_MSGS appends
     * and stores.
     */
    public void onEventMainThread(SocketEvent e) {


        int i;
        switch (e.type) {
            case SEND_MSG_FAIL:
                //search_by_id_localId
                for (i = msgs.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(((MsgModel) msgs.get(i)).getLocalId()) && ((MsgModel) msgs.get(i)).getLocalId().equals(e.content)) {
                        ((MsgModel) msgs.get(i)).setSendingFlag(0);
                        ((MsgModel) msgs.get(i)).setFailedFlag(1);
                        msgAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case SEND_MSG_SUCCESS:
                //search
                for (i = msgs.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(((MsgModel) msgs.get(i)).getLocalId()) && ((MsgModel) msgs.get(i)).getLocalId().equals(e.content)) {
                        ((MsgModel) msgs.get(i)).setSendingFlag(0);
                        ((MsgModel) msgs.get(i)).setFailedFlag(0);
                        //如果是图片，则从数据库中获取1x和2x进行填充
                        if (((MsgModel) msgs.get(i)).getMsgType() == 2) {

                            // For images, the stored row for this localId is re-read, and its 1x
                            // and 2x URLs replace the local file URIs that the item got when it
                            // was created.
                            List<MsgModel> resultQuery = DataSupport.where("localId = ?", e.content).find(MsgModel.class);
                            if (resultQuery.size() != 0) {
                                ((MsgModel) msgs.get(i)).setPhotoUrl1x(resultQuery.get(0).getPhotoUrl1x());
                                ((MsgModel) msgs.get(i)).setPhotoUrl2x(resultQuery.get(0).getPhotoUrl2x());
                            }

                        }
                        msgAdapter.notifyDataSetChanged();
                        break;

                    }
                }
                break;
            case NEW_MSG:
                if (e.msgModel != null) {
                    msgs.add(e.msgModel);
                    msgAdapter.notifyDataSetChanged();
                    msgList.setSelection(msgs.size());

                }
                break;



            case HISTORY_MSGS:

                //msgs为空时表示第一次加载
                boolean newLoad = msgs.size() == 0;
                // newLoad is taken before the insert below changes the list size.
                String response = e.content;
                try {
                    JSONArray finalMsgs = combineMessages(response);


                    ArrayList<MsgModel> tempMsgs = new ArrayList<>();
                    for (int j = 0; j < finalMsgs.length(); j++) {
                        JSONObject item = finalMsgs.getJSONObject(j);
                        tempMsgs.add(CommonUtils.parseMsgModel(item));
                    }

                    // Reversed before prepending, as in loadHistory.
                    Collections.reverse(tempMsgs);

                    //添加到列表头部
                    msgs.addAll(0, tempMsgs);

                    // An empty page, including one caused by a failed parse in combineMessages,
                    // clears hasMoreHistory. This stops loadHistory from asking the network again
                    // once the local pages are also used up.
                    if (tempMsgs.size() == 0) {
                        hasMoreHistory = false;
                    } else {
                        hasMoreHistory = true;

                    }

                    msgAdapter.notifyDataSetChanged();
                    // Keeps the view in place as loadHistory does: index tempMsgs.size() is the
                    // previously first row.
                    msgList.setSelection(tempMsgs.size());
                    //如果是第一次添加，需要将历史数据保存到数据库中
                    if (newLoad) {
                        // Only a first load is stored; later network pages are shown but not saved
                        // here.
                        for (int k = 0; k < tempMsgs.size(); k++) {
                            tempMsgs.get(k).save();
                        }
                    }


                } catch (JSONException e1) {
                    if (e1 != null)
                        DebugLog.logSocket("chat_get_history:" + e1.getMessage());
                }
                break;
            case UNREAD_MSGS:
                response = e.content;
                try {
                    JSONArray finalMsgs = combineMessages(response);
                    ArrayList<MsgModel> tempMsgs = new ArrayList<>();
                    for (int j = 0; j < finalMsgs.length(); j++) {
                        // Each unread message is saved as parsed, so it appears in later local
                        // history pages.
                        MsgModel newModel = CommonUtils.parseMsgModel(finalMsgs.getJSONObject(j));
                        //未读消息入库，以便于历史显示
                        newModel.save();
                        tempMsgs.add(newModel);
                    }

                    msgs.addAll(tempMsgs);
                    msgAdapter.notifyDataSetChanged();
                    msgList.setSelection(msgs.size());

                } catch (JSONException e1) {
                    if (e1 != null)
                        DebugLog.logSocket("chat_get_unread:" + e1.getMessage());
                }
                break;
            default:
                break;

        }



    }

    /**
     * Stops playback and, when the list has messages, starts SaveChatDraftRunnable on a background
     * thread. It then clears the foreground markers in MyApplication and unbinds the service;
     * onResume sets the markers again and rebinds.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (msgs.size() != 0) {
            new Thread(new SaveChatDraftRunnable(this)).start();
        }

        // onResume sets these again, with currentTag becoming the peer id.
        MyApplication.soundEnabled = false;
        MyApplication.currentTag = "";


        unbindService(serviceConnection);
    }



    /**
     * Rebinds the socket service and appends the rows that ChatRepository.loadMessagesAfter
     * returns for the database id of the newest shown item, reversed to match the order of msgs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Resend", "resume");
        MyApplication.soundEnabled = true;
        msgeeId = getIntent().getStringExtra("msgeeid");
        MyApplication.currentTag = msgeeId;

        bindService(new Intent(ChatDetailActivity.this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        if (msgs.size() > 0) {
            //拉取最新一条之后的消息
            List<MsgModel> localMsgs = ChatRepository.loadMessagesAfter(msgeeId, ((MsgModel) msgs.get(msgs.size() - 1)).getId());
            if (localMsgs.size() != 0) {
                Collections.reverse(localMsgs);
                msgs.addAll(localMsgs);
                msgAdapter.notifyDataSetChanged();
                // size() - 1 is the index of the last item.
                msgList.setSelection(msgs.size() - 1);

            }
        }

    }

    /**
     * Drives hold-to-record on the record button. DOWN stops any playback, shows the popup and
     * starts an AudioRecorder on its own thread writing a new .ogg file under the audio directory.
     * MOVE toggles the cancel hint by vertical distance, and UP stops the recorder unless
     * recordCancelled is set. Other views and the MOVE and UP paths return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("touch_test", "onTouch");

        if (v.getId() == R.id.chat_record_button) {
            Log.d("touch_test", "touch_on_circle");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Per-press state is reset before a new recording starts.
                    recordFileName = "";
                    recordCompleted = false;

                    if (audioPlayer != null) {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                            msgAdapter.stopAnimation();

                        }
                    }

                    Log.d("touch_test", "down");
                    recordCancelled = false;
                    recordPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    touchDownY = (int) event.getY();
                    recordButton.setBackgroundResource(R.drawable.record_btn_pressed);
                    recordButtonText.setText(getResources().getString(R.string.release_to_send));


                    // A UUID with its dashes removed gives a 32-character hex name.
                    recordFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".ogg";


                    // Each press creates a new recorder and a new thread; the callback receives
                    // this activity.
                    audioRecorder = new AudioRecorder(
                            CommonUtils.getAudioDir(ChatDetailActivity.this).toString() + File.separator + recordFileName,
                            new VoiceRecordCallback(this));
                    recordThread = new Thread(audioRecorder);
                    audioRecorder.setVolume(0f);
                    audioRecorder.setRecording(true);
                    recordThread.start();
                    // Returning true consumes ACTION_DOWN, so the MOVE and UP events of the same
                    // gesture reach this listener.
                    return true;

                case MotionEvent.ACTION_MOVE:
                    Log.d("touch_test", "move");
                    recordButton.setBackgroundResource(R.drawable.record_btn_pressed);
                    recordButtonText.setText(getResources().getString(R.string.release_to_send));
                    // Event y is relative to the button, in pixels. Example: pressed at y=500 and
                    // moved to y=370, 500 - 370 = 130 > 120, so the cancel tip shows and
                    // recordInside turns false; back at y=400 the difference is 100 and the normal
                    // tip returns.
                    touchMoveY = (int) event.getY();
                    Log.d("touch_test", "" + (touchMoveY - touchDownY));

                    //上滑超过120像素提示取消
                    if ((touchDownY - touchMoveY) > 120) {
                        recordTipText.setText(getResources().getString(R.string.chat_record_window_tip_2));
                        recordTipText.setBackgroundResource(R.drawable.record_window_cancel_bg);
                        recordInside = false;
                    } else {
                        recordTipText.setText(getResources().getString(R.string.chat_record_window_tip_1));
                        recordTipText.setBackgroundResource(R.drawable.record_window_cancel_not_bg);
                        recordInside = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.d("touch_test", "up");
                    recordButton.setBackgroundResource(R.drawable.record_btn_unpressed);
                    recordButtonText.setText(getResources().getString(R.string.press_to_record));

                    // Returns before the recorder is told to stop and before recordCompleted is
                    // set.
                    if (recordCancelled) {
                        if (recordPopup.isShowing()) recordPopup.dismiss();
                        return true;
                    }

                    // The recorder is told to stop and recordCompleted is set. The tip is reset so
                    // the next press opens the popup with the normal text.
                    audioRecorder.setRecording(false);
                    recordCompleted = true;

                    if (recordPopup.isShowing()) {
                        recordPopup.dismiss();
                        recordTipText.setText(getResources().getString(R.string.chat_record_window_tip_1));
                        recordTipText.setBackgroundResource(R.drawable.record_window_cancel_not_bg);
                    }

                    break;
                default:
                    break;
            }


        }



        return false;
    }

}
