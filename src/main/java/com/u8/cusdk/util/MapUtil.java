/*
 * Converts a JSON string into nested HashMaps by recursion. Arrays become maps keyed by index
 * strings, and objects keep their own keys. Nested arrays and objects are re-serialized and parsed
 * again, so the result contains no JSON types.
 */
package com.u8.cusdk.util;

import com.u8.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {

    public static Map<String, Object> jsonToMap(String jsonStr){
        Map<String, Object> jsonMap = new HashMap<>();
        try {
            // 最外层解析,如果类似于[a, b, c]格式
            if(jsonStr.charAt(0) == '['){
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object jsonObject = jsonArray.get(i);
                    if(jsonObject instanceof JSONArray || jsonObject instanceof JSONObject){
                        jsonMap.put(i+"", jsonToMap(jsonObject.toString().trim()));
                    }else{
                        // Array scalars are stored as strings, while object scalars below keep
                        // their parsed type. For example, [1,{"a":2}] gives {"0":"1","1":{"a":2}},
                        // with 2 kept as a number.
                        jsonMap.put(i+"", jsonArray.getString(i));
                    }
                }
            }
            // 最外层解析,如果类似于{"key": "value", "count": 1}格式
            else if (jsonStr.charAt(0) == '{'){
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()){
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    if(value instanceof JSONArray || value instanceof JSONObject){
                        jsonMap.put(key, jsonToMap(value.toString().trim()));
                    }else{
                        jsonMap.put(key, value);
                    }
                }
            }else{
                LogUtil.e("json2Map: " + "字符串格式错误");
            }
        } catch (JSONException e) {
            // A parse error is logged, and the entries added up to that point are still returned.
            LogUtil.e("json2Map: " + e.getMessage());
        }
        return jsonMap;
    }
}
