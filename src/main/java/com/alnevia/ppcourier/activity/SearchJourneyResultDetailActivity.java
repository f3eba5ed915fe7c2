/*
 * Shows one trip's detail screen for the trip named by the "tripid" intent extra, and hands that
 * id on to the requests and screens it opens. onCreate shows a spinner, binds the views and starts
 * the trip-detail GET. Each onResume reloads the current user's delegate info and registers a
 * receiver for step-operation broadcasts, which onPause unregisters again. Clicks open the photo
 * viewer, the profile, chat, share or application screens with the publisher id, nickname and
 * title held in fields. Callbacks, listeners and the receiver are separate classes built with this
 * activity, and its package-private fields and final methods are visible to them.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.JourneyAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.RatingView;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 寻托详情界面
 */
public class SearchJourneyResultDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created and shown in onCreate before the trip request starts; touching outside it does not
     * dismiss it.
     */
    ProgressDialog progressDialog;
    private ScrollView scrollView;
    LinearLayout buttonGroup;    // 按钮组
    private LinearLayout topPanel;       // 用户信息区域
    LinearLayout foldArea;       // 行程信息折叠
    LinearLayout foldButton;     // 行程信息折叠按钮
    TextView foldButtonText;   // 折叠按钮文案
    TextView chatIcon;
    private TextView userIcon;
    private TextView shareIcon;
    private TextView submitButton;
    private TextView communicateButton;
    ImageView certifyIcon;
    private LinearLayout backLayout;

    ImageView headImage;
    TextView nicknameView;
    TextView phoneView;
    TextView paymentView;
    TextView titleView;
    TextView shopPlaceView;
    TextView returnPlaceView;
    TextView timeView;
    TextView timeTipsView;
    TextView reminderView;
    ListView listView;
    TextView closedTip;
    LinearLayout photosLayout;
    // 图片区域图片
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    RatingView ratingView;

    private Typeface iconTypeface;
    /**
     * One intent is built in onCreate and reused for every thumbnail click; each click only
     * overwrites its "current" extra before starting it.
     */
    private Intent picsIntent;
    private TextView actionIcon;

    // 列表
    List items;
    JourneyAdapter adapter;

    // 步骤操作广播Action
    public static String stepFunctionsAction = "com.alnevia.ppcourier.STEP_FUCTIONS";
    // 重新发送事件接收
    public static String resendAction = "com.alnevia.ppcourier.RESEND";

    /*
     * 数据区域
     */
    ArrayList imageUrls;
    /**
     * Its size gates the thumbnail clicks, so a thumbnail only opens the viewer when an entry
     * exists at that index.
     */
    ArrayList photoList;
    String title;        // 标题
    String nickname;     // 昵称
    String firstParam;
    String secondParam;
    /**
     * Read from the "interacted" extra in initViews: 0 hides the chat icon, 1 hides the button
     * group and starts the trip area collapsed, and any other value, including the -1 default,
     * changes neither.
     */
    int interactedState; // 交互状态，默认-1
    String userId;       // 发布者Id
    int selectedIndex = 0;

    /**
     * 时间格式化
     */
    public static String formatTripTime(Context context, long second, int day, TimeZone tz) {
        // Builds "<date> " and, for a positive day mask, appends one time-range label per set bit
        // inside "[ ... ]"; zero or negative masks get the date only.
        StringBuilder tv = new StringBuilder();
        tv.append(CommonUtils.formatDate(second, tz) + " ");
        // The mask is walked as a binary string, so its last character is bit 0.
        String dv = Integer.toBinaryString(day);
        Log.d("222", dv);
        String ts[] = context.getResources().getStringArray(R.array.time_range);
        if (day > 0) {
            tv.append("[ ");
            // Walking i from the string length down to 1 reads the bits from lowest to highest,
            // and bit k selects ts[k + 1], so ts[0] is never used. The time_range array needs an
            // entry for the highest set bit plus one, or the lookup goes out of bounds.
            for (int i = dv.length(); i>0; --i) {
                String tmp = dv.charAt(i - 1) + "";
                if (tmp.equals("1")) {
                    // Worked example: day = 5 gives "101"; i = 3 reads bit 0 and appends ts[1], i
                    // = 2 reads a '0', i = 1 reads bit 2 and appends ts[3], giving "<date> [ ts[1]
                    // ts[3] ]".
                    tv.append( ts[dv.length() + 1 - i] + " " );
                }
            }
            tv.append("]");
        }
        return tv.toString();
    }

    /**
     * 酬金格式化
     */
    public static String formatPayment(Context context, String payment) {

        // payment must not be null, since equals is called on it; only the exact string "-1" is
        // swapped for the localized text, and every other value is returned unchanged.
        if (payment.equals("-1")) {
            payment = context.getResources().getString(R.string.journey_search_result_list_payment_1);
        }
        return payment;
    }

    private void initViews() {

        // iconTypeface must already be set when this runs, because the icon views below receive
        // it.
        interactedState = getIntent().getIntExtra("interacted", -1);

        topPanel = (LinearLayout) findViewById(R.id.journey_detail_top_panel);
        topPanel.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.journey_scroll_view);

        chatIcon = (TextView) findViewById(R.id.journey_detail_iconnic_chat);
        userIcon = (TextView) findViewById(R.id.journey_detail_iconic_user);
        chatIcon.setTypeface(iconTypeface);
        userIcon.setTypeface(iconTypeface);
        chatIcon.setOnClickListener(this);

        shareIcon = (TextView) findViewById(R.id.journey_detail_action_share_iconic);
        shareIcon.setTypeface(iconTypeface);
        shareIcon.setOnClickListener(this);

        certifyIcon = (ImageView) findViewById(R.id.journey_detail_certify_icon);

        submitButton = (TextView) findViewById(R.id.journey_submit);
        submitButton.setOnClickListener(this);
        communicateButton = (TextView) findViewById(R.id.journey_detail_communicate);
        communicateButton.setOnClickListener(this);
        closedTip = (TextView) findViewById(R.id.activity_search_journey_closed_tip);

        headImage = (ImageView) findViewById(R.id.journey_detail_head);
        nicknameView = (TextView) findViewById(R.id.journey_detail_nickname);
        phoneView = (TextView) findViewById(R.id.journey_detail_phone_number);
        paymentView = (TextView) findViewById(R.id.journey_detail_payment);
        titleView = (TextView) findViewById(R.id.journey_detail_title);
        shopPlaceView = (TextView) findViewById(R.id.journey_detail_shop_place);
        returnPlaceView = (TextView) findViewById(R.id.journey_detail_return_place);
        timeView = (TextView) findViewById(R.id.journey_detail_time);
        reminderView = (TextView) findViewById(R.id.journey_detail_reminder);
        backLayout = (LinearLayout) findViewById(R.id.journey_detail_back_linear_layout);
        backLayout.setOnClickListener(this);

        actionIcon = (TextView) findViewById(R.id.journey_detail_action_iconic);
        actionIcon.setTypeface(iconTypeface);

        photosLayout = (LinearLayout) findViewById(R.id.journey_detail_photos);
        image1 = (ImageView) findViewById(R.id.journey_detail_image_1);
        image2 = (ImageView) findViewById(R.id.journey_detail_image_2);
        image3 = (ImageView) findViewById(R.id.journey_detail_image_3);
        image4 = (ImageView) findViewById(R.id.journey_detail_image_4);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);

        closedTip = (TextView) findViewById(R.id.activity_search_journey_closed_tip);
        timeTipsView = (TextView) findViewById(R.id.journey_detail_time_tips);
        listView = (ListView) findViewById(R.id.journey_detail_list_view);

        items = new ArrayList();
        adapter = new JourneyAdapter(this, items);
        listView.setAdapter(adapter);

        buttonGroup = (LinearLayout) findViewById(R.id.journey_detail_bn_group);
        foldButton = (LinearLayout) findViewById(R.id.journey_detail_fold_bn);
        foldButton.setOnClickListener(this);
        foldArea = (LinearLayout) findViewById(R.id.journey_detail_fold_area);
        foldButtonText = (TextView) findViewById(R.id.fold_bn_text);

        // Interacted state 1 starts collapsed with the "fold on" text, matching the branch in
        // onClick that expands a hidden fold area.
        if (interactedState == 0) {
            chatIcon.setVisibility(View.GONE);
        } else if (interactedState == 1) {
            buttonGroup.setVisibility(View.GONE);
            foldButton.setVisibility(View.VISIBLE);
            foldButtonText.setText(getResources().getString(R.string.detail_fold_on));
            foldArea.setVisibility(View.GONE);
        }

        // 从聊天详情进入时不显示
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals(ChatDetailActivity.VIEW_DETAIL_ACTION)) {
            chatIcon.setVisibility(View.GONE);
        }

        ratingView = (RatingView) findViewById(R.id.journey_detail_rating_view);
        // The rating widget's own submit button goes to a separate listener rather than this
        // activity's onClick.
        ratingView.submitButton.setOnClickListener(ratingClickListener);

        // 未登录
        if (TextUtils.isEmpty(UserSession.getToken())) {
            submitButton.setVisibility(View.GONE);
            communicateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run at construction, so this listener already exists when initViews
     * attaches it in onCreate.
     */
    private View.OnClickListener ratingClickListener = new RatingClickListener(this);

    /**
     * 委托评分
     */
    final void sendScore() {

        // Posts the score and memo currently entered in the rating view for this trip;
        // SubmitScoreCallback receives the result.
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/senddelegatescoreforclient";
        com.lidroid.xutils.util.LogUtils.d(url);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("servicetype", "0");
        params.addBodyParameter("serviceid", getIntent().getStringExtra("tripid"));
        // The rating is turned into a string by concatenation because request parameters are
        // strings.
        params.addBodyParameter("score", "" + ratingView.getRating());
        params.addBodyParameter("memo", ratingView.getMemo().toString());

        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new SubmitScoreCallback(this));
    }

    /**
     * 加载托运详情
     */
    private void loadTripDetail() {

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // xUtils caches GET responses for the given milliseconds, so reopening the same trip
        // within three minutes can reuse the earlier response.
        client.configCurrentHttpCacheExpiry(180000L);
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/gettripdetail&token="
                + UserSession.getToken() + "&tripid=" + getIntent().getStringExtra("tripid");
        com.lidroid.xutils.util.LogUtils.d(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new TripDetailCallback2(this));
    }

    /**
     * 加载当前登录用户对当前行程的委托信息
     */
    final void loadDelegates() {
        // An empty list handed to DelegateInfoCallback; a new one is built on each call, so
        // repeated resumes don't share it.
        final ArrayList  list = new ArrayList();
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // A one-second cache expiry makes each resume fetch the delegate info almost fresh, unlike
        // the longer trip-detail cache.
        client.configCurrentHttpCacheExpiry(1000L);

        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/gettripdelegateinfo&token="
                + UserSession.getToken() + "&tripid=" + getIntent().getStringExtra("tripid");
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new DelegateInfoCallback(this, list));
    }

    private void registerStepReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(stepFunctionsAction);
        // The filter holds only stepFunctionsAction, so other broadcasts, including resendAction,
        // are not received here.
        registerReceiver(stepReceiver, filter);
    }

    /**
     * Registered in onResume and unregistered in onPause, so it only gets broadcasts while this
     * screen is in the foreground.
     */
    private BroadcastReceiver stepReceiver = new ResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_journey_result_detail);
        // The spinner is shown before loadTripDetail so it covers the request that starts at the
        // end of onCreate.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        imageUrls = new ArrayList();
        photoList = new ArrayList();
        picsIntent = new Intent(this, PicsDetailActivity.class);
        // imageUrls is attached as the "urls" extra for the photo viewer.
        picsIntent.putStringArrayListExtra("urls", imageUrls);

        // Must come before initViews, which applies this typeface to the icon views.
        iconTypeface = MyApplication.getIconTypeface();
        initViews();
        loadTripDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item closes the screen, but the item is still passed to super, so its return
        // value decides whether the event counts as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.journey_detail_fold_bn:      // 折叠
                // Toggles the collapsible trip area and swaps the button text so it always names
                // the next action.
                if (foldArea.getVisibility() == View.VISIBLE) {
                    foldArea.setVisibility(View.GONE);
                    foldButtonText.setText(getResources().getString(R.string.detail_fold_on));
                } else {
                    foldArea.setVisibility(View.VISIBLE);
                    foldButtonText.setText(getResources().getString(R.string.detail_fold_off));
                }
                break;
            case R.id.journey_detail_back_linear_layout:
                finish();
                break;
            case R.id.journey_detail_image_1:           // 缩略图
                // Each thumbnail passes its own index (0 to 3) as "current", and only when
                // photoList is long enough, so a thumbnail with no photo behind it does nothing.
                if (photoList.size() > 0) {
                    picsIntent.putExtra("current", 0);
                    startActivity(picsIntent);
                }
                break;
            case R.id.journey_detail_image_2:
                if (photoList.size() > 1) {
                    picsIntent.putExtra("current", 1);
                    startActivity(picsIntent);
                }
                break;
            case R.id.journey_detail_image_3:
                if (photoList.size() > 2) {
                    picsIntent.putExtra("current", 2);
                    startActivity(picsIntent);
                }
                break;
            case R.id.journey_detail_image_4:
                if (photoList.size() > 3) {
                    picsIntent.putExtra("current", 3);
                    startActivity(picsIntent);
                }
                break;
            case R.id.journey_detail_action_share_iconic:
                Intent shareIntent = new Intent(this, ShareDialogActivity.class);
                shareIntent.putExtra("type", 0);
                shareIntent.putExtra("id", getIntent().getStringExtra("tripid"));
                startActivity(shareIntent);
                break;
            case R.id.journey_detail_top_panel:
                Intent intent = new Intent(this, PersonalInfoActivity.class);
                // The profile opens with VIEW_INFO_FROM_DETAIL_ACTION unless this screen was
                // itself opened from chat detail, in which case no action is set.
                if (TextUtils.isEmpty(getIntent().getAction())
                        || !getIntent().getAction().equals(ChatDetailActivity.VIEW_DETAIL_ACTION)) {
                    intent.setAction(PersonalInfoActivity.VIEW_INFO_FROM_DETAIL_ACTION);
                }

                intent.putExtra("userid", userId);
                startActivity(intent);
                break;
            case R.id.journey_detail_iconnic_chat:
                // Carries the publisher id as "msgeeid" plus nickname, trip id, type 0 and title;
                // the communicate button below builds the same intent.
                Intent chatIntent = new Intent(this, ChatDetailActivity.class);
                chatIntent.setAction("com.alnevia.ppcourier.CHAT_FROM_DETAIL");
                chatIntent.putExtra("msgeeid", userId);
                chatIntent.putExtra("nickname", nickname);
                chatIntent.putExtra("id", getIntent().getStringExtra("tripid"));
                chatIntent.putExtra("type", 0);
                chatIntent.putExtra("title", title);
                startActivity(chatIntent);
                break;
            case R.id.journey_submit:
                Intent submitIntent = new Intent(this, SubmitJourneyApplicationActivity.class);
                submitIntent.putExtra("title", title);
                submitIntent.putExtra("nickname", nickname);
                submitIntent.putExtra("tripid", getIntent().getStringExtra("tripid"));
                submitIntent.putExtra("msgeeid", userId);
                // firstParam and secondParam go to the application screen under the keys "1x" and
                // "2x".
                submitIntent.putExtra("1x", firstParam);
                submitIntent.putExtra("2x", secondParam);
                startActivity(submitIntent);
                break;
            case R.id.journey_detail_communicate:
                // Same target, action and extras as the chat icon, so both controls open the same
                // conversation.
                Intent commIntent = new Intent(this, ChatDetailActivity.class);
                commIntent.setAction("com.alnevia.ppcourier.CHAT_FROM_DETAIL");
                commIntent.putExtra("msgeeid", userId);
                commIntent.putExtra("nickname", nickname);
                commIntent.putExtra("id", getIntent().getStringExtra("tripid"));
                commIntent.putExtra("type", 0);
                commIntent.putExtra("title", title);
                startActivity(commIntent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registration in onResume; unregistering a receiver that was never registered
        // throws IllegalArgumentException, so these two calls must stay in matching lifecycle
        // methods.
        unregisterReceiver(stepReceiver);
    }

    final void showReceiveDialog() {
        // Asks for confirmation before receiving; only the positive button runs
        // ReceiveConfirmListener2, and the null negative listener just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.sure_to_receive))
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes), new ReceiveConfirmListener2(this))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null)
                .show();
    }

    final void showCancelDialog() {
        // Same pattern for cancelling an application: CancelApplicationListener2 runs only on
        // confirmation.
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.journey_cancel_application))
                .setPositiveButton(getResources().getString(R.string.journey_dialog_yes), new CancelApplicationListener2(this))
                .setNegativeButton(getResources().getString(R.string.journey_dialog_no), null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so delegate info loads once per onCreate alongside the
        // trip detail and again on every return to the screen.
        loadDelegates();
        registerStepReceiver();
    }
}
