/*
 * String codes for node logs, passed as the first argument of U8SDK.codeBuried, which logs them
 * and hands them to the game's buried listener. Being strings, they must be compared with equals.
 */
package com.u8.sdk;

/**
 * 节点日志编码，经 U8SDK.codeBuried 上报
 */
public class U8NodeCode {

    /**
     * Codes run upward from 1001 in name order; a step often has a plain code plus CALLBACK_FAIL
     * and CALLBACK_SUC codes, e.g. bind is 1001, its failed callback 1002 and its successful one
     * 1003.
     */
    public static final String CODE_NODE_APP_CHANNEL_BIND = "1001";
    public static final String CODE_NODE_APP_CHANNEL_BIND_CALLBACK_FAIL = "1002";
    public static final String CODE_NODE_APP_CHANNEL_BIND_CALLBACK_SUC = "1003";
    public static final String CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL = "1004";
    public static final String CODE_NODE_APP_CHANNEL_INIT_CALLBACK_SUC = "1005";
    public static final String CODE_NODE_APP_CHANNEL_LOGIN = "1006";
    public static final String CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_FAIL = "1007";
    public static final String CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_SUC = "1008";
    /**
     * U8SDK.printRealNameLog reports every real-name message under this code, prefixed with its
     * numeric code and tag.
     */
    public static final String CODE_NODE_APP_CHANNEL_REAL_NAME = "1009";
    public static final String CODE_NODE_APP_INIT_CALLBACK_FAIL = "1010";
    public static final String CODE_NODE_APP_INIT_CALLBACK_SUC = "1011";
    /**
     * 1012 is the general plugin action code; 1013 to 1021 each name one action.
     */
    public static final String CODE_NODE_APP_PLUGIN_ACTION = "1012";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_BUY = "1013";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_CREATE_ROLE = "1014";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_CUSTOM_EVENT_BY = "1015";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_ENTER_GAME = "1016";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_LEVE_UP = "1017";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_LOGIN = "1018";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_PURCHASE = "1019";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_REGISTER = "1020";
    public static final String CODE_NODE_APP_PLUGIN_ACTION_TASK = "1021";
    /**
     * Ad codes follow the same pattern: 1022 is general, and 1023 to 1028 each name one ad form.
     */
    public static final String CODE_NODE_APP_PLUGIN_AD = "1022";
    public static final String CODE_NODE_APP_PLUGIN_AD_BANNER = "1023";
    public static final String CODE_NODE_APP_PLUGIN_AD_BIND_TO_VIEW = "1024";
    public static final String CODE_NODE_APP_PLUGIN_AD_NATIVE = "1025";
    public static final String CODE_NODE_APP_PLUGIN_AD_POPUP = "1026";
    public static final String CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO = "1027";
    public static final String CODE_NODE_APP_PLUGIN_AD_SPLASH = "1028";
}
