// Stand-in for xUtils 2.6.14's com.lidroid.xutils.http.ResponseInfo: carries the result of a request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** The body as a String for send, the written File for download. */
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
