package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK参数
 */
public class SDKParams {

	/**
	 * 参数列表
	 */
	private Map<String, Object> configs;

	/**
	 * configs is always non-null once constructed.
	 */
	public SDKParams(){
		configs = new HashMap<>();
	}
	
	/**
	 * 构造方法
	 */
	public SDKParams(Map<String,String> map){
		// this() must run first so that configs exists before put is called.
		this();
		// A null map gives empty params.
		if(null != map){
			Set<String> keySet = map.keySet();
			for(String key : keySet){
				this.put(key, map.get(key));
			}
		}
	}

	/**
	 * 清除数据
	 */
	public void clearData(){
		if(configs != null){
			configs.clear();
		}
	}
	
	/**
	 * 是否已经含有该key
	 */
	public boolean contains(String key) {
		// True even when the stored value is null.
		return configs.containsKey(key);
	}
	
	/**
	 * 获取布尔值
	 * 
	 * @param key
	 * @return 可能为空
	 */
	public Boolean getBoolean(String key) {
		try {
			String string = getString(key);
			// parseBoolean never throws: any text other than "true" (in any case) gives false.
			return string != null ? Boolean.parseBoolean(string) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取字节值
	 * 
	 * @param key
	 * @return 可能为空
	 */
	public Byte getByte(String key) {
		try {
			String string = getString(key);
			// A value outside -128..127, e.g. "200", fails to parse and returns null. getShort
			// behaves the same way outside its range.
			return string != null ? Byte.parseByte(string) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取双精度浮点数
	 * 
	 * @param key
	 * @return 可能为空
	 */
	public Double getDouble(String key) {
		try {
			String string = getString(key);
			return string != null ? Double.parseDouble(string) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取单精度浮点数
	 * 
	 * @param key
	 * @return 可能为空
	 */
	public Float getFloat(String key) {
		try {
			String string = getString(key);
			return string != null ? Float.parseFloat(string) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取整型
	 * 
	 * @param key
	 * @return 不存在或解析失败时为0
	 */
	public int getInt(String key) {
		try {
			String string = getString(key);
			// Missing and unparsable values both give 0, e.g. a stored 1.5 reads as "1.5" and
			// fails. Use contains to tell 0 apart from absent.
			return string != null ? Integer.parseInt(string) : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * 获取长整型
	 * 
	 * @param key
	 * @return 可能为空
	 */
	public Long getLong(String key) {
		try {
			String string = getString(key);
			// A float stored as 2f reads back as "2.0", which Long.parseLong rejects, so the
			// result is null.
			return string != null ? Long.parseLong(string) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取短整型
	 * 
	 * @param key
	 * @return 可能为空
	 */
	public Short getShort(String key) {
		try {
			String string = getString(key);
			return string != null ? Short.parseShort(string) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取字符串
	 * 
	 * @param key
	 * @return 可能为空
	 */
	public String getString(String key) {
		// A key stored with a null value still counts. String.valueOf then returns "null", so
		// getInt gives 0 and getBoolean gives false.
		if(configs.containsKey(key)){
			return String.valueOf(configs.get(key));
		}
		return null;
	}
	
	/**
	 * 设置字节值
	 * @param key 索引
	 */
	public void put(String key, byte value) {
		configs.put(key, value);
	}
	
	/**
	 * 设置双精度浮点数值
	 * @param key 索引
	 */
	public void put(String key, double value) {
		configs.put(key, value);
	}
	
	/**
	 * 设置单精度浮点数值
	 * @param key 索引
	 */
	public void put(String key, float value) {
		configs.put(key, value);
	}
	
	/**
	 * 设置整型值
	 * @param key 索引
	 */
	public void put(String key, int value) {
		configs.put(key, value);
	}
	
	/**
	 * 设置长整型值
	 * @param key 索引
	 */
	public void put(String key, long value) {
		configs.put(key, value);
	}
	
	/**
	 * 设置字符串值
	 * @param key 索引
	 */
	public void put(String key, String value) {
		// A later put on the same key replaces both the value and its type.
		configs.put(key, value);
	}
	
	/**
	 * 设置短整型值
	 * @param key 索引
	 */
	public void put(String key, short value) {
		configs.put(key, value);
	}

	/**
	 * 设置布尔值
	 */
	public void put(String key, boolean value) {
		// Unlike the other put methods, this stores the value as text, so the JSON gets the string
		// "true" rather than a boolean.
		configs.put(key, String.valueOf(value));
	}

	/**
	 * 生成Json对象
	 * @return Json对象
	 */
	public JSONObject toJSONOBject() throws JSONException {
		JSONObject jObj = new JSONObject();
        for(String key:configs.keySet()){
            // A NaN or infinite double or float makes JSONObject.put throw JSONException, which
            // reaches the caller.
            jObj.put(key, configs.get(key));
        }
        return jObj;
	}

	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
        for(String key : configs.keySet()){
        	// One key=value pair per line, including a trailing newline. The order follows the
        	// HashMap and is unspecified.
        	sb.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return sb.toString();
	}
}
