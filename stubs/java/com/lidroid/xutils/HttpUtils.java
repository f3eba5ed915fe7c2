// Stand-in for xUtils 2.6.14's com.lidroid.xutils.HttpUtils (HTTP part): requests run on a
// 3-thread pool through java.net.HttpURLConnection; nothing is cached.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final String userAgent;
    // xUtils' default timeouts are 15 s
    private int timeout = 15000;
    private int soTimeout = 15000;

    public HttpUtils(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Responses are never cached, so the expiry is not kept. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    /** Responses are never cached, so the expiry is not kept. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return start(new HttpHandler<T>(method, url, params, null, false, userAgent, timeout, soTimeout, callBack));
    }

    /** autoRename (naming the file from the response) is not done: every caller passes false. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return start(new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, new File(target), autoResume,
                userAgent, timeout, soTimeout, callBack));
    }

    private <T> HttpHandler<T> start(HttpHandler<T> handler) {
        EXECUTOR.execute(handler);
        return handler;
    }
}
