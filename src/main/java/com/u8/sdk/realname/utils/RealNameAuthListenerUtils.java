/*
 * Forwards real-name UI events to the U8SDK singleton: opening the real-name view, pressing its
 * close button, submitting the form, and the game's result. Each method looks up the same-named
 * public U8SDK method by reflection on every call before invoking it directly. Any exception from
 * the lookup or the call is caught, so a caller never sees a failure.
 */
package com.u8.sdk.realname.utils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 作为实名方案调用sdk一些回调的封装
 */
public class RealNameAuthListenerUtils {
    /**
     * 显示实名
     */

    public static void showRealName() {
        // This is the only forwarder that prints the stack trace and exception message; the others
        // log a fixed line.
        try {
            // 需要先找到U8SDK类，这样才能获取到里面的函数
            Class cls = Class.forName("com.u8.sdk.U8SDK");
            if (cls != null) {
                LogUtil.d("showRealNameAuth");
                // 使用getMethod根据函数名字来获取具体的函数。
                // 如果函数有参数，那getMethod还要传参数的类型。

                Method func = cls.getMethod("showRealNameAuth");
                if (func != null) {
                    U8SDK.getInstance().showRealNameAuth();
                } else {
                    LogUtil.d("not find method showRealNameAuth");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.d("not find method showRealNameAuth exception 异常:"+ex.getMessage());
        }
    }

    /**
     * 实名关闭按钮回调
     */

    public static void closeRealName() {
        // Requires a public no-argument realNameBtnCloseCallback on U8SDK; without it nothing is
        // forwarded.
        try {
            // 需要先找到U8SDK类，这样才能获取到里面的函数
            Class cls = Class.forName("com.u8.sdk.U8SDK");
            if (cls != null) {
                // 使用getMethod根据函数名字来获取具体的函数。
                // 如果函数有参数，那getMethod还要传参数的类型。
                Method func = cls.getMethod("realNameBtnCloseCallback");
                if (func != null) {
                    LogUtil.d("realNameBtnCloseCallback");
                    U8SDK.getInstance().realNameBtnCloseCallback();
                } else {
                    LogUtil.d("not find method realNameBtnCloseCallback");
                }
            }
        } catch (Exception ex) {
            LogUtil.d("not find method realNameBtnCloseCallback");
        }
    }

    /**
     * 提交实名按钮回调
     */

    public static void realNameSubmitCallback(String data) {
        // The submitted data string is passed on unchanged; the lookup needs a single String
        // parameter.
        try {
            // 需要先找到U8SDK类，这样才能获取到里面的函数
            Class cls = Class.forName("com.u8.sdk.U8SDK");
            if (cls != null) {
                // 使用getMethod根据函数名字来获取具体的函数。
                // 如果函数有参数，那getMethod还要传参数的类型。


                Method func = cls.getMethod("realNameSubmitCallback", String.class);
                if (func != null) {
                    LogUtil.d("realNameSubmitCallback");
                    U8SDK.getInstance().realNameSubmitCallback(data);
                } else {
                    LogUtil.d("not find method realNameSubmitCallback:");
                }
            }
        } catch (Exception ex) {
            LogUtil.d("not find method realNameSubmitCallback");
        }
    }

    /**
     * 游戏实名结果回调
     */

    public static void realNameAuthCallback(String msg) {
        // The result message goes straight to U8SDK.realNameAuthCallback, and exceptions from that
        // callback are swallowed here as well.
        try {
            // 需要先找到U8SDK类，这样才能获取到里面的函数
            Class cls = Class.forName("com.u8.sdk.U8SDK");
            if (cls != null) {
                // 使用getMethod根据函数名字来获取具体的函数。
                // 如果函数有参数，那getMethod还要传参数的类型。
                Method func = cls.getMethod("realNameAuthCallback", String.class);
                if (func != null) {
                    LogUtil.d("realNameAuthCallback");
                    U8SDK.getInstance().realNameAuthCallback(msg);
                } else {
                    LogUtil.d("not find method realNameAuthCallback:");
                }
            }
        } catch (Exception ex) {
            LogUtil.d("not find method realNameAuthCallback");
        }
    }


}
