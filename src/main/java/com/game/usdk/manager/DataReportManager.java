/*
 * Builds and posts two kinds of analytics reports over HTTP through one shared instance.
 * reportDeviceInfo gathers device, install and channel fields into a flat string map.
 * reportGameData checks a game event type, adds user and device fields, a Base64 JSON copy of the
 * event and an MD5 sign. Both read their endpoint from the SDK params, fall back to a built-in
 * address when it is empty, and only log the outcome in their callbacks. The channel must be set
 * through setGameChannel before either report runs, since both dereference it.
 */
package com.game.usdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IData;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.http.GameSDKCallback;
import com.game.usdk.xutils.http.HttpTask;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;
import com.u8.sdk.U8SDK;

import java.util.HashMap;
import java.util.UUID;

public class DataReportManager implements IData {
	/**
	 * Created on the first getInstance call and then returned by every later call.
	 */
	private static DataReportManager instance;
	private GameUChannel gameChannel;
	/**
	 * Session id sent as guid and mixed into the sign; it is public, so a caller may replace it,
	 * and an empty value makes getGUID draw a new one.
	 */
	public String GUID="";
	/**
	 * Returns the same random UUID on every call once it is set, so all game-data reports from one
	 * instance share one guid.
	 */
	private String getGUID(){
		if(TextUtils.isEmpty(GUID)){
			GUID=UUID.randomUUID().toString();
		}
		return GUID;
	}
	private DataReportManager(){}
	
	public static DataReportManager getInstance() {
		if (instance == null) {
			instance = new DataReportManager();
		}
		return instance;
	}

	public void setGameChannel(GameUChannel gameChannel) {
		this.gameChannel = gameChannel;
	}
	
	public GameUChannel getGameChannel() {
		return gameChannel;
	}

	@Override
	public void reportDeviceInfo(Context context) {
		LoggerU.i("=> reportDeviceInfo ");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("DEVICEFORM", "android");
		params.put("IMEI", CommonUtils.getDeviceId(context));
		// ANDROIDID carries the MD5 hash of the Android ID and UEANDROIDID the raw value, so the
		// server receives both forms.
		params.put("ANDROIDID", CommonUtils.getMd5EncryptionStr(CommonUtils.getAndroidID(context)));
		params.put("UEANDROIDID", CommonUtils.getAndroidID(context));
		params.put("LANGUAGE", CommonUtils.getSystemLanguage());
		params.put("MAC", SDKTools.getMacAddress((Activity) context));
		params.put("NET_TYPE", NetworkUtil.getNetworkName(context));
		params.put("PACKAGE_NAME", context.getPackageName());
		params.put("OS_VERSION", CommonUtils.getOSVersion());
		params.put("PACKAGE_VERSION", CommonUtils.getVersionCode(context));
		// Spaces are removed from the model name, e.g. "AB 12" becomes "AB12"; an empty model
		// sends an empty string.
		params.put("PHONE_MODEL", TextUtils.isEmpty(android.os.Build.MODEL) ? "" : android.os.Build.MODEL.replaceAll(" ", ""));
		params.put("SDK_VERSION", "1.0.3");
		
		params.put("GAME_ID", GameUSDK.getInstance().getAppId());
		
		// Reads the stored first-launch state. With no stored flag the default true applies and
		// IS_FIRSTLAUNCH is "1". This method reads the flag and time but never updates them.
		boolean isFirstLaunch = DBUtil.getBoolean(context, "db_usdk_game", "key_is_first", true);
		String firstLaunchTime = DBUtil.getString(context, "db_usdk_game", "key_first_launch_time");
		params.put("IS_FIRSTLAUNCH", isFirstLaunch ? "1" : "0");
		params.put("ACTIVATION_CODE", DeviceUUIDFactory.getInstance(context).getDeviceUUID());
		params.put("DEVICE_CODE", CommonUtils.getUnionDeviceId(context));
		params.put("ACTIVATION_TIME", firstLaunchTime);
		params.put("RESOLUTION", CommonUtils.getScreenResolution(context));
		
		// Whole seconds since the epoch by integer division, e.g. 1234567 ms gives "1234".
		params.put("LAUNCH_TIME", "" + System.currentTimeMillis() / 1000);
		params.put("LAUNCH_GAME", GameUSDK.getInstance().getAppId());
		params.put("PT_CODE",getGameChannel().pt_code);
		params.put("THIRD_PLATFORM",getGameChannel().third_platform);
		params.put("PLAT_FORM",getGameChannel().plat_form);
		params.put("BROWSER",getGameChannel().browser);
		params.put("REFERER_TYPE",getGameChannel().referer_type);
		params.put("REFERER",getGameChannel().referer);
		params.put("REFERER_PARAM",getGameChannel().referer_param);
		params.put("AD_PARAM",getGameChannel().ad_param);
		params.put("AD_TYPE",getGameChannel().ad_type);
		
		HttpTask httpTask = new HttpTask(context, false,true);
		// A null or empty configured URL falls back to the built-in default address.
		String deviceUrl = U8SDK.getInstance().getSDKParams().getString("REPORT_DEVICE_URL");
		httpTask.post(TextUtils.isEmpty(deviceUrl) ? "http://report.example/controller/pt.php" : deviceUrl, params, new GameSDKCallback() {

			public void onSuccess(String code, String message) {
				LoggerU.i("active data report success!" + message);
			}

			public void onError(int status, String message) {
				LoggerU.e("active data report onError! code:" + status + ",msg:" + message);
			}

			@Override
			public void onNetError(String message) {
				LoggerU.e("active data report onNetError! msg:" + message);
			}

		});
	}
	
