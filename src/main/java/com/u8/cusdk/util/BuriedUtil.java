/*
 * Sends a node code and message to U8SDK's codeBuried, but only after reflection finds that
 * method, so callers can record tracking points on SDK builds that lack it.
 */
package com.u8.cusdk.util;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

import java.lang.reflect.Method;

public class BuriedUtil {
    //未找到类名或方法名|抛异常|表示当前使用的sdk不支持相关方法
    public static void codeBuried(String nodeCode, String errorMsg) {
        // 调用反射，防止不支持的情况
        try {
            Class<?> U8 = Class.forName("com.u8.sdk.U8SDK");
            if (U8 != null) {
                // If the class or the method is missing, forName or getMethod throws, the catch
                // logs it, and the report is skipped.
                Method method = U8.getMethod("codeBuried", String.class, String.class);
                if (method != null) {
                    LogUtil.d("codeBuried");
                    //调用codeBuried方法
                    U8SDK.getInstance().codeBuried(nodeCode, errorMsg);
                } else {
                    LogUtil.d("not find method codeBuried:");
                }
            }
        } catch (Exception e) {
            LogUtil.d("not find method codeBuried");
        }
    }
}
