/*
 * Runs the app's main screen: a bottom bar that switches between a discovery tab and a messages
 * tab, a publish popup, and a side drawer that is built one way for guests and another for
 * signed-in users. onCreate runs one-time preference-gated steps, starts the background services
 * when a token exists, picks the first tab from the launching intent's action, and handles
 * kick-out and update intents. onResume re-registers the refresh receiver, which onPause drops,
 * and renews the sticky EventBus subscription that feeds the onEventMainThread handlers. The
 * listener and callback objects built here are handed this activity, and several methods here have
 * package access rather than being private.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ClosePublishWindowEvent;
import com.alnevia.ppcourier.event.LoginResultEvent;
import com.alnevia.ppcourier.event.OpenDrawerEvent;
import com.alnevia.ppcourier.event.ProfileUpdateEvent;
import com.alnevia.ppcourier.event.UpdateEvent;
import com.alnevia.ppcourier.fragment.DiscoverFragment;
import com.alnevia.ppcourier.fragment.PublishPopupFragment;
import com.alnevia.ppcourier.fragment.VisitorViewFragment;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.service.DownloadApkService;
import com.alnevia.ppcourier.service.ForeachDBMsgService;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;
import com.mikepenz.materialdrawer.AccountHeader;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends PushEventActivity implements View.OnClickListener {
	/**
	 * Intent action that selects the messages tab in onCreate. The field is static but not final,
	 * so RECEIVE_PLACE_MESSAGE keeps the value it had when the class was initialized.
	 */
	public static String newMsgAction = "com.alnevia.ppcourier.NEW_MSG";
	/**
	 * Built once, when the class is initialized, so it carries whatever user id UserSession
	 * returned at that moment, even if the session changes later.
	 */
	public static final String unreadCountKey = "COUNT_UNREAD_MSGS"+UserSession.getUserId();
	/** The names ChatMsgCommand uses for unreadCountKey and newMsgAction. */
	public static final String MY_UNREAD_MESSAGES_COUNT = unreadCountKey;
	public static final String RECEIVE_PLACE_MESSAGE = newMsgAction;

	/**New message badge TextView*/
	TextView newMessageIcon;

	/**
	 * Assigned in onCreate after initViews and before the first switchTab; switchTab and
	 * openPublishWindow both depend on it.
	 */
	private FragmentManager fragmentManager;

	private Typeface iconTypeface;

	private View rootLayout;

	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	/**
	 * Time in milliseconds of the last Back press that showed the exit toast; starting at 0 makes
	 * the first press always show the toast.
	 */
	private long lastBackTime = 0;
	/**
	 * Set by switchTab: 0 is the home tab and 1 is the messages tab.
	 */
	private int currentTab;
	private LinearLayout tabHome, tabMsg, tabAdd;
	private ImageView tabHomeIcon, tabMsgIcon;
	private TextView tabHomeText, tabMsgText;

	/**
	 * Tab fragments are created lazily on their first visit in switchTab, so null means the tab
	 * has not been shown yet; msgListFragment is the guest view used for tab 1 when there is no
	 * token.
	 */
	private DiscoverFragment homeFragment;
	private ChatListFragment messageFragment;

    private PublishPopupFragment publishFragment;

    private VisitorViewFragment msgListFragment;
    private VisitorViewFragment secondaryFragment;

    /**Drawer*/
    com.mikepenz.materialdrawer.Drawer drawer;
    /**
     * Built by initGuestDrawer or initUserDrawer and changed in place by loadProfileIcon and the
     * ProfileUpdateEvent handler.
     */
    private com.mikepenz.materialdrawer.model.ProfileDrawerItem profileItem;
    private AccountHeader accountHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        initWxApi();

        // One-time migration: the marker defaults to 0, so the first run deletes every MsgModel
        // row and stores 14, and later runs skip the delete.
        int lastSavedVersion = (Integer) AccountPreferences.get(MainActivity.this, "clear_msg_table_when_update_to_14", 0);
        if (lastSavedVersion < 14) {
            AccountPreferences.put(MainActivity.this, "clear_msg_table_when_update_to_14", 14);
            DataSupport.deleteAll(MsgModel.class);
        }

        // With a token, MainUpdateRunnable is posted to run 3000 ms after creation, on the thread
        // that created this Handler.
        if(!TextUtils.isEmpty(UserSession.getToken())){
            new Handler().postDelayed(new MainUpdateRunnable(this), 3000);
        }

        if(!TextUtils.isEmpty(UserSession.getUserId())) {
            ChatRepository.initFrequencyIfEmpty(UserSession.getUserId());
        }

        /** start socket service*/
        if(!TextUtils.isEmpty(UserSession.getToken())){
            TcpUtils.logInfo("MainActivity::onCreate - will start SocketService");
            startService(new Intent(this, SocketService.class));
        }

        // The preference keyed by the user id itself acts as a sync marker; while it is still
        // empty, ForeachDBMsgService is started on every creation.
        String savedSyncFlag = AccountPreferences.get(this, UserSession.getUserId(), "").toString();
        if (savedSyncFlag.equals("")) {
            Intent cdIntent = new Intent(this, ForeachDBMsgService.class);
            startService(cdIntent);
        }

        iconTypeface = MyApplication.getIconTypeface();

        // Must come before switchTab, which sets icons and colours on the views that initViews
        // looks up.
        initViews();

        fragmentManager = getSupportFragmentManager();

        // An action equal to newMsgAction opens tab 1; any other action, or no action, opens tab
        // 0.
        if (!TextUtils.isEmpty(getIntent().getAction())) {
            if(getIntent().getAction().equals(newMsgAction)) {
                switchTab(1);
            } else {
                switchTab(0);
            }
        }else{
            switchTab(0);
        }

        // A kick-out intent shows its "cause" extra in a dialog whose only button just closes it.
        if(!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("com.alnevia.ppcourier.OnKickout")){
            String cause = getIntent().getStringExtra("cause");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(cause).setNegativeButton(getResources().getString(R.string.kickout_dialog_bn), null).show();
        }

        if(!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("com.alnevia.ppcourier.UPDATE")){
            String notes = getIntent().getStringExtra("notes");
            String url = getIntent().getStringExtra("url");
            showUpdateDialog(notes, url);
        }

        // The guide is gated by a stored version: it shows while the stored value is below 1, then
        // 1 is saved. If the comparison were raised to 2, users who had stored 1 would see it once
        // more.
        int guideVersion = (Integer) AccountPreferences.get(this, "guide_pages_in_main_activity_version", 0);
        if (guideVersion < 1) {
            showGuideWindow();
            AccountPreferences.put(this, "guide_pages_in_main_activity_version", 1);
        }

        // Guests get a drawer with only a login entry. Signed-in users get the full drawer built
        // by initUserDrawer.
        if(TextUtils.isEmpty(UserSession.getToken())){
             initGuestDrawer();
        }else {
            initUserDrawer();
        }
    }

    /**
     * A single login profile in a compact header, with no drawer items. Header clicks go to the
     * Login listeners, which are given this activity. 0xFF000000 is opaque black.
     */
    private void initGuestDrawer(){
        profileItem = new com.mikepenz.materialdrawer.model.ProfileDrawerItem().withName("点击登录").withIcon(R.drawable.face_default);

        accountHeader = new com.mikepenz.materialdrawer.AccountHeaderBuilder().withActivity(this)
                .withHeaderBackground(R.drawable.header)
                .addProfiles(new com.mikepenz.materialdrawer.model.interfaces.IProfile[]{profileItem})
                .withSelectionListEnabledForSingleProfile(false)
                .withCompactStyle(true)
                .withOnAccountHeaderListener(new LoginDrawerItemClickListener(this))
                .withOnAccountHeaderSelectionViewClickListener(new LoginDrawerClickListener(this))
                .build();

        drawer = new com.mikepenz.materialdrawer.DrawerBuilder().withActivity(this).withAccountHeader(accountHeader).build();
        drawer.setStatusBarColor(0xFF000000);
    }

    /**
     * 初始化侧滑菜单
     */
    private void initUserDrawer(){
        // The default face is shown for an empty URL, after a failure, and while the image loads;
        // the image is cached in both memory and on disk.
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default)
                .showImageOnLoading(R.drawable.face_default)
                .build();

        // Starts with the default face; loadProfileIcon swaps in the downloaded picture when it
        // arrives.
        profileItem = new com.mikepenz.materialdrawer.model.ProfileDrawerItem().withName(UserSession.getNickname()).withEmail(UserSession.getContact())
                .withIcon(R.drawable.face_default);

        accountHeader = new com.mikepenz.materialdrawer.AccountHeaderBuilder().withActivity(this)
                .withHeaderBackground(R.drawable.header)
                .addProfiles(new com.mikepenz.materialdrawer.model.interfaces.IProfile[]{profileItem})
                .withSelectionListEnabledForSingleProfile(false)
                .withCompactStyle(true)
                .withOnAccountHeaderListener(new EditInfoDrawerItemClickListener(this))
                .withOnAccountHeaderSelectionViewClickListener(new EditInfoDrawerClickListener(this))
                .build();
        // Must run after accountHeader is assigned, because its completion callback refreshes that
        // header.
        loadProfileIcon(options);

        com.mikepenz.materialdrawer.model.PrimaryDrawerItem appliedItem = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(R.string.text_my_applied).withIcon(R.drawable.my_applied);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem publishedItem = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(R.string.text_my_published).withIcon(R.drawable.my_published);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem walletItem = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(R.string.text_my_wallet).withIcon(R.drawable.my_wallet);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem myScoreItem = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(R.string.my_score_title).withIcon(R.drawable.me_source);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem settingsItem = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(R.string.title_settings).withIcon(R.drawable.me_setting);
        com.mikepenz.materialdrawer.model.PrimaryDrawerItem currNavBarItem = new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(R.string.about_app).withIcon(R.drawable.me_about);

        // Six items in this order, plus a sticky logout item pinned below them. Every item click
        // goes to MainDrawerItemListener.
        drawer = new com.mikepenz.materialdrawer.DrawerBuilder().withActivity(this).withAccountHeader(accountHeader)
                .addDrawerItems(
                        appliedItem,
                        publishedItem,
                        walletItem,
                        myScoreItem,
                        settingsItem,
                        currNavBarItem
                )
                .addStickyDrawerItems(
                        new com.mikepenz.materialdrawer.model.PrimaryDrawerItem().withName(R.string.login_out)
                )
                .withOnDrawerItemClickListener(new MainDrawerItemListener(this))
                .build();

        drawer.setStatusBarColor(0xFF000000);
    }

    /**
     * Loads the picture asynchronously. Only a successful load replaces the icon and refreshes the
     * header, so on failure the current icon stays.
     */
    private void loadProfileIcon(DisplayImageOptions options) {
        ImageLoader.getInstance().loadImage(UserSession.getPicUrl2x(), options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                profileItem.withIcon(loadedImage);
                accountHeader.updateProfile(profileItem);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 弹出发布层的时候，隐藏发布层
            if (publishFragment != null && publishFragment.isVisible() || (guidePopup != null && guidePopup.isShowing())) {
                if (publishFragment != null) {
                    publishFragment.dismiss();
                }
                if (guidePopup != null) {
                    guidePopup.dismiss();
                }
                return true;
            }

            // Example: a press at time t shows the toast and stores t. A press at t+1500 gives
            // 1500, which is not above 2000, so it falls through to the home screen. A press at
            // t+2500 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.one_more_click_exit), Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                return true;
            }

            // Sends the user to the launcher and returns true, so the activity stays alive in the
            // background instead of being destroyed.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }

        // Reached for keys other than Back, which the superclass handles.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered in onResume for the REFRESH action and unregistered in onPause.
     */
    BroadcastReceiver refreshReceiver = new NewMessageBadgeReceiver(this);

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch swallows that case.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception ignored) {}
    }

    /** Register refreshReceiver. **/
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("com.alnevia.ppcourier.REFRESH");
        registerReceiver(refreshReceiver, refreshFilter);

        // For a signed-in user, a set MyApplication.locationReady flag is cleared on each resume.
        if (!UserSession.getToken().equals("")) {
            if (MyApplication.locationReady) {
                MyApplication.locationReady = false;
            }
        }

       ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(10);
        // Runs the receiver once directly with an empty Intent, so what it refreshes is up to date
        // on every resume without waiting for a broadcast.
        refreshReceiver.onReceive(this, new Intent());

        // EventBus rejects registering the same subscriber twice, and onResume runs many times, so
        // any earlier registration is removed first. registerSticky then delivers the latest
        // sticky events of the handled types at once.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        de.greenrobot.event.EventBus.getDefault().registerSticky(this);
    }

    /**
     * 收到关闭发布层的事件，关闭发布层
     * @param event
     */
    public void onEventMainThread(ClosePublishWindowEvent event) {
        // Only dismisses a popup that is currently visible; other cases are ignored.
        if (publishFragment != null && publishFragment.isVisible()) {
            publishFragment.dismiss();
        }
    }

    /**
     * 登录结果为0时关闭当前界面
     */
    public void onEventMainThread(LoginResultEvent event) {
        if(event.resultCode == 0){
            finish();
        }
    }

    /**
     * 主界面收到打开左侧滑菜单的事件，弹出侧滑菜单
     * @param event
     */
    public void onEventMainThread(OpenDrawerEvent event){
        if(drawer!=null){
            drawer.openDrawer();
        }
    }

    /**
     * 更新左侧滑数据
     * @param event
     */
    public void onEventMainThread(final ProfileUpdateEvent event){
        // Guests keep their login drawer unchanged. The sticky event is removed so the next
        // registerSticky in onResume does not deliver it again.
        if(!TextUtils.isEmpty(UserSession.getToken())){
            profileItem.withName(UserSession.getNickname()).withEmail(UserSession.getContact());
            accountHeader.updateProfile(profileItem);
            loadProfileIcon(null);
        }

        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Removing the sticky UpdateEvent by class means the dialog appears once per event, not on
     * every later resume.
     */
    public void onEventMainThread(UpdateEvent event){
        showUpdateDialog(event.notes, event.downloadUrl);
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(UpdateEvent.class);
    }

    /**
     * 退出登录时弹窗
     */
    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.loginout_dialog))
                .setNegativeButton(getResources().getString(R.string.loginout_no), null)
                .setPositiveButton(getResources().getString(R.string.loginout_yes), new LogoutConfirmListener(this))
                .show();
    }

    /**
     * A full-screen, non-focusable popup, so key events still reach onKeyDown, which closes it on
     * Back.
     */
    PopupWindow guidePopup;

    /** Current step of the guide window. */
    int pendingCount = 0;

    /**
     * Inflates the guide overlay, loads the user's picture into its head view, and hands the step
     * arrows, texts and switch to GuideStepClickListener, which handles taps anywhere on the
     * overlay.
     */
    private void showGuideWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View guideView = inflater.inflate(R.layout.view_guid_window, null);
        guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        CircleImageView headIv = (CircleImageView) guideView.findViewById(R.id.head_iv);
        DisplayImageOptions options = new Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.face_default)
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default)
                .build();

        ImageLoader.getInstance().displayImage(UserSession.getPicUrl2x(), headIv, options);
        final SwitchButton switchBtn = (SwitchButton) guideView.findViewById(R.id.switch_btn);
        final LinearLayout switchLL = (LinearLayout)guideView.findViewById(R.id.switch_text_ll);
        final ImageView ivStep1Arrow = (ImageView)guideView.findViewById(R.id.arrow_1);
        final ImageView ivStep2Arrow = (ImageView)guideView.findViewById(R.id.arrow_2);
        final ImageView ivStep1Text = (ImageView)guideView.findViewById(R.id.text_1);
        final ImageView ivStep2Text = (ImageView)guideView.findViewById(R.id.text_2);

        showGuidePopup();

        guideView.setOnClickListener(new GuideStepClickListener(this, headIv, ivStep1Arrow, ivStep1Text, switchBtn, switchLL, ivStep2Arrow, ivStep2Text));
    }

    /**
     * showAsDropDown needs the anchor to be attached to a window. During onCreate the root layout
     * has no window token yet, so MainRefreshRunnable is posted 100 ms later instead of showing
     * the popup now.
     */
    final void showGuidePopup() {
        if (rootLayout.getWindowToken() == null) {
            Handler handler = new Handler();
            handler.postDelayed(new MainRefreshRunnable(this), 100);
        } else {
            guidePopup.showAsDropDown(rootLayout, 0, -1);
        }
    }

    /**弹出发布窗口*/
    private void openPublishWindow() {
            // Each tap creates a new fragment and replaces the reference, so onKeyDown and
            // ClosePublishWindowEvent only see the latest popup.
            publishFragment = new PublishPopupFragment();
            publishFragment.show(fragmentManager, "publish");
    }

    /**
     * GET request with the token in the query string; RecommendInfoCallback, given this activity,
     * receives the result.
     */
    final void loadRecommend() {
        com.lidroid.xutils.HttpUtils httpClient = new com.lidroid.xutils.HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/recommend&token=" + UserSession.getToken();
        DebugLog.logHttp(url);

        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new RecommendInfoCallback(this));
    }

    private void initWxApi() {
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Sends the token as a POST body parameter rather than in the URL; NoopResponseCallback
     * receives the response.
     */
    void logout(String token) {
        com.lidroid.xutils.HttpUtils httpClient = new com.lidroid.xutils.HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/logout";
        DebugLog.logHttp(url);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", token);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new NoopResponseCallback(this));
    }

    /**
     * The notes pass through CommonUtils.trimLines before being shown. Confirming runs
     * AccountSwitchDialogListener with the download URL; the negative button only closes the
     * dialog.
     */
    private void showUpdateDialog(String notes, final String url) {
        String message = CommonUtils.trimLines(notes);

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.update_dialog_title))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.update_dialog_p_button), new AccountSwitchDialogListener(this, url))
                .setNegativeButton(R.string.update_dialog_n_button, null)
                .show();
    }

    /**
     * Hides every tab fragment created so far; null ones were never added to the transaction, so
     * they are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) transaction.hide(homeFragment);
        if (messageFragment != null) transaction.hide(messageFragment);
        if (msgListFragment != null) transaction.hide(msgListFragment);
        if (secondaryFragment != null) transaction.hide(secondaryFragment);
    }

    /**
     * Tab界面切换
     *
     * @param tabId
     */
    private void switchTab(int tabId) {
        currentTab = tabId;
        resetTabColors();
        FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(localFragmentTransaction);
        switch (tabId) {
            case 0: {
                tabHomeIcon.setImageResource(R.drawable.tab_home_checked);
                tabHomeText.setTextColor(getResources().getColor(R.color.tab_checked));

                if (homeFragment == null) {
                    homeFragment = new DiscoverFragment();
                    localFragmentTransaction.add(R.id.container, homeFragment);
                } else {
                    localFragmentTransaction.show(homeFragment);
                }
            }
            break;


            case 1: {
                tabMsgIcon.setImageResource(R.drawable.tab_msg_checked);
                tabMsgText.setTextColor(getResources().getColor(R.color.tab_checked));

                // The token is checked on each switch: without one, tab 1 shows a
                // VisitorViewFragment created with TYPE 0 instead of the chat list.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    if (msgListFragment == null) {
                        msgListFragment = new VisitorViewFragment();
                        Bundle msgListBundle = new Bundle();
                        msgListBundle.putInt("TYPE", 0);
                        msgListFragment.setArguments(msgListBundle);
                        localFragmentTransaction.add(R.id.container, msgListFragment);
                    } else {
                        localFragmentTransaction.show(msgListFragment);
                    }
                } else {
                    if (messageFragment == null) {
                        messageFragment = new ChatListFragment();
                        localFragmentTransaction.add(R.id.container, messageFragment);
                    } else {
                        localFragmentTransaction.show(messageFragment);
                    }
                }
            }
            break;
        }
        localFragmentTransaction.commit();
    }

    /** Method who start DownloadApkService.*/
    void onDialogConfirmed(String downloadUrl) {
        Intent intent = new Intent(this, DownloadApkService.class);
        intent.putExtra("url", downloadUrl);
        startService(intent);
    }

    /**
     * rootLayout is the anchor for the guide popup; all three tab layouts share this activity's
     * onClick.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.main_root_layout);

        tabHome = (LinearLayout) this.findViewById(R.id.tab_home);
        tabMsg = (LinearLayout) this.findViewById(R.id.tab_msg);
        tabAdd = (LinearLayout) this.findViewById(R.id.tab_add);

        tabHomeIcon = (ImageView) this.findViewById(R.id.tab_home_icon_iv);
        tabMsgIcon = (ImageView) this.findViewById(R.id.tab_msg_icon_iv);

        tabHomeText = (TextView) this.findViewById(R.id.tab_home_text);
        tabMsgText = (TextView) this.findViewById(R.id.tab_msg_text);

        tabHome.setOnClickListener(this);
        tabMsg.setOnClickListener(this);
        tabAdd.setOnClickListener(this);

        newMessageIcon = (TextView)findViewById(R.id.new_message_iconic);
    }

    /**
     * Only the home and messages tabs have checked and unchecked looks; the publish tab has none.
     */
    private void resetTabColors() {
        tabHomeIcon.setImageResource(R.drawable.tab_home_unchecked);
        tabMsgIcon.setImageResource(R.drawable.tab_msg_unchecked);
        tabHomeText.setTextColor(getResources().getColor(R.color.tab_unchecked));
        tabMsgText.setTextColor(getResources().getColor(R.color.tab_unchecked));
    }

    @Override
    public void onClick(View v) {
        // The publish tab opens a popup over the current tab and does not call switchTab.
        switch (v.getId()) {
            case R.id.tab_home: { // 首页
                switchTab(0);
            }
            break;

            case R.id.tab_msg: { // 消息
                switchTab(1);
            }
            break;

            case R.id.tab_add: { // 发布按钮
                openPublishWindow();
            }
            break;
        }
    }
}
