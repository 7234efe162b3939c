package com.obvelix.ytsc.utils;

import org.json.JSONObject;

/**
 * JSON 解析
 */
public class JSONUtil {

    /**
     * 解析 JSON 对象文本，不是 JSON 对象时返回 null
     */
    public static JSONObject decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
