/*
 * HttpTask.post calls exactly one of these per request, and the code it passes to onSuccess is
 * always "0".
 */
package com.game.usdk.xutils.http;

/**
 * 上报请求的结果：服务端应答成功、服务端报错、网络失败三者之一
 */
public interface GameSDKCallback {

    void onSuccess(String code, String message);

    void onError(int status, String message);

    void onNetError(String message);
}