	@Override
	public void reportGameData(Context context,final GameUGameData gameData) {
		LoggerU.i("=> reportGameData ");
		// Nothing is sent unless the event type is one of the six GAMEDATA_TYPE constants (1000 to
		// 1005). A type of 0, the value of an unset GameUGameData, is logged and dropped.
		if(gameData.getDataType()!=GameUGameData.GAMEDATA_TYPE_PRE_ENTER_GAME&&gameData.getDataType()!=GameUGameData.GAMEDATA_TYPE_PRE_CREATE_ROLE&&gameData.getDataType()!=GameUGameData.GAMEDATA_TYPE_CREATE_ROLE&&gameData.getDataType()!=GameUGameData.GAMEDATA_TYPE_ENTER_GAME&&gameData.getDataType()!=GameUGameData.GAMEDATA_TYPE_ROLE_UPDATE&&gameData.getDataType()!=GameUGameData.GAMEDATA_TYPE_EXIT){
			LoggerU.e("错误的类型："+gameData.getDataType());
			return;
		}
		
		HashMap<String,String> params = new HashMap<String,String>();
		// sid is the event type as text, e.g. GAMEDATA_TYPE_ENTER_GAME gives "1003".
		final String sid = gameData.getDataType()+"";
		String time = ""+System.currentTimeMillis()/1000;
		String gid = ""+GameUSDK.getInstance().getAppId();
		String pid = ""+GameUSDK.getInstance().getPlatformId();
		// The game user must already be set. Concatenating with "" would turn a null result into
		// the text "null".
		String uid = ""+GameUSDK.getInstance().getGameUser().getUid();
		String login_account = ""+GameUSDK.getInstance().getGameUser().getUname();
		// 设备信息
		final GameUDeviceInfo gameDeviceInfo = new GameUDeviceInfo(context);
		String device_info = gameDeviceInfo.getDeviceInfo();
		params.put("guid",getGUID());
		params.put("gid", gid);
		params.put("pid",pid );// 平台ID
		params.put("sid", sid);
		params.put("time", time);
		params.put("uid",uid);
		params.put("login_account",login_account);
		params.put("device_info", device_info);
		// Reads the channel of the same singleton, so setGameChannel must have run for this path
		// too.
		String refer_type = getInstance().getGameChannel().referer_type;
		params.put("referer_info", refer_type);
		
		
		// fastjson builds the JSON from the event's getters. Base64 with NO_WRAP keeps the result
		// on one line, and the field is left out when the JSON is empty.
		String extData = JSON.toJSONString(gameData);
		if(!TextUtils.isEmpty(extData)){
			String base64extData = Base64.encodeToString(extData.getBytes(),Base64.NO_WRAP);
			params.put("extData",base64extData);
		}
		
		// The sign is the MD5 of guid, gid, sid, pid and time joined in that order, followed by a
		// fixed suffix. For example, guid g, gid 7, sid 1003, pid 2 and time 1234 hash "g710032" +
		// "1234" + suffix. Changing the order or any part changes the sign.
		String unsign = getGUID()+gid+sid+pid+time+"YOUR_APP_SECRET";
		params.put("sign", CommonUtils.getMd5EncryptionStr(unsign));
		
		final HttpTask httpTask = new HttpTask(context,false, true);
		String gameUrl = U8SDK.getInstance().getSDKParams().getString("REPORT_GAME_URL");
		httpTask.post(TextUtils.isEmpty(gameUrl) ? "http://api.example/index.php?c=android_sdk" : gameUrl, params, new GameSDKCallback() {
			
			// Each of the three outcomes only logs, tagged with sid; a failed report is neither
			// retried nor stored.
			@Override
			public void onSuccess(String code, String message) {
				LoggerU.i(" GAMEU reportGameData type:"+sid+" ,callbackSuccess:");
			}
			
			@Override
			public void onNetError(String message) {
				LoggerU.e(" GAMEU reportGameData type:"+sid+" ,callbackError: "+message);
			}
			
			@Override
			public void onError(int status, String message) {
				LoggerU.e(" GAMEU reportGameData type:"+sid+" ,callbackError: "+message);
			}
		});

	}

}
