/*
 * Maps an exception to a numeric download error code, and builds a short message from the
 * exception's class name and text.
 */
package com.tencent.klevin.download.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * 异常到错误码：可重试的有 -100100 超时、-100002 连接失败、-400002 读到一半断开、-400003 读中断、
 * -100500 其它网络错误；-100001 域名解析失败、-100300 SSL 错误和 -1 不重试
 */
public class ErrorUtils {

    public static int getErrorCode(Exception e) {
        // The order matters. SocketTimeoutException extends InterruptedIOException, and the other
        // network exceptions extend IOException, so the specific checks must come first. Otherwise
        // a timeout would get -400003 and the rest would get -100500.
        if (e instanceof SocketTimeoutException) {
            return -100100;
        } else if (e instanceof ConnectException) {
            return -100002;
        } else if (e instanceof UnknownHostException) {
            return -100001;
        } else if (e instanceof SSLException) {
            return -100300;
        } else if (e instanceof EOFException) {
            return -400002;
        } else if (e instanceof InterruptedIOException) {
            return -400003;
        } else if (e instanceof IOException) {
            return -100500;
        }
        // Anything that is not an IOException, such as a runtime exception, gets -1.
        return -1;
    }

    public static String getErrorMessage(Exception e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
