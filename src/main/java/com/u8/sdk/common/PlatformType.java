/*
 * Translates the short platform codes held in the constants below into upper-case platform names;
 * getPlatformName is a pure switch over those codes and keeps no state.
 */
package com.u8.sdk.common;

public class PlatformType {

    public static final String WECHAT = "wx";
    public static final String EMAIL = "email";
    public static final String SMS = "sms";

    public static final String FACEBOOK = "fb";
    public static final String GOOGLE = "gg";
    public static final String PHONE = "sp";
    public static final String QQ = "qq";
    public static final String WEIBO = "wb";

    /**
     * Returns the name for a known code, e.g. "gg" gives GOOGLE. Any other code falls through the
     * switch and yields the empty string, while a null code makes the String switch throw
     * NullPointerException.
     */
    public static String getPlatformName(String plant) {
        String name = "";
        switch (plant) {
            case WECHAT :
                name = "WECHAT";
                break;
            case GOOGLE :
                name = "GOOGLE";
                break;
            case FACEBOOK :
                name = "FACEBOOK";
                break;
            case PHONE :
                name = "PHONE";
                break;
            case QQ :
                name = "QQ";
                break;
            case SMS :
                name = "SMS";
                break;
            case EMAIL :
                name = "EMAIL";
                break;
            case WEIBO :
                name = "WEIBO";
                break;

        }
        return name;
    }
}
