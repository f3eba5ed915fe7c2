// Stand-in for xUtils 2.6.14's com.lidroid.xutils.http.HttpHandler: runs one request of HttpUtils on
// a worker thread with HttpURLConnection and posts every RequestCallBack call to the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Unlike xUtils' HttpHandler, this is a plain Runnable with no cancel(), so nothing here sets
 * CANCELLED. A failed request is also not retried, whereas xUtils retries by default.
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    /** onLoading is posted at most once per this many ms, plus once at the end. */
    private static final long LOADING_RATE = 1000;

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean autoResume;
    private final String userAgent;
    private final int timeout;
    private final int soTimeout;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;

    /** target is null for a request whose body becomes a String, else the file to download to. */
    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
                       boolean autoResume, String userAgent, int timeout, int soTimeout,
                       RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.userAgent = userAgent;
        this.timeout = timeout;
        this.soTimeout = soTimeout;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(soTimeout);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            long offset = target != null && autoResume && target.exists() ? target.length() : 0;
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            // a GET sends no params: its URL already carries the query
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setRequestMethod("POST");
                if (params != null) {
                    params.writeTo(conn);
                }
            }
            int code = conn.getResponseCode();
            // A status outside 2xx fails with an HttpException wrapping an IOException whose
            // message is "code reason", for example "404 Not Found". xUtils instead puts the
            // status code in the exception and passes the reason phrase alone as the message.
            if (code < 200 || code > 299) {
                throw new IOException(code + " " + conn.getResponseMessage());
            }
            Object result;
            try (InputStream in = conn.getInputStream()) {
                if (target == null) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(in, body);
                    result = body.toString("UTF-8");
                } else {
                    // 206 means the server resumed at offset; otherwise the file is written anew
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    long current = append ? offset : 0;
                    long total = current + conn.getContentLengthLong();
                    state = State.LOADING;
                    try (OutputStream out = new FileOutputStream(target, append)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        long lastReport = 0;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            current += count;
                            // The rate is fixed here, while xUtils lets the callback set it
                            // (setRate, 1000 ms by default).
                            if (System.currentTimeMillis() - lastReport >= LOADING_RATE) {
                                lastReport = System.currentTimeMillis();
                                postLoading(total, current);
                            }
                        }
                    }
                    postLoading(total, current);
                    result = target;
                }
            }
            state = State.SUCCESS;
            final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(info);
                }
            });
        } catch (final IOException e) {
            state = State.FAILURE;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(new HttpException(e), e.getMessage());
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    private void postLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
