/*
 * Holds one payment order record as plain fields and converts it to and from JSON, using the same
 * snake_case keys in both directions. A record is built empty, built from a JSON string by the
 * constructor, or refilled in place by updateData, which repeats the constructor's parsing.
 * toJsonObject writes the fields back out under matching keys, so parsing its output again
 * restores the same values, except that null fields come back as empty strings. Parsing catches
 * and logs its errors, so callers get a partly or wholly default object rather than an exception.
 */
package com.u8.sdk.entity;

import com.u8.sdk.utils.LogUtil;

import org.json.JSONObject;

public class U8PayInfo {
	private long account_id;
	private String order_id;	// 订单ID
	private long create_time;
	private long finish_time;
	private int status;
	private int refund_status;	// 退款状态
	private long refund_time;	// 退款时间
	private String refund_id;	// 退款订单号
	private String body;
	private String detail;
	private String trade_type;
	private String transaction_id;
	private String transaction_token;
	private int amount;			// 支付金额
	private String currency;
	private int cash_fee;
	private String cash_currency;
	private String platform;
	private String platform_id;
	private String product_id;	// 商品ID
	private int game_id;
	private int server_id;
	private String extension;
	
	public U8PayInfo(){}
	
	/***
	 * 从 JSON 字符串解析
	 */
	public U8PayInfo(String entity){
		// A null or blank string returns at once, leaving Strings null and numbers zero. A parsed
		// object with a key missing instead gets the opt default "" or 0, so "" and "{}" produce
		// different objects. Malformed JSON throws from the JSONObject constructor before any
		// field is assigned, and the catch leaves the object in the same all-default state.
		try {
			LogUtil.d("开始解析:" + entity);
			if(entity == null || entity.trim().length() <= 0){
				return;
			}
			
			JSONObject json = new JSONObject(entity);
			this.account_id 	= json.optLong("account_id", 0L); 
			this.order_id 		= json.optString("order_id", ""); 
			this.create_time 	= json.optLong("create_time", 0L);
			this.finish_time 	= json.optLong("finish_time", 0L);
			this.status 		= json.optInt("status", 0);
			this.refund_status 	= json.optInt("refund_status", 0);
			// The int literal 0 is widened to long here, giving the same default as 0L on the
			// other long fields.
			this.refund_time 	= json.optLong("refund_time", 0);
			this.refund_id		= json.optString("refund_id", "");
			this.body 			= json.optString("body", "");
			this.detail 		= json.optString("detail", "");
			this.trade_type 	= json.optString("trade_type", "");
			this.transaction_id	= json.optString("transaction_id", "");
			this.transaction_token = json.optString("transaction_token", "");
			// optInt converts a numeric value with intValue, so a fractional amount such as 9.99
			// becomes 9; a value that can't be read as a number falls back to 0.
			this.amount 		= json.optInt("amount", 0);
			this.currency 		= json.optString("currency", "");
			this.cash_fee 		= json.optInt("cash_fee", 0);
			this.cash_currency 	= json.optString("cash_currency", "");
			this.platform 		= json.optString("platform", "");
			this.platform_id	= json.optString("platform_id", "");
			this.product_id 	= json.optString("product_id", "");
			this.game_id 		= json.optInt("game_id", 0);
			this.server_id		= json.optInt("server_id", 0);
			this.extension 		= json.optString("extension", "");
		} catch (Exception e) {
			// Only the JSONObject construction above can throw, since the opt getters return
			// defaults instead of throwing; the stack trace and this log line are the only trace
			// of the failure.
			e.printStackTrace();
			LogUtil.d("取值异常:"+e.getMessage());
		}
	}
	
