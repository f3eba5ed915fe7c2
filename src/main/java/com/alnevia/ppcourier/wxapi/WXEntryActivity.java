package com.alnevia.ppcourier.wxapi;

import android.os.Bundle;
import android.view.Window;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Entry point for the WeChat SDK callback. The sign-in runs as a chain: this activity, then
 * AccessTokenCallback, then UserInfoCallback.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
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
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        client.configDefaultHttpCacheExpiry(1000L);
        // AccessTokenCallback reads the token and openid from the reply and passes them to
        // requestUserInfo.
        client.send(HttpMethod.GET,url,new AccessTokenCallback(this));
    }

    /**
     * Package-private so AccessTokenCallback can continue the chain.
     */
    final void requestUserInfo(String accessToken,String openid){
//        获取用户信息URL

        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+
                accessToken+
                "&openid="+openid;

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        client.configDefaultHttpCacheExpiry(1000L);
        client.send(HttpMethod.GET,url,new UserInfoCallback(this));
    }


    @Override
    public void onReq(BaseReq request) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // resp.errCode is the result code. -4 and -2 close the activity. Any other non-zero code falls
        // to default and leaves the activity open.
        switch (resp.errCode) {
            case -4:
                finish();
                break;
            case -2:
                finish();
                break;
            case 0:
                // Only a SendAuth.Resp carries the code. Other successful responses close the
                // activity.
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    // The activity is not finished here because UserInfoCallback later shows its
                    // dialog on this activity.
                    requestAccessToken(code);
                } else {
                    finish();
                }
                LogUtils.d("ok:" + resp.toString());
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
        // onReq or onResp on this object.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }
}
