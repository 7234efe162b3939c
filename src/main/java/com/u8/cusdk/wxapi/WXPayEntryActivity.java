/*
 * Handles WeChat SDK callbacks and turns a payment response into either an order query or a result
 * reported through U8SDK. onCreate and onNewIntent both pass the current intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity.
 */
package com.u8.cusdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.cusdk.conf.Constants;
import com.u8.cusdk.http.HttpServiceImpl;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "U8SDK";
    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
		// The launching intent is handled right away, so a response that arrives on first start
		// still reaches onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest delivery when the activity is
		// reused.
		setIntent(intent);
	    api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			LogUtil.d("微信支付结果：%s" + resp.errCode);
			if(resp.errCode == 0){//支付成功
				LogUtil.d("pay ERR_OK");
				// A success reports no result here; it asks for the order state through
				// HttpServiceImpl instead.
				HttpServiceImpl.queryOrder();
			}else if(resp.errCode == -2){//取消支付
				LogUtil.d("pay not ERR_OK:" + resp.errCode);
				U8SDK.getInstance().onResult(11, "取消支付");
			}
			else {
				// Only this branch clears the stored order id; a cancel keeps it.
				Constants.orderId = "";//支付失败
				U8SDK.getInstance().onResult(11, resp.errStr);
			}
			// Pay responses close the activity; other types report result code 11 but leave it
			// open.
			finish();
			LogUtil.d("关闭微信支付页面");

		}else {
			LogUtil.d("微信支付失败" + resp.errCode);
			U8SDK.getInstance().onResult(11, resp.errStr);
		}
	}
}
