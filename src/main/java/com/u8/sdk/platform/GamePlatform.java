/*
 * Gives the game one singleton entry point into the SDK. Most public methods record a buried node
 * through U8SDK.codeBuried and then forward to a plugin singleton such as U8Action,
 * U8ThinkingData, U8BX, U8User, U8Domestic, U8Overseas, U8CustomPay, U8DLocalPay or U8AlHelp. init
 * registers a single IU8SDKListener that turns numeric result codes into calls on the game's init,
 * login, pay and review callbacks, each handed to runOnMainThread. login, customPay and
 * startUpReviewFlow store their callback in a field that this listener reads later, so init has to
 * run first for those callbacks to fire. Pay success is delivered once per order id, which is
 * tracked in a set guarded by a shared lock.
 */
package com.u8.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.game.x6.sdk.bx.IAdListener;
import com.game.x6.sdk.bx.IECPMListener;
import com.game.x6.sdk.bx.INativeAdListener;
import com.game.x6.sdk.bx.IRewardVideoAdListener;
import com.game.x6.sdk.bx.IRewardedAdListener;
import com.game.x6.sdk.bx.NativeAdData;
import com.game.x6.sdk.plugin.U8BX;
import com.u8.sdk.IU8SDKAdjustListener;
import com.u8.sdk.IU8SDKBuriedListener;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.entity.U8AiHelpConversation;
import com.u8.sdk.entity.U8AiHelpInfo;
import com.u8.sdk.entity.U8PayInfo;
import com.u8.sdk.entity.U8UserInfo;
import com.u8.sdk.inf.IRealNameAuthListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8Action;
import com.u8.sdk.plugin.U8AlHelp;
import com.u8.sdk.plugin.U8CustomPay;
import com.u8.sdk.plugin.U8DLocalPay;
import com.u8.sdk.plugin.U8Domestic;
import com.u8.sdk.plugin.U8Overseas;
import com.u8.sdk.plugin.U8ThinkingData;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;
import com.u8.sdk.webview.U8WebViewActivity;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 游戏侧调用的SDK接口
 */
public class GamePlatform {

    /**
     * Set by the first init call whose arguments are both non-null and never reset here, so every
     * later init call returns early.
     */
    private boolean isInit;
    /**
     * Replaced on each login call and read by init's listener when a result arrives, so only the
     * callback from the most recent login call is notified.
     */
    private IU8LoginCallBack<U8UserInfo> loginCallBack;
    /**
     * Replaced on each customPay call; codes 70, 71 and 11 notify whichever callback was stored
     * last, and when it is null they are only logged.
     */
    private IU8PayCallBack<U8PayInfo> payCallBack;
    private IU8ProductQueryListener productQueryCallBack;
    /**
     * Set by startUpReviewFlow and read when codes 75 and 76 arrive.
     */
    private IU8ReviewFlowCallBack reviewFlowCallBack;
    /**
     * Order ids already delivered as pay success. Entries are only ever added, so a repeated
     * success for the same order id is dropped for the life of the process.
     */
    private final Set<String> orderIdSet = new HashSet<>();

    /**
     * Private, so the holder's field is the only instance.
     */
    private GamePlatform() {
    }

    /**
     * 延迟加载的单例持有类
     */
    private static final class InstanceHolder {
        /**
         * The JVM initializes this holder class only on its first access, so the instance is
         * created lazily and exactly once without explicit locking.
         */
        static final GamePlatform instance = new GamePlatform();
    }

    /**
     * 获取GamePlatform单例
     *
     * @return GamePlatform
     */
    public static GamePlatform getInstance() {
        return GamePlatform.InstanceHolder.instance;
    }

    /**
     * Chooses the pay route from the payType field of the pay JSON. {"payType":4} gives true;
     * {"payType":3} or a missing payType falls back to the default 3 and gives false. Text that
     * does not parse as a JSON object is swallowed and also gives false, which sends the order to
     * Google Play pay.
     */
    private boolean isDLocalPay(final String payData) {
        boolean isDPay = false;
        try {
            JSONObject jsonObject = new JSONObject(payData);
            // payType 缺省为 3，为 4 时走 DLocal 支付
            int payType = jsonObject.optInt("payType", 3);
            if (payType == 4) {
                isDPay = true;
            }
        } catch (Throwable e) {
        }
        return isDPay;
    }

    /**
     * Locks on the same string literal as savePaySuccessOrderId, so a membership check never
     * interleaves with an insert; the check and the later save are still two separate locked
     * steps.
     */
    private boolean isPaySuccessRepeatCall(final String orderId) {
        synchronized ("ECE327711184F43A5C1C98E5778F2CCA") {
            return orderIdSet.contains(orderId);
        }
    }

