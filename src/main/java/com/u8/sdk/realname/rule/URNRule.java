/*
 * Enforces play-time and spending limits for players under 18 and serves as the pay rule for
 * U8Pay, and for U8CustomPay when that class is present. startRule records the age and returns
 * early for adults. For minors it enters STARTED and reports an online start. Each server reply
 * reaches updateOnlineInfo on the main thread, which stores the remaining seconds and either runs
 * or stops a 60-second timer that subtracts time and re-checks. Pause and resume switch between
 * STARTED and STOPPED and stop or restart the server session. check queries the server before each
 * payment and applies age-based price caps.
 */
package com.u8.sdk.realname.rule;

import android.os.Looper;
import android.text.TextUtils;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8CustomPay;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.realname.api.ChannelRealName;
import com.u8.sdk.realname.core.URNPlatform;
import com.u8.sdk.realname.data.OnlineInfo;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.OnlineQuery;
import com.u8.sdk.realname.protocol.OnlineStart;
import com.u8.sdk.realname.protocol.OnlineStop;
import com.u8.sdk.realname.protocol.base.IOnlineResultListener;
import com.u8.sdk.realname.ui.U8RealNameTipDialog;
import com.u8.sdk.rule.IPayRule;
import com.u8.sdk.rule.IPayRuleResult;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class URNRule implements IPayRule {

    /**
     * Is 0 until the first startRule call for a minor. LIMITED is entered only in checkOnlineTip,
     * and only startRule sets STARTED again afterwards.
     */
    private volatile int state;
    private static final int STATE_STARTED = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_LIMITED = 3;

    //onlinePlugin's local check time is 60s
    private static final int LOCAL_CHECK_INTERVAL_SECS = 60;

    /**
     * Created lazily on the first getInstance call and kept for the process.
     */
    private static URNRule instance;

    /**
     * Makes the informational tip in checkOnlineTip show once per startRule call. startRule resets
     * it.
     */
    private boolean alreadyShowTip = false;
    private int age;
    /**
     * Set only by startRule(RealNameInfo); a call to startRule(int) alone keeps the earlier value.
     * Every online request sends it.
     */
    private String pi = "";
    /**
     * Seconds of play left. Each server reply replaces it, and each timer tick lowers it by 60. It
     * is atomic because the Timer thread writes it while the main thread reads it.
     */
    private AtomicInteger leftLimitTime;
    /**
     * Stays null until the first successful reply, so requests made before then send an empty
     * sessionID.
     */
    private volatile OnlineInfo onlineInfo;
    private volatile Timer timer;

    private URNRule() {
    }

    public static URNRule getInstance() {
        if(instance == null) {
            instance = new URNRule();
        }
        return instance;
    }

    /**
     * pi is stored before the age overload runs, because that overload passes pi to OnlineStart.
     */
    public void startRule(RealNameInfo realNameInfo){
        this.pi = realNameInfo.getPi();
        startRule(realNameInfo.getAge());
    }

    /**
     * The short-circuit order means U8CustomPay.getInstance is reached only after reflection finds
     * the class and its setPayRule(IPayRule) method.
     */
    public void initListener() {
        U8Pay.getInstance().setPayRule(this);

        if (isHaveU8CustomPay() && U8CustomPay.getInstance() != null && isSupportMethod()){
            U8CustomPay.getInstance().setPayRule(this);
        }

    }

    /**
     * Class.forName throws when the class is absent, so the catch branch is the not-found path.
     */
    public boolean isHaveU8CustomPay() {
        try {
            Class clazz = Class.forName("com.u8.sdk.plugin.U8CustomPay");
            if(clazz != null){
                LogUtil.d("is have U8CustomPay");
                return true;
            }

            LogUtil.d("not find class " + "U8CustomPay");
            return false;
        }catch (Exception e){
            LogUtil.d("not find class " + "U8CustomPay");
            return false;
        }
    }

    /**
     * Returns true only when U8CustomPay has a public setPayRule that takes an IPayRule. Any
     * reflection exception gives false.
     */
    public boolean isSupportMethod() {

        try {
            Class clazz = Class.forName("com.u8.sdk.plugin.U8CustomPay");
            if(clazz == null){
                return false;
            }
            Method method = clazz.getMethod("setPayRule",IPayRule.class);
            if (method == null){
                return false;
            }

            return true;

        }catch (Exception e){
            return false;
        }
    }

    public void startRule(int age) {

        // Reports the age through onResult code 29 only when U8Platform exists and the channel
        // cannot query real-name itself. This runs before the adult check, so adults are reported
        // too.
        if (U8Platform.getInstance() != null && !ChannelRealName.getInstance().isQuerySupport()){
            Log.d("U8SDK_UniRealName","U8Platform.getInstance() != null: 進行回調："+age);
            U8SDK.getInstance().onResult(29,age+"");
        }

        // Recorded first: the pay rule reads it for adults too.
        this.age = age;
        if(age >= 18) {
            Log.d("U8SDK_UniRealName", "start Rule . age > 18. don't apply any limit rules:" + age);
            return;
        }

        // The state and the tip flag are set before OnlineStart, so the reply handled by
        // onlineResultListener finds STARTED, and startLocalTime ignores every other state.
        this.state = STATE_STARTED;
        this.alreadyShowTip = false;

        OnlineStart.start(URNPlatform.getInstance().getUserID(), pi, onlineResultListener);
    }

    /**
     * Only a STOPPED rule resumes. A call made before the rule starts or after it is LIMITED is
     * logged and ignored.
     */
    public void onGameResume() {
        if(this.state != STATE_STOPPED) {
            Log.w("U8SDK_UniRealName", "onGameResume failed. curr state is not stopped. state:" + this.state);
            return;
        }

        this.state = STATE_STARTED;
        Log.d("U8SDK_UniRealName", "on game resume called.");
        OnlineStart.start(URNPlatform.getInstance().getUserID(), pi, onlineResultListener);
    }


    /**
     * The timer stops before the stop report, so no tick subtracts time while the game is paused.
     * The null listener means the reply is ignored.
     */
    public void onGamePause() {
        if(this.state != STATE_STARTED) {
            Log.w("U8SDK_UniRealName", "onGamePause failed. curr state is not started. state:" + this.state);
            return;
        }

        this.state = STATE_STOPPED;
        Log.d("U8SDK_UniRealName", "on game pause called before stop timer.");
        stopLocalTime();
        OnlineStop.start(URNPlatform.getInstance().getUserID(), pi, onlineInfo == null ? "" : onlineInfo.getSessionID(), null);
    }

    /**
     * Serves both startRule and onGameResume. Success hops to the main thread, so
     * updateOnlineInfo, the dialogs and the timer changes all run there. Failure is only logged,
     * which leaves onlineInfo and the timer as they were.
     */
    private IOnlineResultListener onlineResultListener = new IOnlineResultListener() {
        @Override
        public void onSuccess(final OnlineInfo info) {
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    updateOnlineInfo(info);
                }
            });
        }

        @Override
        public void onFailed() {
            Log.e("U8SDK_UniRealName", "online report failed.");
        }
    };

    @Override
    public void check(final PayParams data, final IPayRuleResult resultCallback) {
        // Each payment fetches fresh online data, and checkPayTip judges it. If the query fails,
        // the payment is allowed with true. The result is always delivered on the main thread.
        Log.d("U8SDK_UniRealName", "begin check order money in real name plugin.");
        OnlineQuery.start(URNPlatform.getInstance().getUserID(), pi, onlineInfo == null ? "" : onlineInfo.getSessionID(), new IOnlineResultListener() {
            @Override
            public void onSuccess(final OnlineInfo info) {
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean checkOK = checkPayTip(info, data);
                        resultCallback.onResult(checkOK, data);
                    }
                });
            }

            @Override
            public void onFailed() {
                Log.e("U8SDK_UniRealName", "real name pay check failed in real name plugin.");

                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onResult(true, data);
                    }
                });
            }
        });
    }

    @Override
    public void showOnlineTipByCode(int errorCode){

        // Maps server codes to the tips checkPayTip shows: 1014 gives the visitor tip, 1015 the
        // under-8 tip, 1016 the under-16 tip and 1017 the under-18 tip. Any other code shows
        // nothing. Code 1014 reads only the resource string, with no SDK parameter override.
        switch (errorCode) {
            case 1014:
                Log.d("U8SDK_UniRealName","pay rule. curr user is visitor. can not pay.");
                String notComfirm = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule7");
                showPayTip(notComfirm);
                break;
            case 1015:
                Log.d("U8SDK_UniRealName","pay rule. age < 8 . can not pay.");
                String old8 = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_8");
                if(TextUtils.isEmpty(old8)) old8 = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule4");
                showPayTip(old8);
                break;
            case 1016:
                Log.d("U8SDK_UniRealName","pay rule. age < 16 . check pay.");
                String old16 = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_16");
                if(TextUtils.isEmpty(old16)) old16 = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule5");
                showPayTip(old16);

                break;
            case 1017:
                String old18 = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_18");
                if(TextUtils.isEmpty(old18)) old18 = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule6");
                showPayTip(old18);

                break;
        }
    }

    /**
     * onlineInfo and the counter are replaced before checkOnlineTip, which reads both. On a pass,
     * startLocalTime cancels any old timer, so the countdown restarts a full minute from this
     * reply.
     */
    private void updateOnlineInfo(OnlineInfo onlineInfo) {
        this.onlineInfo = onlineInfo;
        this.leftLimitTime = new AtomicInteger(onlineInfo.getLimitLeftTimeSecs());

        boolean checkOK = checkOnlineTip();
        LogUtil.d("U8SDK updateOnlineInfo:"+checkOK);
        if(checkOK) {
            startLocalTime();
        } else {
            stopLocalTime();
        }
    }

    /**
     * The checks run in order: an already LIMITED state returns false at once, night sets LIMITED,
     * no time left sets LIMITED and reports a stop, and otherwise the informational tip shows
     * once. For example, if a reply gives 120 seconds, this passes now, and after two ticks the
     * counter reaches 0 and the rule becomes limited.
     */
    private boolean checkOnlineTip() {
        LogUtil.d("U8SDK checkOnlineTip");
        if(state == STATE_LIMITED) {
            Log.d("U8SDK_UniRealName", "now already is limited state. just ignore check online tip");
            return false;
        }

        if(onlineInfo.isAtNight()) {
            state = STATE_LIMITED;
            Log.d("U8SDK_UniRealName", "online rule. curr time is at night. can not game.");
            String night = U8SDK.getInstance().getSDKParams().getString("URN_TIP_NIGHT");
            if(TextUtils.isEmpty(night)) night = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule1");
            // This dialog's button finishes the activity and exits the process.
            showOnlineTip(night);

            return false;
        }

        if(leftLimitTime.get() <= 0) {
            state = STATE_LIMITED;
            Log.d("U8SDK_UniRealName", "online rule. curr time is over 20-21 hour. can not game.");
            OnlineStop.start(URNPlatform.getInstance().getUserID(), pi, onlineInfo == null ? "" : onlineInfo.getSessionID(), null);
            String overTime = U8SDK.getInstance().getSDKParams().getString("URN_TIP_NIGHT");
            if(TextUtils.isEmpty(overTime)) overTime = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule1");
            showOnlineTip(overTime);

            return false;
        }

        // Returns true whether or not the tip was already shown, so the timer keeps running.
        if(!alreadyShowTip) {
            alreadyShowTip = true;
            Log.d("U8SDK_UniRealName", "online rule. curr time is not in limit. can game. age : " + age);
            String tipTitle = U8SDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
            if(TextUtils.isEmpty(tipTitle)) tipTitle = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_title");
            String tip = U8SDK.getInstance().getSDKParams().getString("URN_TIP_NIGHT");
            if(TextUtils.isEmpty(tip)) tip = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule1");

            // The click handler is empty, so closing this dialog only dismisses it, unlike the
            // exit dialog in showOnlineTip.
            U8RealNameTipDialog.showDialog(U8SDK.getInstance().getContext(), tipTitle, tip, true, new U8RealNameTipDialog.IRealNameTipClickListener() {
                @Override
                public void onClicked() {

                }
            });
        }

        return true;
    }

    /**
     * Tiers by the stored age: age 0 or below, or under 8, blocks every order. An under-16 order
     * that passes its own caps also runs through the under-18 check and always passes it, since
     * those caps are higher. For example, at age 12 with a 3000 price and a 18000 month total,
     * 21000 exceeds 20000 and the order is blocked. At age 16 with an 8000 price and a 35000
     * total, 43000 exceeds 40000. Adults match no branch and return true.
     */
    private boolean checkPayTip(OnlineInfo info, PayParams payOrder) {
        if(age <= 0) {
            Log.d("U8SDK_UniRealName","pay rule. curr user is visitor. can not pay.");
            String visitor = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule7");
            showPayTip(visitor);
            return false;
        } else if(age < 8) {
            Log.d("U8SDK_UniRealName","pay rule. age < 8 . can not pay.");
            String old8 = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_8");
            if(TextUtils.isEmpty(old8)) old8 = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule4");
            showPayTip(old8);

            return false;
        } else if(age < 16) {
            Log.d("U8SDK_UniRealName","pay rule. age < 16 . check pay.");

            // Prices and pay totals are in fen: 50 and 200 yuan here, 100 and 400 below.
            if (payOrder.getPrice() > 5000 || info.getMonthTotalPay() + payOrder.getPrice() > 20000) {
                String old16 = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_16");
                if(TextUtils.isEmpty(old16)) old16 = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule5");
                showPayTip(old16);

                return false;
            }
        }

        if(age < 18) {
            Log.d("U8SDK_UniRealName","pay rule. age < 18 . check pay.");

            if (payOrder.getPrice() > 10000 || info.getMonthTotalPay() + payOrder.getPrice() > 40000) {
                String old18 = U8SDK.getInstance().getSDKParams().getString("URN_TIP_PAY_18");
                if(TextUtils.isEmpty(old18)) old18 = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_rule6");
                showPayTip(old18);

                return false;
            }
        }

        return true;
    }

    /**
     * Within this class it is shown for the night and out-of-time cases. Its non-empty click
     * handler ends the whole process.
     */
    public void showOnlineTip(String tip) {

        String tipTitle = U8SDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
        if(TextUtils.isEmpty(tipTitle)) tipTitle = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_title");

        U8RealNameTipDialog.showDialog(U8SDK.getInstance().getContext(), tipTitle, tip, false, new U8RealNameTipDialog.IRealNameTipClickListener() {
            @Override
            public void onClicked() {
                U8SDK.getInstance().getContext().finish();
                System.exit(0);
            }
        });
    }

    public void showPayTip(String tip){

        String tipTitle = U8SDK.getInstance().getSDKParams().getString("URN_TIP_TITLE");
        if(TextUtils.isEmpty(tipTitle)) tipTitle = ResourceHelper.getString(U8SDK.getInstance().getContext(), "R.string.u8_rn_tip_title");

        final String finalTitle = tipTitle;
        final String finalTip = tip;

        // The dialog is always shown on the main thread, and this method posts to it when called
        // from another thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()){
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8RealNameTipDialog.showDialog(U8SDK.getInstance().getContext(), finalTitle, finalTip, true, new U8RealNameTipDialog.IRealNameTipClickListener() {
                        @Override
                        public void onClicked() {

                        }
                    });
                }
            });
        }else{
            U8RealNameTipDialog.showDialog(U8SDK.getInstance().getContext(), finalTitle, finalTip, true, new U8RealNameTipDialog.IRealNameTipClickListener() {
                @Override
                public void onClicked() {

                }
            });
        }

    }

    /**
     * Setting timer to null lets startLocalTime's null check create a new one. Exceptions from
     * cancel are printed and swallowed.
     */
    public void stopLocalTime() {
        Log.d("U8SDK_UniRealName", "begin stop local timer.");
        if (timer != null) {
            try {
                timer.cancel();
                timer.purge();
                timer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only in STARTED. It stops any existing timer first, so at most one timer ticks at a
     * time. The first tick comes after 60 s and then every 60 s, the same amount updateLocalTime
     * subtracts.
     */
    public void startLocalTime() {
        if(state != STATE_STARTED) {
            Log.d("U8SDK_UniRealName", "start local timer ignored. curr state is :" + state);
            return;
        }

        stopLocalTime();
        Log.d("U8SDK_UniRealName", "begin start local timer to check online time.");
        try {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        updateLocalTime();
                    }
                }, 60 * 1000, 60 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer thread. The subtraction is atomic, and the check hops to the main thread,
     * where a failure stops the timer. For example, with 90 seconds left, one tick leaves 30 and
     * passes, and the next leaves -30 and sets LIMITED.
     */
    private void updateLocalTime() {
        this.leftLimitTime.addAndGet(-60);
        Log.d("U8SDK_UniRealName", "update local time. curr left online time:" + this.leftLimitTime.get());
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean checkOK = checkOnlineTip();
                if(!checkOK) {
                    stopLocalTime();
                }
            }
        });
    }


}
