/*
 * Launch screen. onCreate opens the database and reloads icon data when it has never been loaded
 * or is older than the app version. It finishes at once if the intent only brought an existing
 * task forward. Otherwise it starts push, resets the load balancer, and shows either the guide
 * pager or a plain splash with SplashInitTask 500 ms later. On each LoadBalanceEvent a banner is
 * requested, and when no guide is needed enterNextScreen either opens MainActivity or logs in
 * again by the last login type. LoginResultEvent then opens MainActivity on success, or retries
 * until three attempts have failed and then clears the session.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.baidu.android.pushservice.PushManager;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LoadBalanceEvent;
import com.alnevia.ppcourier.event.LoginResultEvent;
import com.alnevia.ppcourier.fragment.GuidePageOneFragment;
import com.alnevia.ppcourier.fragment.GuidePageTwoFragment;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.litepal.tablemanager.Connector;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.service.InitialIconDataService;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;
import com.alnevia.ppcourier.util.LoadBalancer;
import com.alnevia.ppcourier.util.LoginRequester;

public class SplashActivity extends PushEventActivity {
    /** 引导页 图标总数 */
    private final int pageCount = 2;

    /** 重试的次数 */
    private  int retryCount = 0;

    // ui control
    private ViewPager viewPager;
    /**
     * Container for the page indicator views; assigned only on the guide path in onCreate.
     */
    LinearLayout dotsLayout;

    // guide pages
    GuidePageOneFragment guidePageOne;
    GuidePageTwoFragment guidePageTwo;

    /** 账号中，存放版本号的key */
    private final String resVersionKey = "com.leadrons.ppcourier.res_version";

    /** 添加导航指示图标 */
    private void addIndicators(int count){
        // Adds one indicator per page and marks the first as selected. count must be at least 1,
        // or getChildAt(0) returns null.
        for(int i=0; i<count; i++){
            View indicator = createIndicator();
            dotsLayout.addView(indicator);
        }
        dotsLayout.getChildAt(0).setSelected(true);
    }

    private View createIndicator(){
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_emoji_indicator, null);
        return view;
    }

    /**
     * 进入主界面
     */
    private void enterNextScreen() {
        retryCount++;

        // Types 0 and unknown go straight to MainActivity. Types 1 (phone) and 2 (email) start a
        // login and do not finish here; the activity stays until the LoginResultEvent handler
        // finishes it.
        switch (UserSession.getLastLoginType()) {
            case 0:
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                break;
            case 1:
                LoginRequester.login(UserSession.getLoginCountryCode(), UserSession.getLoginPhoneNumber(), UserSession.getLoginPassword());
                break;
            case 2:
                LoginRequester.loginByEmail(UserSession.getLoginEmail(), UserSession.getLoginPassword());
                break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                finish();
        }
    }

    /**
     * 要求服务器返回banner
     */
    private void requestBanner() {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        client.configDefaultHttpCacheExpiry(10000L);
        // Sends the banner version stored under resVersionKey, or 0 when none is stored;
        // BannerCallback handles the reply.
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/banner&bannerversion=" + AccountPreferences.get(this, resVersionKey, 0);
        DebugLog.logHttp(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new BannerCallback(this));
    }

    // whether guide pages should be shown
    private boolean isGuideNeeded() {
        // The guide is needed while the stored guide version is below pageCount (2). A fresh
        // install reads the default 0, so the guide shows; a stored 2 skips it.
        int curCodeInt = (Integer)AccountPreferences.get(this, "key_guide_pages_version", 0);
        if(curCodeInt < pageCount) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens or creates the database before the icon table is cleared or refilled below.
        Connector.getDatabase();

        /** 如果没有加载过 icon 数据 那么加载*/
        int iconVersionKey = (Integer)AccountPreferences.get(SplashActivity.this, "key_icon_version", 0);
        // Version 0 means icons were never loaded, so the service just runs. A version below the
        // app's version code first deletes every TypeIconModel row so that stale icons are not
        // kept. An equal or higher version does nothing.
        if(iconVersionKey == 0){
            startService(new Intent(this, InitialIconDataService.class));
        }else if(iconVersionKey < CommonUtils.getVersionCode(SplashActivity.this)){
            DataSupport.deleteAll(TypeIconModel.class);
            startService(new Intent(this, InitialIconDataService.class));
        }

        // 已有任务被带到前台时直接结束
        boolean isFromPush = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if(isFromPush) {
            finish();
        } else {
            // Push starts only on the path that keeps this activity open.
            PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");

            LoadBalancer.reset();

            com.lidroid.xutils.util.LogUtils.d("" + Thread.currentThread().getId());

            // 如果需要启动引导页，则引导
            if(isGuideNeeded()) {
                setContentView(R.layout.activity_splash_guide);

                // 查询服务器列表
                LoadBalancer.requestServerList(CommonUtils.buildProbeUrl(0));
                // Both server-list probes, indexes 0 and 1, are requested only on the guide path.
                LoadBalancer.requestServerList(CommonUtils.buildProbeUrl(1));
                viewPager = (ViewPager) findViewById(R.id.view_pager);
                dotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
                SplashPagerAdapter adapter = new SplashPagerAdapter(this, getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                addIndicators(pageCount);
                // The indicators already exist at this point, so the page listener can move the
                // selection among them.
                viewPager.setOnPageChangeListener(new SplashPageListener(this, adapter));
                viewPager.setCurrentItem(0);
            } else {
                setContentView(R.layout.activity_splash);
                Handler init = new Handler();
                // The plain splash defers its setup to SplashInitTask by 500 ms.
                init.postDelayed(new SplashInitTask(this), 500);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on the main thread. The banner is requested on every load-balance result. While the
     * guide is still needed, no screen change happens here.
     */
    public void onEventMainThread(LoadBalanceEvent event) {
        requestBanner();
        com.lidroid.xutils.util.LogUtils.d("LoadBalanceEvent");

        if(!isGuideNeeded()) {
            MyApplication.locationReady = false;
            MyApplication.networkReady = false;
            enterNextScreen();
        }
    }

    /**
     * 接受登陆结果
     * @param event
     */
    public void onEventMainThread(LoginResultEvent event) {
        com.lidroid.xutils.util.LogUtils.d(event.resultCode + " " + event.message);
        if (event.resultCode == 0) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        } else {
            // retryCount is raised in enterNextScreen. The first call makes it 1; failures at 1
            // and 2 retry, raising it to 2 and then 3. A failure at 3 clears the session, so three
            // login attempts are made in all.
            if(retryCount < 3)
                enterNextScreen();
            else {
                // 重试3次仍然失败，将账号清空掉。
                UserSession.clearSession();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

}
