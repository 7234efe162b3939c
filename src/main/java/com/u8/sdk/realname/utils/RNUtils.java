/*
 * Real-name helpers that work out an age from an ID number, check whether a minor may play at the
 * login time, build MD5 request signatures from sorted parameters, and forward reporting calls to
 * U8SDK. minorRestrictions records a buried point either way and shows the configured night tip
 * through URNRule when the time is outside the allowed window. The signature path runs
 * generateSign into generateUrlSortedParamString. Both forwarders check the target method by
 * reflection first, so a missing method is logged instead of thrown.
 */
package com.u8.sdk.realname.utils;

import android.text.TextUtils;

import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.rule.URNRule;
import com.u8.sdk.utils.DateUtil;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RNUtils {

    /**
     * An empty ID, or one shorter than 15 characters after trimming, gives 0, and
     * minorRestrictions then treats that 0 as under 18.
     */
    public static int getAgeByIdCard(String idcard) {
        if (TextUtils.isEmpty(idcard) || idcard.trim().length() < 15) {
            return 0;
        }
        return AgeUtils.getAgeByIDNumber(idcard);
    }


    /**
     * Ages 18 and over do nothing. The window is open only when dayOfWeek is 0, 5 or 6 and the
     * formatted time starts with "20:", so "20:59" passes and "21:00" or "19:59" do not.
     */
    public static void minorRestrictions(int age,long loginCurrentTime) {
        if (age < 18) {
            String time = DateUtil.formatTime(loginCurrentTime);
            int dayOfWeek = DateUtil.getDayOfWeek(DateUtil.formatData(loginCurrentTime));
            LogUtil.d("当前登录时间是：" + time + " 当前是星期几：" + dayOfWeek);
            //1、周五、周六、周日且20:00-21:00
            if ((dayOfWeek == 0 || dayOfWeek == 5 || dayOfWeek == 6) && time.startsWith("20:")) {
                LogUtil.d("当前是星期：" + dayOfWeek + " 时间是：" + time + ", 在可玩时间段");
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_REAL_NAME, "当前是未成年可玩时间段");

            } else {
                LogUtil.d("当前是星期：" + dayOfWeek + " 时间是：" + time + ", 不在可玩时间段");
                U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_REAL_NAME, "当前是未成年不可玩时间段");

                // The SDK parameter URN_TIP_NIGHT overrides the tip text; the u8_rn_tip_rule1
                // string is used when it is missing or empty.
                String urnTipNight = U8SDK.getInstance().getSDKParams().getString("URN_TIP_NIGHT");
                if(TextUtils.isEmpty(urnTipNight)) {
                    urnTipNight = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule1");
                }
                URNRule.getInstance().showOnlineTip(urnTipNight);
            }

        }
    }


    /**
     * Runs the minor check for a 15-year-old at the current time.
     */
    public static void main(String[] args) {
        RNUtils.minorRestrictions(15,System.currentTimeMillis());
    }

    /**
     * Sign = md5(sorted params + key), with no separator before the key. Example: {b=2, a=1, c=""}
     * gives "a=1&b=2", then the key is appended. Only the sign is logged.
     */
    public static String generateSign(Map<String, String> params, String key) {
        String paramString = generateUrlSortedParamString(params, "&", true);
        String signString = paramString + key;
        String md5Sign = EncryptUtils.md5(signString);
        Log.d("U8SDK_UniRealName", "generateSign. sign:" + md5Sign);
        return md5Sign;
    }

    /**
     * Keys are sorted in natural String order, so uppercase letters come before lowercase. A null
     * value counts as "", and with excludeNull both null and empty values are skipped. Every kept
     * pair is followed by the link character, and the trailing one is removed afterwards by
     * deleting a single character, so the link is expected to be one character such as "&".
     */
    private static String generateUrlSortedParamString(Map<String, String> params, String paramLinkChar, boolean excludeNull) {
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key) == null ? "" : params.get(key).toString();
            if (excludeNull) {
                if (value.length() != 0) {
                    content.append(key + "=" + value);
                    if (!TextUtils.isEmpty(paramLinkChar))
                        content.append(paramLinkChar);
                }
            } else {
                content.append(key + "=" + value);
                if (!TextUtils.isEmpty(paramLinkChar))
                    content.append(paramLinkChar);
            }

        }

        if (content.length() > 0 && !TextUtils.isEmpty(paramLinkChar)) {
            content.deleteCharAt(content.length() - 1);
        }
        return content.toString();
    }

    /**
     * The reflective lookup needs a public codeBuried(String, String) on U8SDK. Any exception,
     * including one from the forwarded call, is caught and only logged.
     */
    public static void codeBuried(String node, String msg) {
        try {
            // 需要先找到U8SDK类，这样才能获取到里面的函数
            Class cls = Class.forName("com.u8.sdk.U8SDK");
            if (cls != null) {
                // 使用getMethod根据函数名字来获取具体的函数。
                // 如果函数有参数，那getMethod还要传参数的类型。
                Method func = cls.getMethod("codeBuried", String.class,
                        String.class);
                if (func != null) {
                    U8SDK.getInstance().codeBuried(node, msg);
                } else {
                    LogUtil.d("not find method codeBuried:");
                }
            }
        } catch (Exception ex) {
            LogUtil.d("not find method codeBuried");
        }
    }

    /**
     * 上报打点日志
     */

    public static void printRealNameLog(int verify_id, String  verify_step, String log) {
        try {
            // 需要先找到U8SDK类，这样才能获取到里面的函数
            Class cls = Class.forName("com.u8.sdk.U8SDK");
            if (cls != null) {
                // 使用getMethod根据函数名字来获取具体的函数。
                // 如果函数有参数，那getMethod还要传参数的类型。
                Method func = cls.getMethod("printRealNameLog",Integer.class,String.class,String.class);
                if (func != null) {
                    LogUtil.d("printRealNameLog");
                    U8SDK.getInstance().printRealNameLog(verify_id, verify_step, log);
                } else {
                    LogUtil.d("not find method printRealNameLog:");
                }
            }
        } catch (Exception ex) {
            LogUtil.d("not find method printRealNameLog");
        }
    }


}
