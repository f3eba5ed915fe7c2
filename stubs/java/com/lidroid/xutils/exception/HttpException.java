// Stand-in for xUtils 2.6.14's com.lidroid.xutils.exception.HttpException: the failure passed to onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }
}