	// 转换为 JSONObject
	public JSONObject toJsonObject(){
		// Keys mirror the ones read by the constructor and updateData, so all three must change
		// together. JSONObject.put with a null value removes the key, so null String fields, as on
		// an object from the no-argument constructor, are left out and come back as "" when
		// reparsed. On an exception the partly filled object is still returned.
		JSONObject entity = new JSONObject();
		try {
			entity.put("account_id", this.account_id);
			entity.put("order_id", this.order_id);
			entity.put("create_time", this.create_time);
			entity.put("finish_time", this.finish_time);
			entity.put("status", this.status);
			entity.put("refund_status", this.refund_status);
			entity.put("refund_time", this.refund_time);
			entity.put("refund_id", this.refund_id);
			entity.put("body", this.body);
			entity.put("detail", this.detail);
			entity.put("trade_type", this.trade_type);
			entity.put("transaction_id", this.transaction_id);
			entity.put("transaction_token", this.transaction_token);
			entity.put("amount", this.amount);
			entity.put("currency", this.currency);
			entity.put("cash_fee", this.cash_fee);
			entity.put("cash_currency", this.cash_currency);
			entity.put("platform", this.platform);
			entity.put("platform_id", this.platform_id);
			entity.put("product_id", this.product_id);
			entity.put("game_id", this.game_id);
			entity.put("server_id", this.server_id);
			entity.put("extension", this.extension);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return entity;
	}

	public long getAccount_id() {
		return account_id;
	}

	public int getAmount() {
		return amount;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Accessor names mix styles: this one is camelCase while the field and JSON key are
	 * cash_currency; the same holds for cash fee, product id and transaction token.
	 */
	public String getCashCurrency() {
		return cash_currency;
	}

	public int getCashFee() {
		return cash_fee;
	}

	public long getCreate_time() {
		return create_time;
	}
	public String getCurrency() {
		return currency;
	}

	public String getDetail() {
		return detail;
	}

	public String getExtension() {
		return extension;
	}
	public long getFinish_time() {
		return finish_time;
	}
	
	public int getGame_id() {
		return game_id;
	}

	public String getOrder_id() {
		return order_id;
	}
	public String getPlatform() {
		return platform;
	}
	public String getPlatform_id() {
		return platform_id;
	}
	
	public String getProductId() {
		return product_id;
	}

	public String getRefund_id() {
		return refund_id;
	}

	public int getRefund_status() {
		return refund_status;
	}
	public long getRefund_time() {
		return refund_time;
	}

	public int getServer_id() {
		return server_id;
	}

	public int getStatus() {
		return status;
	}
	public String getTrade_type() {
		return trade_type;
	}

	public String getTransactionToken() {
		return transaction_token;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setAccount_id(long account_id) {
		this.account_id = account_id;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCashCurrency(String cash_currency) {
		this.cash_currency = cash_currency;
	}

	public void setCashFee(int cash_fee) {
		this.cash_fee = cash_fee;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
	public void setFinish_time(long finish_time) {
		this.finish_time = finish_time;
	}
	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}
	
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setPlatform_id(String platform_id) {
		this.platform_id = platform_id;
	}
	
	public void setProductId(String product_id) {
		this.product_id = product_id;
	}
	
	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}


	public void setRefund_status(int refund_status) {
		this.refund_status = refund_status;
	}

	public void setRefund_time(long refund_time) {
		this.refund_time = refund_time;
	}

	public void setServer_id(int server_id) {
		this.server_id = server_id;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
	public void setTransactionToken(String transaction_token) {
		this.transaction_token = transaction_token;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	/**
	 * Refills this object in place with the same rules as the string constructor. A null or blank
	 * string changes nothing, and malformed JSON changes nothing because parsing fails before the
	 * first assignment. Otherwise every field is overwritten, and a key absent from the string
	 * resets its field to "" or 0 rather than keeping the old value.
	 */
	public void updateData(String entity) {
		try {
			LogUtil.d("开始解析:" + entity);
			if (entity == null || entity.trim().length() <= 0) {
				return;
			}
			JSONObject json = new JSONObject(entity);
			this.account_id = json.optLong("account_id", 0L);
			this.order_id = json.optString("order_id", "");
			this.create_time = json.optLong("create_time", 0L);
			this.finish_time = json.optLong("finish_time", 0L);
			this.status = json.optInt("status", 0);
			this.refund_status = json.optInt("refund_status", 0);
			this.refund_time = json.optLong("refund_time", 0);
			this.refund_id = json.optString("refund_id", "");
			this.body = json.optString("body", "");
			this.detail = json.optString("detail", "");
			this.trade_type = json.optString("trade_type", "");
			this.transaction_id = json.optString("transaction_id", "");
			this.transaction_token = json.optString("transaction_token", "");
			this.amount = json.optInt("amount", 0);
			this.currency = json.optString("currency", "");
			this.cash_fee = json.optInt("cash_fee", 0);
			this.cash_currency = json.optString("cash_currency", "");
			this.platform = json.optString("platform", "");
			this.platform_id = json.optString("platform_id", "");
			this.product_id = json.optString("product_id", "");
			this.game_id = json.optInt("game_id", 0);
			this.server_id = json.optInt("server_id", 0);
			this.extension = json.optString("extension", "");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("取值异常:" + e.getMessage());
		}
	}

}
