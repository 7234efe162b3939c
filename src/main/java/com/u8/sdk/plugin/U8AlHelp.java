/*
 * Help-desk entry point with no backing plugin: isPluginSupport is always false, and each show or
 * update call only logs that it is unsupported, ignoring its params.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.utils.LogUtil;

/**
 * AiHelp 客服入口：本程序没有该插件，调用只记录不支持
 */
public class U8AlHelp {

    private static final U8AlHelp instance = new U8AlHelp();

    private U8AlHelp() {
    }

    public static U8AlHelp getInstance() {
        return instance;
    }

    /**
     * Callers should check this first, because the calls below never act.
     */
    public boolean isPluginSupport() {
        return false;
    }

    public void showConversation(String params) {
        LogUtil.d("AiHelp not supported: showConversation");
    }

    public void showAllFAQSections(String params) {
        LogUtil.d("AiHelp not supported: showAllFAQSections");
    }

    public void showOperation(String params) {
        LogUtil.d("AiHelp not supported: showOperation");
    }

    public void updateUserInfo(String params) {
        LogUtil.d("AiHelp not supported: updateUserInfo");
    }
}
