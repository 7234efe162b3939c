/*
 * Wraps the JVerification SDK in one shared instance for phone-number login. Call initJPush or
 * initJpush first; preLogin and getToken only log their results. loginAuth builds a dialog auth
 * page with a custom button for SMS binding and links to the user and privacy agreements, then
 * runs the one-tap login on the host Activity's UI thread. A successful login stores the token in
 * Constants.jpToken and continues through HttpServiceImpl.phoneLogin. Any failure other than a
 * user cancel falls back to DomesticSDK's phone-bind popup.
 */
package com.u8.cusdk.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.u8.cusdk.DomesticSDK;
import com.u8.cusdk.conf.Constants;
import com.u8.cusdk.http.HttpServiceImpl;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.permission.U8AutoPermission;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class JpushUtils {

    /**
     * The single shared instance, created by the first getInstance call.
     */
    private static JpushUtils instance;
    /**
     * Set only by initJPush's callback or by setInit; initJpush leaves it unchanged, so callers
     * using that variant must call setInit themselves.
     */
    private boolean isInit = false;

    private JpushUtils() {

    }

    public static JpushUtils getInstance() {
        if (instance == null) {
            instance = new JpushUtils();
        }
        return instance;
    }


    //极光初始化
    public void initJPush(Context ctx) {
        try {
            JVerificationInterface.setDebugMode(true);
            JCoreInterface.setImLBSEnable(ctx, false);
            // The timeout is 5000 ms. Code 8000 is the success code, as the log shows; any other
            // code clears isInit and reports the init-fail node with the SDK's message.
            JVerificationInterface.init(ctx, 5000, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String msg) {
                    if (code == 8000) {
                        isInit = true;
                        LogUtil.d("初始化成功");
                    } else {
                        isInit = false;
                        BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL, "DomesticSDK 极光初始化失败：" + msg);
                    }
                    LogUtil.d("initJPush code = " + code + " msg = " + msg);
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while starting init report the same init-fail node as a failed
            // callback, using the exception message instead.
            BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL, "DomesticSDK 极光初始化失败：" + ex.getMessage());
            LogUtil.d("init JPush ex.getMessage:" + ex.getMessage());
        }
    }

    //极光初始化
    public void initJpush(Context ctx, RequestCallback<String> callback) {
        JCoreInterface.setImLBSEnable(ctx, false);
        JVerificationInterface.init(ctx, 5000, callback);

    }

    //获取极光token
    public void getToken(Context ctx) {
        // The token is only logged, never stored; 2000 is the code this listener treats as
        // success.
        JVerificationInterface.getToken(ctx, 5000, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (code == 2000) {
                    LogUtil.d("token获取成功, operator=" + operator);
                } else {
                    LogUtil.d("code=" + code + ", message=" + content);
                }
            }
        });
    }

    //预登陆
    public void preLogin(Context ctx) {
        // The pre-fetch result is only logged, with 7000 treated as success; clearPreLoginCache
        // discards what was cached.
        JVerificationInterface.preLogin(ctx, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                if (code == 7000) {
                    LogUtil.d("一键登录预取号获取成功=" + content);
                } else {
                    LogUtil.d("code=" + code + ", message=" + content);
                }
            }
        });
    }

    //Token登录验证
    public void loginAuth(final Context context, boolean isSwitch) {
        // Extra button added to the auth page. Its click opens the SMS phone-bind popup with the
        // same isSwitch that loginAuth received.
        Button mBtn = new Button(context);
        mBtn.setTextColor(Color.parseColor("#999999"));
        mBtn.setBackground(ResourceHelper.getDrawable(context, "R.drawable.u8_domestic_other_login_phone_bind"));
        mBtn.setText("其他绑定方式");
        mBtn.setTextSize(14);
        mBtn.setGravity(Gravity.CENTER);
        mBtn.setWidth(DensityUtil.dip2px(context, 240));
        mBtn.setHeight(DensityUtil.dip2px(context, 30));
        //参数一：width; 参数二：hight
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 36));
        mLayoutParams.setMargins(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 205), 0, 0);

        String protocolUrl = U8AutoPermission.getInstance().getProtocolUrl();
        String userUrl = "", privateUrl = "";
        // Splits the protocol setting on commas. "a,b" gives user a and privacy b. ",b" gives an
        // empty user URL and privacy b. "a," splits to one element, so a becomes the privacy URL.
        // A value with no comma leaves both empty, and no agreement links are shown.
        if (protocolUrl.contains(",")) {
            String[] urls = protocolUrl.split(",");
            if (urls.length >= 2) {
                userUrl = urls[0];
                privateUrl = urls[1];
            } else if (urls.length == 1) {
                privateUrl = urls[0];
            }
        }
        List<PrivacyBean> privacyBeans = new ArrayList<>();
        // Only non-empty URLs become entries, with the user agreement first, so the list holds
        // zero, one or two links.
        if (!TextUtils.isEmpty(userUrl)) {
            privacyBeans.add(new PrivacyBean("用户协议", userUrl, "、"));
        }
        if (!TextUtils.isEmpty(privateUrl)) {
            privacyBeans.add(new PrivacyBean("隐私协议", privateUrl, "&"));
        }
        mBtn.setLayoutParams(mLayoutParams);
        // Offsets are in dp within the 300x340 dialog. Below the 60dp logo at 20, the number field
        // at 85, the slogan at 110 and the login button at 155 stack in that order.
        JVerifyUIConfig jVerifyUIConfig = new JVerifyUIConfig.Builder()
                .setDialogTheme(300, 340, 0, 0, false) //竖直 dialog
                //导航栏相关设置
                .setNavHidden(false) //显示导航栏
                .setNavColor(Color.WHITE) //状态栏背景颜色
                .setNavText("手机绑定") //导航栏标题文字
                .setNavTextColor(0xff494948) //导航栏标题文字颜色
                // Logo相关
                .setLogoWidth(60) //logo宽度，单位dp
                .setLogoHeight(60) //logo高度，单位dp
                .setLogoOffsetY(20) //logo相对导航栏下边缘Y偏移，单位dp
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnWidth(240)
                .setNumFieldOffsetY(85)
                .setNumberColor(0xff494948)
                .setSloganOffsetY(110)
                .setLogBtnOffsetY(155)
                .setPrivacyOffsetY(15)

                .setPrivacyCheckboxSize(20)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyTextSize(11)
                .setPrivacyNameAndUrlBeanList(privacyBeans)
                .setPrivacyText("绑定即同意", "并使用本机号码登录")
                .addCustomView(mBtn, true, new JVerifyUIClickCallback() {
                    @Override

                    public void onClicked(Context context, View view) {
                        // 用户点击授权页上自定义按钮后，展示手机短信绑定弹窗
                        DomesticSDK.getInstance().showPhoneBind(isSwitch);
                    }
                })
                .build();
        // The config has to be registered before loginAuth starts, so that the auth page opens
        // with this layout.
        JVerificationInterface.setCustomUIWithConfig(jVerifyUIConfig);
        // Posted through the host Activity from U8SDK, so the auth page starts on the UI thread
        // whichever thread called loginAuth.
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginSettings settings = new LoginSettings();
                settings.setAutoFinish(true);//登录接口成功后是否自动关闭授权页
                settings.setTimeout(15 * 1000);//设置超时时间，单位毫秒
                settings.setAuthPageEventListener(new AuthPageEventListener() {

                    @Override
                    public void onEvent(int cmd, String msg) {
                        LogUtil.d("loginAuth onEvent:" + cmd + ":" + msg);
                    }
                });
                JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator) {
                        LogUtil.d("code=" + code + " ,operator=" + operator);
                        // 6000 is the success code. An empty content keeps the previous jpToken,
                        // and phoneLogin still runs. 6002, a user cancel, only logs. Every other
                        // code reports the bind node and opens the SMS bind popup instead.
                        if (code == 6000) {
                            if (!TextUtils.isEmpty(content)) {
                                Constants.jpToken = content;
                            }
                            BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND_CALLBACK_SUC, "极光一键登录授权成功");
                            HttpServiceImpl.phoneLogin(isSwitch);
                        } else if (code == 6002) {
                            LogUtil.d("用户取消授权认证");
                        } else {
                            BuriedUtil.codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_BIND, "展示手机短信绑定弹窗");
                            DomesticSDK.getInstance().showPhoneBind(isSwitch);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops the cached pre-login result, so the next login has to fetch the number again.
     */
    public void clearPreLoginCache() {
        JVerificationInterface.clearPreLoginCache();
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}
