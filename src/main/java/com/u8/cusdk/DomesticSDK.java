/*
 * DomesticSDK is a lazily created singleton that connects a domestic account and payment layer to
 * the host U8SDK. initSDK copies channel parameters into Constants, builds the WeChat and Alipay
 * pay helpers, and initializes JPush, the float ball and the dialog listeners. It then registers
 * real-name and lifecycle callbacks and reports init with onResult(1). WeChat and phone login both
 * go through loginByPlatform, which records loginType. Payments go from customPay(PayParams) to
 * JSON, then to customPay(String), which either creates a server order or opens PayDialog. Either
 * path stores payType, which startPay later reads, so startPay must follow one of them.
 */
package com.u8.cusdk;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.RequestCallback;

import com.u8.cusdk.alipay.ICallBackResult;
import com.u8.cusdk.alipay.PayResult;
import com.u8.cusdk.alipay.PayTreasureUtil;
import com.u8.cusdk.bean.OrderResultInfo;
import com.u8.cusdk.conf.Constants;
import com.u8.cusdk.floatball.BackGroudSeletor;
import com.u8.cusdk.floatball.FloatBallCfg;
import com.u8.cusdk.floatball.FloatBallManager;
import com.u8.cusdk.http.HttpCallback;
import com.u8.cusdk.http.HttpServiceImpl;
import com.u8.cusdk.http.HttpServiceTestImpl;
import com.u8.cusdk.ui.AccountBindDialog;
import com.u8.cusdk.ui.AccountInfoDialog;
import com.u8.cusdk.ui.HintDialogUtil;
import com.u8.cusdk.ui.PayDialog;
import com.u8.cusdk.ui.PhoneBindDialog;
import com.u8.cusdk.util.AmountUtil;
import com.u8.cusdk.util.BuriedUtil;
import com.u8.cusdk.util.DensityUtil;
import com.u8.cusdk.util.JpushUtils;
import com.u8.cusdk.util.OaidHelper;
import com.u8.cusdk.util.ToastUtil;
import com.u8.cusdk.util.WXPayUtil;
import com.u8.cusdk.util.WxUtil;
import com.u8.sdk.ActivityCallbackAdapter;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.permission.U8ProtocolActivity;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DomesticSDK {
    /**
     * Holds the one instance, created on the first getInstance call and reused by every later
     * call.
     */
    private static DomesticSDK instance;
    //微信支付
    private WXPayUtil wxPayUtil;
    //    支付宝
    private PayTreasureUtil payTreasureUtil;
    /**
     * Payment method of the order in progress, read by startPay: 1 selects WeChat and 2 Alipay.
     * customPay(String) resets it to 0 before parsing, and the PayDialog listener overwrites it
     * with the user's choice.
     */
    private int payType;
    /**
     * Built once by initFloatBall; showFloatOrHide also builds it on demand if it is still null.
     */
    private FloatBallManager mFloatballManager;
    //实名回调状态
    private boolean isRealName;
    //实名完成后，是否打开个人中心
    private boolean isOnAccountInfo;
    //当前登录方式  "1"/"wx":微信登录 "2"/"sp":手机登录
    private String loginType = "0";


    /**
     * The version line is logged only when the instance is first created.
     */
    public static DomesticSDK getInstance() {
        if (instance == null) {
            instance = new DomesticSDK();
            LogUtil.d("DomesticSDK version :1.0.0");
        }
        return instance;
    }

    /**
     * 初始化SDK入口
     */
    public void initSDK(SDKParams data) {
        //wx appId
        Constants.wxAppId = data.getString("wxAppId");
        //支付宝私钥
        Constants.privateKey = data.getString("PRIVATE_KEY");
        //平台注册游戏id
        Constants.game_id = data.getString("GAME_ID");
        //渠道id
        Constants.u8_Channel = data.getLong("U8_Channel");
        //支付id
        Constants.pkg_id = data.getString("PKG_ID");
        //用户协议网址
        Constants.userAgreement = data.getString("user_agreement");
        //qq在线客服网址
        Constants.contactQQServiceUrl = data.getString("contact_qq_server_url");
        //创建微信支付工具类
        wxPayUtil = new WXPayUtil(U8SDK.getInstance().getContext());
        //支付宝初始化
        alipayInit();
        //极光初始化
        JpushUtils.getInstance().initJPush(U8SDK.getInstance().getContext());
        //初始化悬浮球
        initFloatBall();
        //个人中心监听
        initAccountInfo();
        //绑定账号相关弹窗页面
        initAccountBind();
        //实名回调
        U8SDK.getInstance().setIRealNameAuthListeners(new IRealNameAuthListener() {

            @Override
            public void showRealNameAuth() {

            }

            @Override
            public void realNameSubmitCallback(String msg) {

            }

            @Override
            public void realNameBtnCloseCallback() {

            }

            // Sets the real-name flag first, so the replayed showAccountInfo call takes its
            // verified branch, posts the account dialog and clears the deferred request.
            @Override
            public void realNameAuthCallback(String msg) {
                LogUtil.d("---------------------realNameSubmitCallback");
                isRealName = true;
                //如果调用过showAccountInfo，实名完成后回调显示个人界面
                if (isOnAccountInfo) {
                    showAccountInfo();
                }
            }

            @Override
            public boolean showGameRealNameDialog() {
                return false;
            }

        });
        // 生命周期回调
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                super.onCreate();
                // 创建时获取oaid
                OaidHelper.getInstance().getOaid(U8SDK.getInstance().getApplication());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // 销毁时隐藏悬浮球
                showFloatOrHide(false);
            }
        });
        // The buried init node is sent before the host gets result code 1, so it is recorded even
        // if the host's result handler fails.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT_CALLBACK_SUC, "国内聚合账号体系初始成功");
        //初始化回调
        U8SDK.getInstance().onResult(1, "init success");
    }


    /**
     * 支付宝初始化
     */
    private void alipayInit() {
        // The Alipay result callback has three outcomes. "9000" asks the server for the order
        // state, and "6001" is reported as a cancel. Any other status clears the order id that
        // startPay stored and passes the raw result text to the host.
        payTreasureUtil = new PayTreasureUtil(U8SDK.getInstance().getContext(), new ICallBackResult<PayResult>() {
            @Override
            public void callBackResult(PayResult result) {
                // Any exception while handling the result is only printed, and in that case the
                // host receives no result.
                try {
                    LogUtil.d("支付结果：" + result.getResult());
                    String resultStatus = result.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {// 当resultStatus为"9000"则代表支付成功
                        //支付成功，查询服务端订单
                        HttpServiceImpl.queryOrder();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            U8SDK.getInstance().onResult(11, "取消支付");
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            //三方支付失败，直接回调给游戏
                            Constants.orderId = "";
                            U8SDK.getInstance().onResult(11, result.getResult());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化浮球
     */
    private void initFloatBall() {
        // The guard makes repeated calls harmless, so initSDK and showFloatOrHide can both call
        // this.
        if (mFloatballManager == null) {
            //初始化悬浮球配置对象
            FloatBallCfg ballCfg;

            //悬浮球直径
            int ballSize = DensityUtil.dip2px(U8SDK.getInstance().getContext(), 45);
            //悬浮球drawable，资源名 ic_float
            Drawable ballIcon = BackGroudSeletor.getdrawble("ic_float", U8SDK.getInstance().getContext());

            //创建默认配置对象
            ballCfg = new FloatBallCfg(
                    ballSize, ballIcon, FloatBallCfg.Gravity.RIGHT_CENTER);
            //创建悬浮球管理类
            mFloatballManager = new FloatBallManager(U8SDK.getInstance().getContext(), ballCfg);
            // A tap refreshes and shows the account dialog directly, without the real-name check
            // that showAccountInfo applies.
            mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {
                    AccountInfoDialog.getInstance().updateUserInfo();
                }
            });
        }
    }

    /**
     * 是否绑定
     *
     * @param type wx sp
     * @return 是否绑定
     */
    public boolean isPlatformBind(String type) {
        // Returns true only if the current user's platform list has an entry whose platform_type
        // equals type exactly. A null user, an empty type or an empty list gives false, and
        // entries with an empty type are skipped. For example, a list with "wx" and a type of "sp"
        // gives false. The aliases "1" and "2" that loginByPlatform accepts do not match "wx" or
        // "sp" here.
        U8UserInfo data = U8SDK.getInstance().getU8UserInfo();
        if (data == null || TextUtils.isEmpty(type)) {
            return false;
        }
        List<U8UserInfo.PlatformInfo> platformLists = data.getPlatformLists();
        if (platformLists != null && platformLists.size() > 0) {
            for (U8UserInfo.PlatformInfo mData : platformLists) {
                if (TextUtils.isEmpty(mData.getPlatform_type())) {
                    continue;
                }
                if (mData.getPlatform_type().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 账号管理初始化
     */
    private void initAccountInfo() {
        // Bind and switch clicks close the dialog right after starting their flow. The
        // customer-service and agreement clicks leave it open.
        AccountInfoDialog.getInstance().setAccountInfoListener(new AccountInfoDialog.AccountInfoListener() {
            @Override
            public void onBindClick(String type) {
                //绑定或解绑账号
                handleBindAccount(type);
                accountInfoDialogDismiss();
            }

            @Override
            public void onSwitchClick(String type) {
                //执行切换账号
                switchAccount(type);
                accountInfoDialogDismiss();
            }

            @Override
            public void contactServiceOnClick() {
                onContactService();
            }

            @Override
            public void userAgreementOnClick() {
                //用户协议
                onUserAgreement();
            }
        });

    }

    //绑定 解绑
    private void handleBindAccount(String platformType) {
        // Works as a toggle. A bound platform goes to the unbind confirmation. An unbound one
        // starts that platform's login, which serves as the bind step.
        if (isPlatformBind(platformType)) {
            unbindAccount(platformType);
        } else {
            //绑定
            loginCustom(platformType);
        }
    }

    /**
     * 解绑账户
     */
    public void unbindAccount(final String platformType) {
        // Only onConfirm acts; cancelling leaves the binding unchanged.
        String tipMsg = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.domestic_str_1");
        HintDialogUtil.getInstance().showHintDialog(tipMsg).setOnToBindListener(new HintDialogUtil.OnToBindListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // The account id is read when the user confirms, not when the dialog opens.
                long accountId = U8SDK.getInstance().getU8UserInfo().getAccountId();
                HttpServiceImpl.unbindAccount(accountId, platformType);
            }
        });

    }

    //切换账户
    public void switchAccount(final String platformType) {
        // Passes isAbortLast as true, while loginCustom passes false. The flag reaches
        // WxUtil.startWxLogin or JpushUtils.loginAuth unchanged.
        loginByPlatform(platformType, true);
    }


    /**
     * Each bind button records a buried event, starts the matching login ("wx" or "sp") and then
     * closes the bind dialog.
     */
    private void initAccountBind() {
        AccountBindDialog.getInstance().setAccountInfoListener(new AccountBindDialog.AccountInfoListener() {
            @Override
            public void wxOnClick() {
                BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND, "用户点击微信绑定");
                loginCustom("wx");
                accountBindDialogDismiss();
            }

            @Override
            public void phoneOnClick() {
                BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND, "用户点击手机绑定");
                loginCustom("sp");
                accountBindDialogDismiss();
            }
        });
    }

    public void accountInfoDialogDismiss() {
        AccountInfoDialog.getInstance().dismiss();
    }

    public void accountBindDialogDismiss() {
        AccountBindDialog.getInstance().dismiss();
    }

    /**
     * 显示默认用户管理浮球
     */
    public void showDefaultFloat() {
        // Does nothing if initSDK has not built the manager yet.
        if (mFloatballManager != null) {
            mFloatballManager.show();
        }
    }

    /**
     * 显示默认用户管理
     */
    public void showAccountInfo() {
        // If real-name verification has already finished, the account dialog is posted to the main
        // thread. Otherwise the request is remembered in isOnAccountInfo and replayed by
        // realNameAuthCallback. For example, a call before verification sets the flag to true, and
        // verification later shows the dialog and resets the flag to false.
        if (isRealName) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AccountInfoDialog.getInstance().updateUserInfo();
                }
            });

            if (isOnAccountInfo) {
                isOnAccountInfo = false;
            }
        } else {
            isOnAccountInfo = true;
        }
    }

    /**
     * 显示默认账号绑定
     */
    public void showAccountBind() {
        AccountBindDialog.getInstance().updateUserInfo();
    }

    /**
     * 游客登录方法 游戏自己触发
     */
    public void visitLogin() {
        // Records the visitor-login buried node, then asks the server for a visitor login.
        BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN, "DomesticSDK visitLogin");
        HttpServiceImpl.visitLogin();
    }

    /**
     * 第三方登录
     */
    public void loginCustom(String type) {
        LogUtil.d("CustomSDK:" + type);
        // A plain login never asks to abort a previous login, unlike switchAccount.
        loginByPlatform(type, false);
    }

    /**
     * 绑定&第三方登录方法
     *
     * @param channel 1:微信 2:手机
     */
    @Deprecated
    public void bindChannelCustom(int channel) {
        // Maps 1 to "wx" and 2 to "sp". Any other value is only logged.
        if (channel == 1) {
            loginCustom("wx");
        } else if (channel == 2) {
            loginCustom("sp");
        } else {
            LogUtil.d("暂不支持绑定渠道:" + channel);
        }
    }

    /**
     * loginType is stored before the switch, so an unsupported type is still recorded and returned
     * by getLoginType. "1" and "wx" are aliases, as are "2" and "sp".
     */
    private void loginByPlatform(String type, boolean isAbortLast) {
        this.loginType = type;
        // 根据平台类型选择登录方式
        switch (type) {
            case "1":
            case "wx":
                wechatLogin(isAbortLast);
                break;
            case "2":
            case "sp":
                phoneLogin(isAbortLast);
                break;
            default:
                LogUtil.e("暂不支持当前平台登录: " + type);
                break;
        }
    }

    private void wechatLogin(boolean isAbortLast) {
        // Builds the pay helper only if it is missing and a WeChat app id is configured.
        if (wxPayUtil == null && !TextUtils.isEmpty(Constants.wxAppId)) {
            wxPayUtil = new WXPayUtil(U8SDK.getInstance().getContext());
        }
        // WxUtil is initialized once, on the first WeChat login, before the login is started.
        if (!WxUtil.getInstance().isInit()) {
            WxUtil.getInstance().initWx(U8SDK.getInstance().getContext());
        }
        WxUtil.getInstance().startWxLogin(isAbortLast);
    }

    private void phoneLogin(boolean isAbortLast) {
        // If JPush is not initialized yet, loginAuth runs only inside the init callback after
        // success. A failed init sets the flag to false and logs the code, and no login is
        // attempted until the next call.
        if (!JpushUtils.getInstance().isInit()) {
            JpushUtils.getInstance().initJpush(U8SDK.getInstance().getContext(), new RequestCallback<String>() {
                @Override
                public void onResult(int code, String msg) {
                    // 8000 表示初始化成功
                    if (code == 8000) {
                        JpushUtils.getInstance().setInit(true);
                        LogUtil.d("初始化成功");
                        JpushUtils.getInstance().loginAuth(U8SDK.getInstance().getContext(), isAbortLast);
                    } else {
                        JpushUtils.getInstance().setInit(false);
                    }
                    LogUtil.d("code = " + code + " msg = " + msg);
                }
            });
        } else {
            JpushUtils.getInstance().loginAuth(U8SDK.getInstance().getContext(), isAbortLast);
        }
    }

    /**
     * 支付方法
     *
     * @param orderResultInfo 服务端返回的三方支付相关订单信息
     */
    public void startPay(OrderResultInfo orderResultInfo) {
        // The order id goes into Constants first, where the Alipay failure path clears it. A
        // payType other than 1 or 2 starts no payment. Any exception is only printed, with no
        // result sent to the host.
        try {
            Constants.orderId = orderResultInfo.getOrderId();
            if (payType == 1) {
                wxPayUtil.pay(orderResultInfo);
            } else if (payType == 2) {
                payTreasureUtil.pay(orderResultInfo.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //实名信息状态
    public boolean isRealName() {
        return isRealName;
    }

    /**
     * 获取当前登录方式
     */
    public String getLoginType() {
        return loginType;
    }

    /**
     * 自定义充值方法  加入server_id
     * <p>
     * payType 支付方式 1:微信 2:支付宝 0:显示充值界面
     * amount 支付总额 单位 分
     * account_id 成功登录回调用户的id，为0时取当前登录用户
     * product_id 商品id
     * body 商品标题
     * detail 商品详情
     * server_id 服务器id
     * notify_url 回调通知地址
     * game_id 游戏ID，为0时取SDK参数中的游戏ID
     */
    public void customPay(PayParams payParams) {
        // A null input is reported to the host at once with the same code 11 that every pay error
        // in this class uses.
        if (payParams == null) {
            U8SDK.getInstance().onResult(11, "订单创建失败：payParams is null");
            return;
        }
        // Builds the key set that customPay(String) reads. The extension field is set to the
        // current time in milliseconds, as text.
        JSONObject orderInfo = new JSONObject();
        try {
            orderInfo.put("payType", payParams.getPayType());
            orderInfo.put("amount", payParams.getPrice()); //支付总额, 单位为分
            orderInfo.put("product_id", payParams.getProductId());//商品id
            orderInfo.put("body", payParams.getProductName()); //商品标题
            orderInfo.put("detail", payParams.getProductDesc()); //商品详情
            orderInfo.put("server_id", payParams.getServerId());
            orderInfo.put("notify_url", payParams.getPayNotifyUrl());
            orderInfo.put("extension", System.currentTimeMillis() + "");
            // An account id of 0 falls back to the logged-in user. With no user, it stays 0.
            long accountId = payParams.getAccountId();
            if (accountId == 0 && U8SDK.getInstance().getU8UserInfo() != null) {
                accountId = U8SDK.getInstance().getU8UserInfo().getAccountId();
            }
            orderInfo.put("account_id", accountId);
            // A game id of 0 falls back to the host's game id. If that id is not numeric, parseInt
            // throws, and the catch below reports it as an order failure.
            int gameId = payParams.getGameId();
            if (gameId == 0 && U8SDK.getInstance().getSDKParams() != null) {
                gameId = Integer.parseInt(U8SDK.getInstance().getGameId());
            }

            orderInfo.put("game_id", gameId);
            customPay(orderInfo.toString());
        } catch (Throwable t) {
            LogUtil.e("customPay failed.exception", t);
            U8SDK.getInstance().onResult(11, "订单创建失败：" + t.getMessage());
        }

    }

    /**
     * 自定义充值方法
     *
     * @param payData amount 支付总额 单位 分
     *                account_id 成功登录回调用户的id
     *                body 商品标题
     *                aliBody 商品标题，不为空时替代body
     *                detail 商品详情
     *                payType 支付方式 1:微信 2:支付宝 0:显示充值界面
     *                server_id 服务器id
     *                game_id 游戏ID
     *                notify_url 回调通知地址
     *                extension 用于透传游戏业务字段给通知地址
     */
    public void customPay(String payData) {
        LogUtil.d("支付参数:" + payData);
        //微信支付 支付宝支付
        JSONObject json = new JSONObject();
        // Reset before parsing, so if the payload is malformed, startPay later finds 0 and starts
        // no payment.
        payType = 0;
        try {
            // The opt getters let missing keys default to 0 or an empty string instead of
            // throwing. Only an unparseable payload reaches the catch block.
            JSONObject jsonObject = new JSONObject(payData);
            long account_id = jsonObject.optLong("account_id");
            int amount = jsonObject.optInt("amount");
            String body = jsonObject.optString("body");
            String aliBody = jsonObject.optString("aliBody");
            String detail = jsonObject.optString("detail");
            payType = jsonObject.optInt("payType");
            int server_id = jsonObject.optInt("server_id");
            int game_id = jsonObject.optInt("game_id");
            String notify_url = jsonObject.optString("notify_url");
            String extension = jsonObject.optString("extension");
            //兼容处理，选填充值方式时method为空
            String method = "";

            json.put("account_id", account_id);
            json.put("amount", amount); //支付总额, 单位为分
            json.put("detail", detail); //商品详情
            json.put("trade_type", "APP");
            json.put("game_id", game_id);
            json.put("server_id", server_id);
            json.put("notify_url", notify_url);
            json.put("extension", extension);
            // A non-empty aliBody replaces body in the outgoing order.
            if (!TextUtils.isEmpty(aliBody)) {
                json.put("body", aliBody);
            } else {
                json.put("body", body);
            }
            // 1 maps to "wechat" and 2 to "alipay". 0 opens the picker with the built JSON, which
            // has no platform yet, and returns early. Any other value leaves the platform empty
            // and still creates an order.
            if (payType == 1) {

                method = "wechat";

            } else if (payType == 2) {
                method = "alipay";
            } else if (payType == 0) {
                //未指定支付方式时显示充值界面
                showCustomPay(json.toString());
                return;
            }
            json.put("platform", method);

            HttpServiceImpl.createOrder(json);

        } catch (Exception e) {
            e.printStackTrace();
            U8SDK.getInstance().onResult(11, "订单创建失败：" + e.getMessage());
        }

    }

    /**
     * 自定义充值界面
     */
    public void showCustomPay(String payData) {
        try {
            // The amount in fen is read as an int, widened to long and converted by
            // AmountUtil.changeF2Y for the dialog label.
            JSONObject jsonObject = new JSONObject(payData);

            LogUtil.d("充值金额:" + payData);
            long amount = jsonObject.optInt("amount");
            String amountMsg = AmountUtil.changeF2Y(amount);
            // On a choice, the listener stores payType in the field that startPay reads and adds
            // payType and platform to the same captured JSON before creating the order. A repeated
            // click overwrites those keys.
            PayDialog.getInstance().setAmountUI(amountMsg).setPayListener(new PayDialog.PayListener() {
                @Override
                public void onClickPay(int payType, String platform) {
                    try {
                        DomesticSDK.this.payType = payType;
                        jsonObject.put("payType", payType);
                        jsonObject.put("platform", platform);
                        LogUtil.d("支付参数:" + jsonObject);
                        HttpServiceImpl.createOrder(jsonObject);
                    } catch (Exception e) {
                        LogUtil.d("showCustomPay exception:" + e.getMessage());
                        U8SDK.getInstance().onResult(11, "支付渠道选择异常，下单失败");
                    }
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("showCustomPay exception:" + e.getMessage());
            U8SDK.getInstance().onResult(11, "支付参数异常，界面唤起失败");
        }

    }

    //  MARK: 联系客服
    public void onContactService() {
        // Reports code 77 to the host, then opens the customer-service page.
        U8SDK.getInstance().onResult(77, "联系客服点击成功");
        LogUtil.d("启动企业QQ客服");
        switchQQ();
    }

    //      MARK: 用户协议
    public void onUserAgreement() {
        // Reports code 78, then opens the configured agreement page, or the built-in address when
        // none is configured.
        U8SDK.getInstance().onResult(78, "用户协议点击成功");
        U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(), TextUtils.isEmpty(Constants.userAgreement) ? "https://agreement.example/user" : Constants.userAgreement, "用户协议");
    }

//    MARK: QQ在线客服

    public void switchQQ() {

        // Uses the configured customer-service address, or the built-in one when it is empty.
        U8ProtocolActivity.showProtocol(U8SDK.getInstance().getContext(), TextUtils.isEmpty(Constants.contactQQServiceUrl) ? "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true" : Constants.contactQQServiceUrl, "在线客服");

    }

    /**
     * The listener is replaced on every call, so isSwitch from the latest call governs both
     * sendCode and smsLogin.
     */
    public void showPhoneBind(final boolean isSwitch) {
        PhoneBindDialog.getInstance().setPhoneBindListener(new PhoneBindDialog.PhoneBindListener() {
            @Override
            public void onSendCodeClick(String phone) {
                BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND_CALLBACK_SUC, "用户短信发送成功");
                sendCode(phone, isSwitch);
            }

            @Override
            public void onPhoneBindClick(String phone, String code) {
                // On success the dialog is refreshed, dismissed and followed by a toast. On error
                // only the message is shown and the dialog stays open.
                HttpServiceImpl.smsLogin(phone, code, isSwitch, new HttpCallback() {
                    @Override
                    public void error(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void successful() {
                        PhoneBindDialog.getInstance().onRefreshUI().dismiss();
                        ToastUtil.show("绑定成功");

                    }
                });
            }
        }).show();
    }

    private void sendCode(String phone, boolean isSwitch) {
        // Sends the language of the current configuration's locale, such as "zh", and the current
        // user's account id. The code type is 2 when switching accounts and 1 otherwise.
        Locale locale = U8SDK.getInstance().getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        HttpServiceImpl.phoneSendCode("sms", phone,
                language, U8SDK.getInstance().getU8UserInfo().getAccountId(), isSwitch ? 2 : 1, new HttpCallback() {
                    @Override
                    public void error(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }

                    @Override
                    public void successful() {
                        PhoneBindDialog.getInstance().updateSendSuccessUI();
                    }
                });
    }

    /**
     * 显示或隐藏悬浮球
     */
    public void showFloatOrHide(final boolean isShowFloat) {
        try {
            // The manager is created, shown or hidden on the UI thread, and it is created first if
            // still missing. The catch only logs failures, and the host is not notified.
            U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFloatballManager == null) {
                        initFloatBall();
                    }
                    if (isShowFloat) {
                        mFloatballManager.show();
                    } else {
                        mFloatballManager.hide();
                    }
                }
            });
        } catch (Throwable t) {
            LogUtil.e((isShowFloat ? "show" : "hide") + "show float or hide fail", t);
        }


    }

    /**
     * 测试环境
     * 清除账号所有数据
     */
    public void cleanAccountAllDataForTest() {
        // Test-only call that asks the test service to clear all of the account's data.
        HttpServiceTestImpl.cleanAccountAllDataForTest();
    }

    /**
     * 测试环境
     * 清除账号实名数据
     */
    public void cleanAccountRealNameForTest() {
        // Test-only call that clears only the account's real-name data.
        HttpServiceTestImpl.cleanAccountRealNameForTest();
    }
}
