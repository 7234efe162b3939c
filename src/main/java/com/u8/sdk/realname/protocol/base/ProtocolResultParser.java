/*
 * Turns the server's JSON replies into RealNameInfo or OnlineInfo objects. The two real-name
 * parsers return an object only on a success reply. On any other reply they build a local error
 * message by checking the name first, then the ID card, and pass it as JSON to
 * RealNameAuthListenerUtils.realNameAuthCallback, then return null. The online parser gives no
 * callback and returns null on every failure.
 */
package com.u8.sdk.realname.protocol.base;

import android.text.TextUtils;

import com.u8.sdk.log.Log;
import com.u8.sdk.realname.data.OnlineInfo;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.utils.RealNameAuthListenerUtils;
import com.u8.sdk.utils.DateUtil;
import com.u8.sdk.utils.IdCardUtil;

import org.json.JSONObject;

public class ProtocolResultParser {

    //解析服务器返回的实名结果
    public static RealNameInfo newParseRealNameResult(String queryResult, String realName, String idCard) {
        // Reads the reply shape where success is a top-level code of 200. A null reply ends before
        // the try's callbacks run, so the listener hears nothing.
        try {

            Log.d("U8SDK_UniRealName", "http realname result:" + queryResult);

            if(queryResult == null) {
                //服务器返回空数据
                // 如果服务器正常请求，不应该为空
                return null;
            }

            JSONObject jsonResult = new JSONObject(queryResult);
            // A missing code defaults to 0, so the reply is handled as a failure.
            int code = jsonResult.optInt("code", 0);
            if(code == 200) {

                //实名成功，服务器返回实名数据 data
                JSONObject json = jsonResult.getJSONObject("data");

                // Only state, age and pi are read, each with a default. A missing data object
                // throws, which ends in the catch callback.
                RealNameInfo results = new RealNameInfo();

                results.setRealNameState(json.optInt("state", 0));
                results.setAge(json.optInt("age", 0));
                results.setPi(json.optString("pi"));

                return results;

            } else {

                // The checks run in order: empty input, then name legality, then the ID card. The
                // server's message is used only when the name and card both pass locally. For
                // example, with a legal name and a valid card but a rejecting server, the tip is
                // the reply's message, or the fixed text when the reply has none.
                JSONObject jsonObject = new JSONObject();

                //显示失败错误码
                if(TextUtils.isEmpty(realName) ||  TextUtils.isEmpty(idCard)) {
                    //身份证号或姓名为空
                    jsonObject.put("errorMsg", "身份证号或姓名为空");
                } else {
                    //检查姓名
                    if(!DateUtil.isLegalName(realName)) {
                        jsonObject.put("errorMsg", "用户姓名不合法");
                    } else {
                        IdCardUtil identityCard = new IdCardUtil(idCard);
                        // A non-zero result marks the card as invalid, and getErrMsg supplies the
                        // reason shown.
                        int code2 = identityCard.isCorrect();
                        if(code2 != 0){
                            jsonObject.put("errorMsg", identityCard.getErrMsg());
                        } else {
                            //校验失败，优先使用服务器返回的信息，没有时手动提供一段
                            jsonObject.put("errorMsg",jsonResult.optString("message", "姓名和身份证校验失败"));
                        }
                    }
                }

                // The callback receives text such as {"errorMsg":"用户姓名不合法"}, and the method still
                // returns null afterwards.
                String tip = jsonObject.toString();
                RealNameAuthListenerUtils.realNameAuthCallback(tip);

            }
        } catch (Exception e) {
			e.printStackTrace();

			// JSONObject.quote escapes the exception message and wraps it in double quotes, so
			// quotes inside the message cannot break the value.
			String tip = "{'errorMsg':" + JSONObject.quote("实名提交出错" + " e:" + e.getMessage()) + "}";
			RealNameAuthListenerUtils.realNameAuthCallback(tip);
        }

        return null;
    }


