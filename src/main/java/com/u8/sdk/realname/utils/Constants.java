/*
 * Groups the enums that choose where real-name checks run and where a channel's real-name result
 * came from.
 */
package com.u8.sdk.realname.utils;

/**
 * 实名模块常量
 */
public class Constants {

    /** 实名方式：SDK 自己的服务端，或渠道 */
    public enum RealNameType {
        DEFAULT, CHANNEL
    }

    /** 渠道实名结果来源：查询，或渠道的实名界面 */
    public enum RealNameResultType {
        QUEYR_RESULT, UI_RESULT
    }
}
