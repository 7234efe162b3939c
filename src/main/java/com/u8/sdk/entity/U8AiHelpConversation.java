/*
 * Holds a help-desk entrance id and welcome message, and builds a JSON object with those same two
 * keys on each toJsonObject call.
 */
package com.u8.sdk.entity;

import org.json.JSONObject;

/**
 * AiHelp 客服会话参数
 */
public class U8AiHelpConversation {

    private String entranceId;
    private String welcomeMessage;

    public U8AiHelpConversation(String entranceId, String welcomeMessage) {
        this.entranceId = entranceId;
        this.welcomeMessage = welcomeMessage;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        // Errors are printed, and the object is still returned, never null.
        try {
            json.put("entranceId", entranceId);
            json.put("welcomeMessage", welcomeMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
