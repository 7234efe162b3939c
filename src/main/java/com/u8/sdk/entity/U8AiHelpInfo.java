/*
 * Holds user id, name and server id as strings, and builds a fresh JSON object with the same three
 * keys on each call.
 */
package com.u8.sdk.entity;

import org.json.JSONObject;

/**
 * 提交给 AiHelp 的用户信息
 */
public class U8AiHelpInfo {

    private String userId;
    private String userName;
    private String serverId;

    public U8AiHelpInfo(String userId, String userName, String serverId) {
        this.userId = userId;
        this.userName = userName;
        this.serverId = serverId;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        // A null field's key is left out, since org.json removes keys put with null.
        try {
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("serverId", serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
