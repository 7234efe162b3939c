/*
 * Runs the SDK's own real-name check for a user token. A server query decides whether the user is
 * already verified; if not, or if the query fails, DefaultRealNameCheck fetches location data and
 * shows a verification dialog. One lazily created instance shares a single static
 * DefaultRealNameCheck, and the token held here is handed to it before each dialog flow.
 */
package com.u8.sdk.realname.api;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.realname.data.RealNameInfo;
import com.u8.sdk.realname.protocol.RealNameQuery;
import com.u8.sdk.realname.protocol.base.IRealNameResultListener;
import com.u8.sdk.realname.rule.URNRule;
import com.u8.sdk.realname.utils.RealNameAuthListenerUtils;
import com.u8.sdk.utils.LogUtil;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultRealName {

    private static DefaultRealName instance;
    private static DefaultRealNameCheck defaultRealNameCheck;
    private UToken userInfo;
    private final int MAX_RETRY_NUM = 3;
    private int retryNum = 0;
    private DefaultRealName(){}

    /**
     * The check object is created together with the first instance, so callRealName can use it
     * after any getInstance call.
     */
    public static DefaultRealName getInstance(){
        if(instance == null){
            instance = new DefaultRealName();
            defaultRealNameCheck = new DefaultRealNameCheck();
        }

        return instance;
    }

    public void doRealName(UToken userInfo){
        this.userInfo = userInfo;
        queryRealName();
    }

    public void setUToken(UToken userInfo){
        this.userInfo = userInfo;
    }

    private void retryQueryRealName(){
        if(retryNum > MAX_RETRY_NUM){
            return;
        }
        retryNum++;
        queryRealName();
    }

    private void queryRealName(){
        URNRule.getInstance().initListener();
        // Precondition: userInfo must already hold a token from doRealName or setUToken, because
        // its user ID is read here directly.
        RealNameQuery.start(userInfo.getUserID() ,new IRealNameResultListener() {
            @Override
            public void onRealNameSuccess(final RealNameInfo info) {
                final int realNameState = info.getRealNameState();
                LogUtil.d("realName sdk version:1.0.0");
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // State 0 means not verified, so the dialog flow starts. Any other
                            // state is reported as {realNameState, age} and handed to URNRule.
                            if(realNameState == 0){//未实名
                                callRealName();
                            }else{
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("realNameState",info.getRealNameState());
                                    jsonObject.put("age",info.getAge());
                                    String msg = jsonObject.toString();
                                    RealNameAuthListenerUtils.realNameAuthCallback(msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                URNRule.getInstance().startRule(info);
                            }
                        }catch (Exception e){
                            LogUtil.d("异常:"+e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onRealNameFailed() {
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed query is treated like an unverified user, so the dialog is
                        // still offered.
                        callRealName();
                    }
                });
            }
        });
    }

    public void callRealName(){
        // With no token here, the check object keeps whatever token it was given earlier, and the
        // request still goes out.
        if(userInfo != null) {
            Log.d("U8SDK_UniRealName", "DefaultRealName callRealName..." + userInfo.getUserID());
            defaultRealNameCheck.setUserInfo(userInfo);
        }

        defaultRealNameCheck.getAddess();
    }

}
