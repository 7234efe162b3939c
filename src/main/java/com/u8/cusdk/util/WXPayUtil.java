/*
 * Sends app payment requests through the WeChat OpenSDK. The constructor registers
 * Constants.wxAppId. pay copies the server's order fields into one reused PayReq and sends it only
 * when WxUtil finds the client installed.
 */
package com.u8.cusdk.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.u8.cusdk.bean.OrderResultInfo;
import com.u8.cusdk.conf.Constants;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.utils.LogUtil;

public class WXPayUtil {

    Context mContext;

    IWXAPI msgApi;
    //做微信app支付的请求
    PayReq req;

    public WXPayUtil(Context context) {
        mContext = context;
        // Registration uses Constants.wxAppId as it stands at construction, so it must be set
        // before this object is built.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp(Constants.wxAppId);
        if (msgApi == null) {
            BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL, "DomesticSDK 微信初始化失败：包名、签名、参数配置错误");
        }
        req = new PayReq();
    }

    public void pay(OrderResultInfo resultInfo) {
        // Every field comes from the server's order result. The same PayReq object is overwritten
        // on each pay call.
        req.appId = resultInfo.getAppid();//应用ID
        req.partnerId = resultInfo.getPartnerId();//商户号
        req.prepayId = resultInfo.getPrepayId();//预支付交易会话ID
        req.packageValue = resultInfo.getPackageX();//扩展字段
        req.nonceStr = resultInfo.getNonceStr();//随机字符串
        req.timeStamp = resultInfo.getTimestamp();//时间戳
        req.sign = resultInfo.getSign();//签名
        if (!WxUtil.getInstance().isWXClientAvailable(mContext)) {
            ToastUtil.show("微信未安装");
            return;
        }
        // Only whether the request was handed to the client is logged here; this method does not
        // receive the payment result.
        boolean sent = msgApi.sendReq(req);
        LogUtil.d("微信支付:" + sent);
    }

    public boolean isWeChatAppInstalled(Context context) {
        //判断微信版本是否支持支付
        int ret = msgApi.getWXAppSupportAPI();
        // Compares the client's supported API level with a fixed minimum, rather than checking
        // whether the app is installed.
        if (ret >= 570425345) {
            return true;
        }
        return false;
    }

    /**
     * Clears every field, so pay and isWeChatAppInstalled must not be called on this object
     * afterwards.
     */
    public void onDestory() {
        mContext = null;
        msgApi = null;
        req = null;
    }
}