	//解析服务器返回的实名结果
	public static RealNameInfo parseRealNameResult(String queryResult, String realName, String idCard) {
		// Reads the reply shape where success is a top-level state of 1, and reads more fields.
		// userID is read with getInt, so a reply without it throws and ends in the error callback
		// instead of returning an object.
		try {

			Log.d("U8SDK_UniRealName", "http realname result:" + queryResult);

			if(queryResult == null) {
				//服务器返回空数据
				// 如果服务器正常请求，不应该为空
				return null;
			}

			JSONObject jsonResult = new JSONObject(queryResult);
			int state = jsonResult.optInt("state", 0);
			if(state == 1) {
				//实名成功，服务器返回实名数据 data
				JSONObject json = jsonResult.getJSONObject("data");

				RealNameInfo results = new RealNameInfo();

				results.setUserID(json.getInt("userID"));
				results.setRealNameState(json.optInt("realNameState", 0));
				results.setRealName(json.optString("realName"));
				results.setIdCard(json.optString("idCard"));
				results.setPi(json.optString("pi"));
				results.setAge(json.optInt("age", 0));

				return results;
			} else {
				// Unlike the method above, the final fallback here is fixed text, and the server's
				// message is never used.
				JSONObject jsonObject = new JSONObject();

				//显示失败错误码
				if(TextUtils.isEmpty(realName) ||  TextUtils.isEmpty(idCard)) {
					//身份证号或姓名为空
					jsonObject.put("errorMsg", "未开启沉迷限制");
				} else {
					//检查姓名
					if(!DateUtil.isLegalName(realName)){
						jsonObject.put("errorMsg", "用户姓名不合法");
					} else {
						//检查身份证号
						IdCardUtil identityCard = new IdCardUtil(idCard);
						int code2 = identityCard.isCorrect();
						if(code2 != 0){
							jsonObject.put("errorMsg", identityCard.getErrMsg());
						} else {
							jsonObject.put("errorMsg", "身份证校验失败");
						}
					}
				}

				String tip = jsonObject.toString();
				RealNameAuthListenerUtils.realNameAuthCallback(tip);

			}

		} catch (Exception e) {
			e.printStackTrace();
			String tip = "{'errorMsg':" + JSONObject.quote("实名提交出错" + " e:" + e.getMessage()) + "}";
			RealNameAuthListenerUtils.realNameAuthCallback(tip);
		}

		return null;
	}

	//解析服务器返回的游戏在线时长
	public static OnlineInfo parseOnlineResult(String queryResult) {
		// Success needs state 1 plus userID, sessionID and currTimeStamp, each read with a
		// throwing getter. Every other field defaults to 0. A bad state, a missing required field
		// or unparsable text each return null, and only exceptions print a stack trace.
		try {

			Log.d("U8SDK_UniRealName", "http online option result:" + queryResult);

			if(queryResult == null) {
				//服务器返回空数据
				// 如果服务器正常请求，不应该为空
				return null;
			}

			JSONObject jsonResult = new JSONObject(queryResult);
			int state = jsonResult.optInt("state", 0);
			if(state == 1) {
				JSONObject json = jsonResult.getJSONObject("data");

				OnlineInfo results = new OnlineInfo();

				results.setUserID(json.getInt("userID"));
				results.setSessionID(json.getString("sessionID"));
				results.setDayTotalTime(json.optInt("dayTotalTime", 0));
				results.setDayTotalPay(json.optInt("dayTotalPay", 0));
				results.setMonthTotalPay(json.optInt("monthTotalPay", 0));
				results.setCurrTimeStamp(json.getLong("currTimeStamp"));
				results.setIsNight(json.optInt("isNight", 0));
				results.setLimitLeftTimeSecs(json.optInt("limitLeftTimeSecs", 0));
				results.setIsHoliday(json.optInt("isHoliday", 0));
				return results;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
