/*
 * Process-wide mutable static settings that any code can read and overwrite, plus a private key
 * message that is stored with all whitespace removed.
 */
package com.u8.cusdk.conf;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constants {
    public static String wxCode = "";
    public static String wxAppId = "";
    public static boolean isStartWxAuto = false;
    //是否打印日志
    public static boolean isOpenLog = false;
    //游戏id
    public static String game_id = "";
    //包id
    public static String pkg_id = "";
    //渠道
    public static long u8_Channel = 0;
    //用户精品token
    public static String jpToken = "";

    public static String userAgreement = "";
    public static String contactQQServiceUrl = "";
    //订单id
    public static String orderId = "";
    //私钥
    public static String privateKey = "";
    /**
     * One buffer is reused for the whole process: the setter clears it before appending, so each
     * call replaces the earlier value.
     */
    private static StringBuffer privateKeyMsg = new StringBuffer();

    /**
     * Returns null, not "", when nothing has been set or the last set value was empty.
     */
    public static String getPrivateKeyMsg() {
        if (!TextUtils.isEmpty(privateKeyMsg)) {
            return privateKeyMsg.toString();
        }
        return null;
    }

    public static void setPrivateKeyMsg(String privateKeyMsg) {
        Constants.privateKeyMsg.setLength(0);
        if (!TextUtils.isEmpty(privateKeyMsg)) {
            Constants.privateKeyMsg.append(replaceBlank(privateKeyMsg));
        }
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (!TextUtils.isEmpty(str)) {
            // \s already covers tab, CR and LF, so this strips every whitespace character, e.g.
            // "ab c\n d" becomes "abcd"; null or empty input returns "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
