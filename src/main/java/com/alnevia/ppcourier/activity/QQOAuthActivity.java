/*
 * Screen with buttons that drive QQ, Weibo and WeChat sign-in. onCreate binds the buttons and text
 * views and creates the Tencent instance, the Weibo AuthInfo with its SsoHandler, and the WeChat
 * IWXAPI. onClick then starts QQ login, a QQ user-info fetch, QQ logout, Weibo authorization, a
 * Weibo user-info fetch, a Weibo token reset or a WeChat auth request. Results come back through
 * listener classes that each receive the activity. onActivityResult forwards to the SsoHandler so
 * that Weibo authorization can complete.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.WeiboUserLoader;
import com.sina.weibo.sdk.auth.AuthInfo;

public class QQOAuthActivity extends BaseActivity implements View.OnClickListener{
    private Button qqAuthButton;
    private Button qqUserInfoButton;
    private Button qqLogoutButton;
    private Button weiboAuthButton;
    private Button weiboUserInfoButton;
    private Button weiboLogoutButton;
    private Button wechatAuthButton;
    private Button extraButton8;
    private Button extraButton9;
    TextView authResultView;
    TextView infoResultView;
    private TextView resultTextView3;
    private TextView resultTextView4;
    private TextView resultTextView5;
    private com.tencent.tauth.Tencent tencentInstance;
    private AuthInfo weiboAuthInfo;
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
    /**
     * Package-visible; the o_button_5 branch reads it and o_button_6 replaces it with an empty
     * token.
     */
    com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAccessToken;
    private WeiboUserLoader weiboUserLoader;

    /**
     * QQ session values, package-visible and not written anywhere in this class.
     */
    String qqOpenId;
    String qqAccessToken;
    long qqExpireTime;
    private com.tencent.mm.sdk.openapi.IWXAPI wechatApi;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO returns through this callback, and authorizeCallBack passes the result on to
        // the WeiboAuthCallback given to authorize.
        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.o_button:
                // The scope "all" asks QQ for every permission the app may request.
                tencentInstance.login(this, "all", new QQAuthListener(this));
                break;
            case R.id.o_button_1:
                // Builds the user-info request from the token held by tencentInstance, so it needs
                // a completed QQ login first.
                com.tencent.connect.UserInfo qqUserInfo = new com.tencent.connect.UserInfo(this, tencentInstance.getQQToken());
                qqUserInfo.getUserInfo(new QQInfoListener(this));
                break;
            case R.id.o_button_2:
                tencentInstance.logout(this);
                break;
            case R.id.o_button_4:
                weiboSsoHandler.authorize(new WeiboAuthCallback(this));
                break;
            case R.id.o_button_5:
                weiboUserLoader = new WeiboUserLoader(this, "YOUR_WEIBO_APP_KEY", weiboAccessToken);
                // Needs weiboAccessToken to be set before this button is used, because a null
                // token throws here. Its getUid() value must be digits, or Long.parseLong throws
                // NumberFormatException.
                weiboUserLoader.loadUserInfo(Long.parseLong(weiboAccessToken.getUid()), new WeiboRequestListener(this));
                break;
            case R.id.o_button_6:
                // An empty Oauth2AccessToken replaces the old one, which acts as a local logout;
                // no call to the Weibo server is made here.
                weiboAccessToken = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
                authResultView.setText("");
                break;
            case R.id.o_button_7:
                // snsapi_userinfo asks WeChat for permission to read the user's profile, and the
                // state string comes back unchanged in the auth response so the reply can be
                // matched to this request.
                com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wechatApi.sendReq(req);

            default : break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        qqAuthButton = (Button) findViewById(R.id.o_button);
        qqAuthButton.setOnClickListener(this);
        qqUserInfoButton = (Button) findViewById(R.id.o_button_1);
        qqUserInfoButton.setOnClickListener(this);
        qqLogoutButton = (Button) findViewById(R.id.o_button_2);
        qqLogoutButton.setOnClickListener(this);
        weiboAuthButton = (Button) findViewById(R.id.o_button_4);
        weiboAuthButton.setOnClickListener(this);
        weiboUserInfoButton = (Button) findViewById(R.id.o_button_5);
        weiboUserInfoButton.setOnClickListener(this);
        weiboLogoutButton = (Button) findViewById(R.id.o_button_6);
        weiboLogoutButton.setOnClickListener(this);
        wechatAuthButton = (Button) findViewById(R.id.o_button_7);
        wechatAuthButton.setOnClickListener(this);
        extraButton8 = (Button) findViewById(R.id.o_button_8);
        extraButton8.setOnClickListener(this);
        extraButton9 = (Button) findViewById(R.id.o_button_9);
        authResultView = (TextView) findViewById(R.id.o_text_1);
        infoResultView = (TextView) findViewById(R.id.o_text_2);
        resultTextView3 = (TextView) findViewById(R.id.o_text_3);
        resultTextView4 = (TextView) findViewById(R.id.o_text_4);
        resultTextView5 = (TextView) findViewById(R.id.o_text_5);
        // Each SDK entry point is created with its own app identifier, and the QQ instance takes
        // the application context.
        tencentInstance = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // The AuthInfo gets empty strings for the redirect URL and the scope.
        weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "", "");
        weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, weiboAuthInfo);
        wechatApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }
}