    /**
     * Shares the lock of isPaySuccessRepeatCall so that concurrent adds to the HashSet do not
     * overlap.
     */
    private void savePaySuccessOrderId(final String orderId) {
        synchronized ("ECE327711184F43A5C1C98E5778F2CCA") {
            orderIdSet.add(orderId);
        }
    }

    /**
     * 事件上报相关接口
     */

    /**
     * 上报登录事件
     *
     * @param sdkParams 用户UID，账号属性...
     */
    public void actionLogin(final SDKParams sdkParams) {
        // sdkParams.toString() is evaluated for the buried message first, so a null sdkParams
        // throws before anything reaches U8Action.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_LOGIN, "登录事件上报：" + sdkParams.toString());
        U8Action.getInstance().login(sdkParams);
    }

    /**
     * 注册上报
     *
     * @param sdkParams 注册所需的参数
     */
    public void actionRegister(final SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_REGISTER, "注册事件上报：" + sdkParams.toString());
        U8Action.getInstance().register(sdkParams);
    }

    /**
     * 角色创建上报
     *
     * @param sdkParams 需要的参数
     */
    public void actionCreateRole(final SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CREATE_ROLE, "创建角色事件上报：" + sdkParams.toString());
        // Sent to both U8Action and U8ThinkingData; enter-game, level-up, task and purchase use
        // the same two sinks, while login, register, buy and custom events go to U8Action only.
        U8Action.getInstance().createRole(sdkParams);
        // Android通用数数上报
        U8ThinkingData.getInstance().createRole(sdkParams);

    }

    /**
     * 进入游戏上报
     *
     * @param sdkParams 需要的参数
     */
    public void actionEnterGame(final SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_ENTER_GAME, "进入游戏事件上报：" + sdkParams.toString());
        U8Action.getInstance().enterGame(sdkParams);
        // Android通用数数上报
        U8ThinkingData.getInstance().enterGame(sdkParams);
    }


    /**
     * 角色升级上报
     *
     * @param sdkParams 所需参数
     */
    public void actionLeveUp(final SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_LEVE_UP, "等级提升事件上报：" + sdkParams.toString());
        U8Action.getInstance().levelUp(sdkParams);
        // Android通用数数上报
        U8ThinkingData.getInstance().levelUp(sdkParams);

    }

    /**
     * 任务上报
     *
     * @param sdkParams 所需参数
     */
    public void actionTask(final SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_TASK, "任务关卡事件上报：" + sdkParams.toString());
        U8Action.getInstance().task(sdkParams);
        // Android通用数数上报
        U8ThinkingData.getInstance().task(sdkParams);
    }

    /**
     * 购买道具
     *
     * @param sdkParams 所需参数
     */
    public void actionBuy(final SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_BUY, "购买道具事件上报：" + sdkParams.toString());
        U8Action.getInstance().buy(sdkParams);
    }

    /**
     * 充值上报
     *
     * @param sdkParams 所需参数
     */
    public void actionPurchase(final SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_PURCHASE, "充值事件上报：" + sdkParams.toString());
        U8Action.getInstance().purchase(sdkParams);
        // Android通用数数上报
        U8ThinkingData.getInstance().purchase(sdkParams);
    }

    /**
     * 自定义事件上报
     *
     * @param event     事件名字
     * @param sdkParams 参数
     */
    public void actionCustomEventBy(final String event, final SDKParams sdkParams) {
        // The event name is passed to U8Action but left out of the buried message, and
        // actionCustomEventByAdjust records under the same node code.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CUSTOM_EVENT_BY, "自定义事件上报：" + sdkParams.toString());
        U8Action.getInstance().customEvent(event, sdkParams);
    }

    /**
     * 单独用于 AdjustAction 上报相关事件 通过 Tracker Token 上报事件
     *
     * @param tokenEvent 事件名字
     * @param sdkParams  参数
     */
    public void actionCustomEventByAdjust(final String tokenEvent, final SDKParams sdkParams) {
        // Goes to customEventByAdjust instead of customEvent, with tokenEvent passed through
        // unchanged.
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CUSTOM_EVENT_BY, "自定义事件上报：" + sdkParams.toString());
        U8Action.getInstance().customEventByAdjust(tokenEvent, sdkParams);
    }


    /**
     * 集成广告相关接口
     */

    /**
     * 渠道广告集成 开屏广告展示调用
     * 针对于不同渠道集成的广告
     *
     * @param iAdListener 广告回调
     */
    public void showSplashAd(final IAdListener iAdListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_SPLASH, "开屏广告展示调用");
        // Every ad call has one shape: record a buried node, then forward the arguments unchanged
        // to U8BX, which owns loading, display and the listener callbacks.
        U8BX.getInstance().showSplashAd(iAdListener);
    }

    /**
     * 渠道广告集成 插屏广告展示调用
     * 针对于不同渠道集成的广告
     *
     * @param iAdListener 广告回调
     */
    public void showPopupAd(final IAdListener iAdListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_POPUP, "插屏广告展示调用");
        U8BX.getInstance().showPopupAd(iAdListener);
    }


    /**
     * 渠道广告集成 Banner广告展示调用
     * 针对于不同渠道集成的广告
     *
     * @param position    Banner广告显示位置
     * @param iAdListener 广告回调
     */
    public void showBannerAd(final int position, final IAdListener iAdListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Banner广告展示调用");
        // The position overload and the ViewGroup overload below share the same buried node code
        // and differ only in their message.
        U8BX.getInstance().showBannerAd(position, iAdListener);
    }

    /**
     * 渠道广告集成，Banner 展示广告
     * 注：针对于不同渠道广告集成 自定义控件
     *
     * @param parent             Banner展示广告的View
     * @param bannerAdVisibility Banner广告回调
     */
    public void showBannerAd(final ViewGroup parent,
                             final IAdListener bannerAdVisibility) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BANNER, "Banner广告展示调用--自定义控件");
        U8BX.getInstance().showBannerAd(parent, bannerAdVisibility);
    }

    /**
     * 激励广告视频预加载
     *
     * @param chaPosId  广告PosId id
     * @param orientation 广告方向
     * @param rewardedAdLoadListener 激励广告加载回调
     */
    public void loadRewardVideoAd(final String chaPosId, final int orientation,
                                  final IRewardedAdListener rewardedAdLoadListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO, "激励视频预加载调用");
        // Preload and show share one node code; chaPosId and orientation go to U8BX untouched.
        U8BX.getInstance().loadRewardVideoAd(chaPosId, orientation, rewardedAdLoadListener);
    }

    /**
     * 激励广告视频展示
     *
     * @param chaPosId  广告id
     * @param orientation 广告方向
     * @param rewardVideoAdInteractionListener 激励广告展示回调
     */
    public void showRewardVideoAd(final String chaPosId, final int orientation,
                                  final IRewardVideoAdListener rewardVideoAdInteractionListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO, "激励视频展示调用--自动预加载");
        // The show call uses a separate listener type from the preload call, so load and display
        // results reach different objects.
        U8BX.getInstance().showRewardVideoAd(chaPosId, orientation, rewardVideoAdInteractionListener);
    }

    /**
     * 渠道原生广告加载
     * 备注：原生广告需要开发者自己展示
     *
     * @param activity               调用的activity
     * @param nativeAdLoadListener   原生广告加载回调
     */
    public void loadNativeAd(final Activity activity, final INativeAdListener nativeAdLoadListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_NATIVE, "加载原生广告");
        // This only loads the ad; the game shows it itself through bindAdToView.
        U8BX.getInstance().loadNativeAd(activity, nativeAdLoadListener);
    }

    /**
     * 渠道原生广告展示
     *
     * @param activity             调用展示的Activity
     * @param data                 原生广告数据实体
     * @param showView             原生广告展示的布局
     * @param nativeAdInteractionListener   原生广告展示结果
     */
    public boolean bindAdToView(final Activity activity, final NativeAdData data,
                                final ViewGroup showView, final List<View> listView, final View closeView,
                                final IAdListener nativeAdInteractionListener) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_BIND_TO_VIEW, "绑定控件");
        // Returns U8BX's result directly, with no check here on data, the views or the close view.
        return U8BX.getInstance().bindAdToView(activity, data, showView, listView, closeView, nativeAdInteractionListener);
    }


    /**
     * 通用相关接口
     */

    /**
     * 初始化，初始化sdk和登录相关回调
     *
     * @param activity       调用的activity
     * @param initCallBack   登录相关回调
     */
    public synchronized void init(final Activity activity,
                                  final IU8InitCallBack initCallBack) {
        // Null arguments are rejected before isInit is set, so a call that fails here leaves the
        // SDK uninitialized and init can be called again.
        if (null == initCallBack || null == activity) {
            Log.d("U8SDK", "IU8InitCallBack or Activity must be not null.");
            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_INIT_CALLBACK_FAIL, "当前初始化回调为空");
            return;
        }

        // A duplicate call returns silently: its initCallBack is not registered and will never be
        // called.
        if (isInit) {
            Log.d("U8SDK", "SDK has been initialized");
            return;
        }

        // Set before the listener is registered and before U8SDK.init runs. Because the method is
        // synchronized, two concurrent callers cannot both pass the check above.
        isInit = true;
        // The listener is installed before U8SDK.init and onCreate below, so results raised during
        // initialization are already routed here.
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onResult(int code, final String msg) {

                int resultCode = code;

                // Codes map to game callbacks: 1 init success, 2 init fail, 5 login fail, 70 pay
                // success, 11 and 71 pay fail, 72 bind success, 73/74/79/80 bind fail, 75/76
                // review flow, 83 unbind success, 84 to 87 unbind fail, 88 switch success, 89 to
                // 92 switch fail. Any other code is ignored. Every branch hands its callback to
                // runOnMainThread rather than calling it directly.
                switch (resultCode) {
                    case 1:
                        //初始化成功
                        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_INIT_CALLBACK_SUC, msg);
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                initCallBack.onInitSuccess();
                            }
                        });
                        break;
                    case 2:
                        //初始化失败
                        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_INIT_CALLBACK_FAIL, msg);
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                initCallBack.onInitFail(msg);
                            }
                        });
                        break;
                    case 5:
                        //登录失败
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // loginCallBack is read when the Runnable runs, not when the code
                                // arrived, so a login call made in between changes which callback
                                // receives the failure.
                                if (null != loginCallBack) {
                                    loginCallBack.onLoginFail(msg);
                                } else {
                                    LogUtil.d("IU8LoginCallBack is null");
                                    U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_FAIL, "当前登录回调为空");
                                }
                            }
                        });
                        break;
                    case 70:
                        //支付成功，同一订单只回调一次
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != payCallBack) {
                                    // U8PayInfo parses msg. An account id of 0 or an empty order
                                    // id counts as a parse failure and is reported through
                                    // onPayFail with the raw msg appended.
                                    U8PayInfo payInfo = new U8PayInfo(msg);
                                    if (payInfo.getAccount_id() == 0 || TextUtils.isEmpty(payInfo.getOrder_id())) {
                                        payCallBack.onPayFail("数据解析失败：" + msg);
                                    } else {
                                        // Example: two code-70 results with order id "A" deliver
                                        // onPaySuccess once; the second only logs, and the game
                                        // gets no callback for it.
                                        if (!isPaySuccessRepeatCall(payInfo.getOrder_id())) {
                                            savePaySuccessOrderId(payInfo.getOrder_id());
                                            payCallBack.onPaySuccess(payInfo);
                                        } else {
                                            LogUtil.d("pay success repeat callback! orderId:" + payInfo.getOrder_id());
                                        }
                                    }
                                } else {
                                    LogUtil.d("IU8PayCallBack is null");
                                }

                            }
                        });
                        break;
                    case 11:
                    case 71:
                        //支付失败
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != payCallBack) {
                                    // Codes 11 and 71 pass msg through unparsed.
                                    payCallBack.onPayFail(msg);
                                } else {
                                    LogUtil.d("IU8PayCallBack is null");
                                }
                            }
                        });
                        break;
                    case 72:
                        //绑定账号成功
                        U8SDK.getInstance().runOnMainThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Bind, unbind and switch success share one check: a
                                        // parsed account id of 0 means msg was unusable, and the
                                        // matching fail callback receives the raw msg instead.
                                        U8UserInfo userInfo = new U8UserInfo(msg);
                                        if (userInfo.getAccountId() != 0L) {
                                            initCallBack.onBindSuccess(userInfo);
                                        } else {
                                            initCallBack.onBindFail("数据解析失败：" + msg);
                                        }
                                    }
                                }
                        );
                        break;
                    case 73:
                    case 74:
                    case 79:
                    case 80:
                        //绑定账号失败
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Calls go straight to initCallBack without a null check; the
                                // guard at the start of init ensures it is non-null.
                                initCallBack.onBindFail(msg);
                            }
                        });
                        break;
                    case 75:
                        // 谷歌评论流程 成功
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != reviewFlowCallBack) {
                                    // Code 75 passes msg through unparsed; with no review callback
                                    // stored, the result is only logged.
                                    reviewFlowCallBack.onReviewFlowSuccess(msg);
                                } else {
                                    LogUtil.d("IU8LoginCallBack is null");
                                }
                            }
                        });
                        break;
                    case 76:
                        // 谷歌评论流程 失败
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != reviewFlowCallBack) {
                                    reviewFlowCallBack.onReviewFlowFail(msg);
                                } else {
                                    LogUtil.d("IU8LoginCallBack is null");
                                }
                            }
                        });
                        break;
                    case 83:
                        //解绑账号成功
                        U8SDK.getInstance().runOnMainThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        U8UserInfo userInfo = new U8UserInfo(msg);
                                        if (userInfo.getAccountId() != 0L) {
                                            initCallBack.onUnBindSuccess(userInfo);
                                        } else {
                                            initCallBack.onUnBindFail("数据解析失败：" + msg);
                                        }
                                    }
                                }
                        );
                        break;
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                        //解绑账号失败
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                initCallBack.onUnBindFail(msg);
                            }
                        });
                        break;
                    case 88:
                        //切换账号成功
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    U8UserInfo userInfo = new U8UserInfo(msg);
                                                                    if (userInfo.getAccountId() != 0L) {
                                                                        initCallBack.onSwitchAccount(userInfo);
                                                                    } else {
                                                                        initCallBack.onSwitchAccountFail("数据解析失败：" + msg);
                                                                    }
                                                                }
                                                            }
                        );
                        break;
                    case 89:
                    case 90:
                    case 91:
                    case 92:
                        //切换账号失败
                        U8SDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                initCallBack.onSwitchAccountFail(msg);
                            }
                        });
                        break;
                    default:
                        break;
                }

            }

            // Left empty, so these listener events produce no game callback through this class.
            @Override
            public void onAuthResult(UToken uToken) {

            }

            @Override
            public void onLoginResult(String result) {
                // The result string is not used. User info is read from U8SDK when the Runnable
                // runs, and a null value there becomes onLoginFail.
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != loginCallBack) {
                            U8UserInfo userInfo = U8SDK.getInstance().getU8UserInfo();
                            if (userInfo != null) {
                                loginCallBack.onLoginSuccess(userInfo);
                            } else {
                                loginCallBack.onLoginFail("登录失败，用户数据获取为空");
                            }
                        } else {
                            LogUtil.d("IU8LoginCallBack is null");
                            U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN_CALLBACK_FAIL, "登录回调为空");
                        }
                    }
                });
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onRealNameResult(URealNameInfo uRealNameInfo) {

            }

            @Override
            public void onSwitchAccount() {

            }

            @Override
            public void onSwitchAccount(String s) {

            }

            @Override
            public void onSinglePayResult(int i, U8Order u8Order) {

            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> list) {

            }
        });
        // init and then onCreate are run on U8SDK, and they run only inside the first successful
        // init call.
        U8SDK.getInstance().init(activity);
        U8SDK.getInstance().onCreate();
    }

    /**
     * 登录
     *
     * @param activity      调用的activity
     * @param loginCallBack 登录回调
     */
    public void login(Activity activity, final IU8LoginCallBack<U8UserInfo> loginCallBack) {
        // Stored before login starts, so a result that comes back right away already finds the
        // callback.
        this.loginCallBack = loginCallBack;
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_LOGIN, "游戏调用登录接口");
        // Entry points that take an Activity pass it to U8SDK.setContext before posting work, so
        // the SDK holds that activity when the posted Runnable runs.
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Login goes to U8User and then to visitLogin on both U8Overseas and U8Domestic,
                // in that order, with no support check.
                U8User.getInstance().login();
                U8Overseas.getInstance().visitLogin();
                U8Domestic.getInstance().visitLogin();
            }
        });
    }

    /**
     * 设置商品查询回调
     */
    public void setProductQueryCallBack(IU8ProductQueryListener listener) {
        // A null listener is ignored, so any listener set earlier stays registered.
        if (null != listener) {
            U8SDK.getInstance().setProductQueryCallBacks(listener);
        }
    }

    public void bindChannelCustom(Activity activity, final String channelId) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only when U8User reports support for "loginCustom" is channelId sent to
                // U8User.login and to both region plugins; otherwise nothing happens and no
                // callback is raised.
                if (U8User.getInstance().isSupport("loginCustom")) {
                    U8User.getInstance().login(channelId);
                    U8Overseas.getInstance().loginCustom(channelId);
                    U8Domestic.getInstance().loginCustom(channelId);
                }
            }
        });
    }


    /**
     * 查询是否绑定平台
     */
    public boolean isPlatformBind(Activity activity, final String tagPlatform) {
        U8SDK.getInstance().setContext(activity);
        // Lookup order: a region plugin that supports isPlatformBind answers first, Domestic
        // before Overseas. Otherwise, if U8User supports it, the first plugin whose
        // isPluginSupport is true answers. Example: neither region plugin supports it and only
        // Overseas is present, so Overseas answers. With no match the result is false. This runs
        // on the caller's thread, not through runOnMainThread.
        if (U8Domestic.getInstance().isSupport("isPlatformBind")) {
            return U8Domestic.getInstance().isPlatformBind(tagPlatform);
        } else if (U8Overseas.getInstance().isSupport("isPlatformBind")) {
            return U8Overseas.getInstance().isPlatformBind(tagPlatform);
        } else {
            // 均不满足 国内外都查询
            if (U8User.getInstance().isSupport("isPlatformBind")) {
                if (U8Domestic.getInstance().isPluginSupport()) {
                    return U8Domestic.getInstance().isPlatformBind(tagPlatform);
                } else if (U8Overseas.getInstance().isPluginSupport()) {
                    return U8Overseas.getInstance().isPlatformBind(tagPlatform);
                }
            }
        }
        return false;
    }

    /**
     * Uses the same "loginCustom" gate as the String overload but passes the int platType to
     * bindChannelCustom on all three plugins.
     */
    @Deprecated
    public void bindChannelCustom(Activity activity, final int platType) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (U8User.getInstance().isSupport("loginCustom")) {
                    U8User.getInstance().bindChannelCustom(platType);
                    U8Overseas.getInstance().bindChannelCustom(platType);
                    U8Domestic.getInstance().bindChannelCustom(platType);
                }
            }
        });
    }

    /**
     * 实名认证提交
     */
    public void realNameApiSubmit(final String idCard, final String realName) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_CHANNEL_REAL_NAME, "调用实名认证提交");
        try {
            // 反射调用渠道插件相关接口
            Class<?> cls = Class.forName("com.u8.sdk.realname.UniRealName");
            if (null !=  cls) {
                Method method = cls.getMethod("submitRealName", String.class, String.class);
                if (null != method) {
                    LogUtil.d("submitRealName");
                    // A new instance is created on each call through the public no-argument
                    // constructor, and idCard and realName are passed in that order.
                    method.invoke(cls.newInstance(),idCard,realName);
                } else {
                    LogUtil.d("not find method submitRealName:");
                    U8SDK.getInstance().realNameAuthCallback("{'errorMsg':'实名插件未选中'}");
                }
            }
        } catch (Exception e) {
            LogUtil.d("not find method submitRealName");
            // 其他走默认的上报
            SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
            if (null != sdkParams) {
                String wxAppId = sdkParams.getString("wxAppId");
                if (!TextUtils.isEmpty(wxAppId)) {
                    String result  = "{'errorMsg':'实名提交反射代码异常:" + e.getMessage() + "'}";
                    U8SDK.getInstance().realNameAuthCallback(result);
                } else {
                    U8Domestic.getInstance().realNameApiSubmit(idCard, realName);
                }
            }
        }
    }

    /**
     * 退出SDK，不支持退出接口时回调游戏自行处理
     */
    public void exitSDK(final U8ExitListener callback) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // When U8User supports "exit", the plugin handles it and callback is never called.
                // Otherwise callback.onGameExit runs; with a null callback the request does
                // nothing.
                if (U8User.getInstance().isSupport("exit")) {
                    U8User.getInstance().exit();
                } else {
                    if (null != callback) {
                        callback.onGameExit();
                    }
                }
            }
        });
    }

    /**
     * 渠道相关支付接口
     *
     * @param activity    调用的activity
     * @param payData     支付参数
     * @param iU8PayCallBack 支付相关回调
     */
    public void customPay(Activity activity, final String payData,
                          final IU8PayCallBack<U8PayInfo> iU8PayCallBack) {
        // Stored before the pay work is posted, so codes 70, 71 and 11 from init's listener reach
        // this callback.
        this.payCallBack = iU8PayCallBack;

        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // U8CustomPay always receives payData first. Then exactly one of DLocal pay
                // (payType 4) or Google Play pay starts, so an order with payType 4 never reaches
                // googlePlayPay.
                U8CustomPay.getInstance().customPay(payData);
                if (isDLocalPay(payData)) {
                    U8DLocalPay.getInstance().pay(payData);
                    return;
                }
                U8Overseas.getInstance().googlePlayPay(payData);
            }
        });
    }

    public void setNodeLogCallBack(IU8SDKBuriedListener iu8SDKBuriedListener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (null != iu8SDKBuriedListener) {
            U8SDK.getInstance().setIu8SDKBuriedListener(iu8SDKBuriedListener);
        }

    }


    /**
     * 特殊处理方法相关接口
     */

    public void setEcpMListener(IECPMListener ecpMListener) {
        // Forwarded to U8BX unchanged, including null.
        U8BX.getInstance().setEcpmListener(ecpMListener);
    }

    /**
     * 设置实名认证回调
     */
    public void initRealNameAuthListener(IRealNameAuthListener iRealNameAuthListener) {
        // A null listener is rejected with a log, so any listener registered earlier is kept.
        if (null == iRealNameAuthListener) {
            Log.d("U8SDK", "IRealNameAuthListener is null.");
            return;
        }
        // The wrapper forwards each of its five methods to the game's listener and returns
        // showGameRealNameDialog's value unchanged.
        U8SDK.getInstance().setIRealNameAuthListeners(new IRealNameAuthListener() {
            @Override
            public void realNameAuthCallback(String result) {
                //实名认证回调
                iRealNameAuthListener.realNameAuthCallback(result);
            }

            @Override
            public boolean showGameRealNameDialog() {
                return iRealNameAuthListener.showGameRealNameDialog();
            }

            @Override
            public void showRealNameAuth() {
                iRealNameAuthListener.showRealNameAuth();

            }

            @Override
            public void realNameSubmitCallback(String result) {
                //获取用户输入的实名数据回调
                iRealNameAuthListener.realNameSubmitCallback(result);

            }

            @Override
            public void realNameBtnCloseCallback() {
                //实名认证窗口的关闭操作回调
                iRealNameAuthListener.realNameBtnCloseCallback();

            }
        });


    }

    /**
     * 初始化 Adjust 上报监听
     *
     * @param adjustListener Adjust 上报回调
     */
    public void initAdjustListener(IU8SDKAdjustListener adjustListener) {
        if (null == adjustListener) {
            Log.d("U8SDK", "IU8SDKAdjustListener is null.");
            return;
        }
        // The final local lets the anonymous wrapper capture the listener. An exception thrown
        // while registering the wrapper is printed and swallowed, so it never reaches the game.
        final IU8SDKAdjustListener callback = adjustListener;
        try {
            U8SDK.getInstance().setU8SDKAdjustListener(new IU8SDKAdjustListener() {
                @Override
                public void onEventTrackingSucceededListener(String message) {
                    callback.onEventTrackingSucceededListener(message);
                }

                @Override
                public void onEventTrackingFailedListener(String message) {
                    callback.onEventTrackingFailedListener(message);
                }

                @Override
                public void onSessionTrackingSucceededListener(String message) {
                    callback.onSessionTrackingSucceededListener(message);
                }

                @Override
                public void onSessionTrackingFailedListener(String message) {
                    callback.onSessionTrackingFailedListener(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 谷歌评论流程
     */
    public void startUpReviewFlow(Activity activity, final IU8ReviewFlowCallBack reviewFlowCallBack) {
        // Stored before the flow starts so that the code 75 or 76 result from init's listener
        // reaches this callback; without init there is no listener to deliver it.
        this.reviewFlowCallBack = reviewFlowCallBack;
        U8Overseas.getInstance().onReviewFlow(activity);

    }

    public void startUpConversation(U8AiHelpConversation u8ChatPlugin) {
        // Each AI help call serializes its argument with toJsonObject().toString() and passes the
        // string to U8AlHelp; a null argument throws NullPointerException here.
        U8AlHelp.getInstance().showConversation(u8ChatPlugin.toJsonObject().toString());
    }

    public void startUpAllFAQSections(U8AiHelpConversation u8ChatPlugin) {
        U8AlHelp.getInstance().showAllFAQSections(u8ChatPlugin.toJsonObject().toString());
        
    }

    public void startUpOperation(U8AiHelpConversation u8ChatPlugin) {
        U8AlHelp.getInstance().showOperation(u8ChatPlugin.toJsonObject().toString());
    }

    public void submitInfoToAiHelp(U8AiHelpInfo u8AiHelpInfo) {
        // User info takes the same serialization path, but goes to updateUserInfo instead of a
        // display call.
        U8AlHelp.getInstance().updateUserInfo(u8AiHelpInfo.toJsonObject().toString());
    }

    /**
     * 应用内打开WebView
     *
     * @param activity 上下文
     * @param url      网页的url
     * @param title    网页的标题
     */
    public void openUrl(Activity activity, String url, String title) {
        // Delegates directly to U8WebViewActivity.openUrl; url and title are not checked here.
        U8WebViewActivity.openUrl(activity, url, title);
    }

    /**
     * 应用内打开WebView
     *
     * @param activity      上下文
     * @param url           网页的url
     * @param title         网页的标题
     * @param isForceIntent 是否强制内调
     */
    public void openUrl(Activity activity, String url, String title, boolean isForceIntent) {
        // Also passes isForceIntent through to U8WebViewActivity.
        U8WebViewActivity.openUrl(activity, url, title, isForceIntent);
    }

    /**
     * 解绑账号
     *
     * @param activity 调用相关接口的activity
     */
    public void unbindAccount(final Activity activity, final String platType) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Unbind order: Domestic if it supports "unbindAccount", else Overseas. Otherwise,
                // if U8User supports it, both region plugins are called, unlike isPlatformBind,
                // which picks a single one. Results come back as codes 83 to 87 through init's
                // listener.
                if (U8Domestic.getInstance().isSupport("unbindAccount")) {
                    U8Domestic.getInstance().unbindAccount(platType);
                } else if (U8Overseas.getInstance().isSupport("unbindAccount")) {
                    U8Overseas.getInstance().unbindAccount(platType);
                } else {
                    if (U8User.getInstance().isSupport("unbindAccount")) {
                        U8Domestic.getInstance().unbindAccount(platType);
                        U8Overseas.getInstance().unbindAccount(platType);
                    }
                }

            }
        });
    }


    /**
     * 展示绑定账号界面
     *
     * @param activity 调用的activity
     */
    public void showBindCustom(final Activity activity) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // All three plugins receive showBindCustom with no support check, in the order
                // U8User, U8Overseas, U8Domestic.
                U8User.getInstance().showBindCustom();
                U8Overseas.getInstance().showBindCustom();
                U8Domestic.getInstance().showBindCustom();
            }
        });
    }

    public void cleanAccountRealNameForTest() {
        // Reaches Domestic only when that plugin is present.
        if (U8Domestic.getInstance().isPluginSupport()) {
            U8Domestic.getInstance().cleanAccountRealNameForTest();
        }
    }

    public void cleanAccountAllDataForTest() {
        // Each present region plugin is cleared on its own, so both can run in one call.
        if (U8Domestic.getInstance().isPluginSupport()) {
            U8Domestic.getInstance().cleanAccountAllDataForTest();
        }
        if (U8Overseas.getInstance().isPluginSupport()) {
            U8Overseas.getInstance().cleanAccountAllDataForTest();
        }
    }

    /**
     * 切换渠道账号
     *
     * @param activity 调用的activity
     */
    public void switchAccount(final Activity activity, final String platType) {
        U8SDK.getInstance().setContext(activity);
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Same selection order as unbindAccount; the outcome arrives as code 88 or 89 to
                // 92 through init's listener.
                if (U8Domestic.getInstance().isSupport("switchAccount")) {
                    U8Domestic.getInstance().switchAccount(platType);
                } else if (U8Overseas.getInstance().isSupport("switchAccount")) {
                    U8Overseas.getInstance().switchAccount(platType);
                } else {
                    // 均不满足 国内外都切换
                    if (U8User.getInstance().isSupport("switchAccount")) {
                        U8Domestic.getInstance().switchAccount(platType);
                        U8Overseas.getInstance().switchAccount(platType);
                    }

                }
            }
        });
    }


    /**
     * 获取设备ID
     *
     * @return 返回结果
     */
    public String getDeviceIdByActionType(String actionType) {
        // actionType must be non-null because equalsIgnoreCase is called on it. "ShuShuAction" in
        // any letter case goes to U8ThinkingData; any other value goes to U8Action.
        if (actionType.equalsIgnoreCase("ShuShuAction")) {
            return U8ThinkingData.getInstance().getDeviceId();
        }
        return U8Action.getInstance().getDeviceIdByActionType(actionType);
    }


    /**
     * 查询商品信息
     * @param productIdList 商品列表
     */
    public void queryProductDetailsAsync(final List<String> productIdList) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is returned here: the query is posted through runOnMainThread, and any
                // result arrives outside this method.
                U8Overseas.getInstance().queryProductDetailsAsync(productIdList);
            }
        });

    }


    /**
     * 显示隐藏悬浮框
     *
     * @param isShow 是否显示
     */
    public void showFloatOrHide(boolean isShow) {
        LogUtil.d("U8SDK  showFloatOrHide");
        // Called on the caller's thread rather than through runOnMainThread, and both region
        // plugins are told, Overseas first.
        U8Overseas.getInstance().showFloatOrHide(isShow);
        U8Domestic.getInstance().showFloatOrHide(isShow);
    }

    public void showAccountInfo() {
        LogUtil.d("U8SDK  showAccountInfo");
        // Like showFloatOrHide, this calls both region plugins directly on the caller's thread.
        U8Overseas.getInstance().showAccountInfo();
        U8Domestic.getInstance().showAccountInfo();
    }


}
