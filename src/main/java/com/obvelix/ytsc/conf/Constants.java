/*
 * Holds app-wide static settings: fixed keys, credential strings, an authorization code, and flags
 * plus a JSON object that any class may change at run time, since none of them are final.
 */
package com.obvelix.ytsc.conf;

import org.json.JSONObject;

public class Constants {
	public static final String KEY = "YOUR_KEY_HERE";

    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String wxAppSecret = "YOUR_WX_APP_SECRET";
	public static String adjustAppToken = "YOUR_ADJUST_APP_TOKEN";
    public static String wxCode;

    public static boolean isStartWxAuto = false;
    public static boolean isSubmitAdjust_callback = false;
    public static JSONObject adjustAttributionJsonObject = null;  // adjust返回的广告参数

    public static boolean isOpenLog = false;
}
