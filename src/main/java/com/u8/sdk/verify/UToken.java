package com.u8.sdk.verify;

import org.json.JSONObject;

/**
 * 登录结果：由 U8SDK.onLoginResult 的 JSON 生成
 */
public class UToken {

    private boolean suc;
    private long userID;
    private String username;
    private String extension;

    public UToken(String loginResult) {
        try {
            JSONObject json = new JSONObject(loginResult);
            this.userID = json.optLong("userId", 0L);
            this.username = json.optString("username", "");
            // extension is a JSON string or a JSON object, both read as text
            this.extension = json.optString("extension", "");
            this.suc = userID != 0L;
        } catch (Exception e) {
            this.suc = false;
        }
    }

    public boolean isSuc() {
        return suc;
    }

    public long getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getExtension() {
        return extension;
    }
}
