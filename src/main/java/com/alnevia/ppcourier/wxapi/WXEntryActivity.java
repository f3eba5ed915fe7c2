package com.alnevia.ppcourier.wxapi;

import android.os.Bundle;
import android.view.Window;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.b.a.e.c;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.tencent.b.b.f.g;
import com.tencent.b.b.h.e;

/**
 * Entry point for the WeChat SDK callback. The sign-in runs as a chain: this activity, then
 * AccessTokenCallback, then UserInfoCallback.
 */
public class WXEntryActivity extends BaseActivity implements com.tencent.b.b.h.b {
    private com.tencent.b.b.h.a api;
    /**
     *
     * @param authorizationCode code delivered with the WeChat auth response
     *
     */
    private void requestAccessToken(String authorizationCode){
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?"+
                "appid=YOUR_WX_APP_ID"+
                "&secret=YOUR_WX_APP_SECRET"+
                "&code="+authorizationCode+
                "&grant_type=authorization_code";
        //获取access_token 的结果是JSON格式
        a_2 client = new a_2(System.getProperty("http.agent"));
        client.a(1000L);
        // AccessTokenCallback reads the token and openid from the reply and passes them to
        // requestUserInfo.
        client.a(d.GET,url,new AccessTokenCallback(this));
    }

    /**
     * Package-private so AccessTokenCallback can continue the chain.
     */
    final void requestUserInfo(String accessToken,String openid){
//        获取用户信息URL

        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+
                accessToken+
                "&openid="+openid;

        a_2 client = new a_2(System.getProperty("http.agent"));
        client.a(1000L);
        client.a(d.GET,url,new UserInfoCallback(this));
    }


    @Override
    public void a(com.tencent.b.b.d.a request) {

    }

    @Override
    public void a(com.tencent.b.b.d.b resp) {
        // resp.a is the result code. -4 and -2 close the activity. Any other non-zero code falls
        // to default and leaves the activity open.
        switch (resp.a) {
            case -4:
                finish();
                break;
            case -2:
                finish();
                break;
            case 0:
                // Only a g response carries the code, in e. Other successful responses close the
                // activity.
                if (resp instanceof g) {
                    String code = ((g) resp).e;
                    // The activity is not finished here because UserInfoCallback later shows its
                    // dialog on this activity.
                    requestAccessToken(code);
                } else {
                    finish();
                }
                c.a("ok:" + resp.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wx);
        // api has to exist before the intent is handled. Handling the intent reports back to
        // a(request) or a(resp) on this object.
        api = e.a(this, "YOUR_WX_APP_ID");
        api.a(this.getIntent(), this);
    }
}
