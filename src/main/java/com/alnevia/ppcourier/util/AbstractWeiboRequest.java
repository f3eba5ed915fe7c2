package com.alnevia.ppcourier.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Weibo API接口请求基类。
 */
public abstract class AbstractWeiboRequest {
  
  private static final String TAG = AbstractWeiboRequest.class.getName();
  
  /**
   * Context对象。
   */
  protected Context context;
  
  protected String baseUrl;
  
  /**
   * 包含要用来发起 Weibo API 调用的 access token 类。
   */
  protected com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken;
  
  /**
   * 构造函数。
   * 
   * @param context Context对象。
   * @param accessToken 包含要用来发起 Weibo API 调用的 access token 类。
   */
  public AbstractWeiboRequest(Context context, String baseUrl, com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken) {
    this.context = context;
    this.baseUrl = baseUrl;
    this.accessToken = accessToken;
  }
  
  /**
   * 带 Token 信息请求数据。
   * 
   * @param url 请求接口的 Url。
   * @param params 请求参数。
   * @param httpMethod 请求的方法。
   * @param listener 请求回调类。
   */
  protected void requestWithToken(String url, com.sina.weibo.sdk.net.WeiboParameters params, String httpMethod,
      com.sina.weibo.sdk.net.RequestListener listener) {
    if (null == accessToken || TextUtils.isEmpty(url) || null == params 
        || TextUtils.isEmpty(httpMethod) || null == listener) {
      com.sina.weibo.sdk.utils.LogUtil.e(TAG, "Argument error!");
      return;
    }
    params.put("access_token", accessToken.getToken());
    com.sina.weibo.sdk.net.AsyncWeiboRunner requester = new com.sina.weibo.sdk.net.AsyncWeiboRunner(context);
    requester.requestAsync(url, params, httpMethod, listener);
  }
}
