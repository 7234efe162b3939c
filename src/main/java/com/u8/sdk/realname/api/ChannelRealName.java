/*
 * Routes real-name checks through the current channel's own anti-addiction APIs. It falls back to
 * DefaultRealName's server-driven dialog when the channel has no registration UI. doRealName
 * starts a channel query, and onRealNameResult either starts the URNRule age rules or opens
 * registration.
 */
package com.u8.sdk.realname.api;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.realname.rule.URNRule;
import com.u8.sdk.realname.utils.Constants;
import com.u8.sdk.verify.UToken;

public class ChannelRealName {
	
	private static ChannelRealName instance;
	private ChannelRealName(){}
	
	public static ChannelRealName getInstance(){
		if(instance == null){
			instance = new ChannelRealName();
		}
		return instance;
	}
	
	/**
	 * query接口是否支持
	 * @return
	 */
	public boolean isQuerySupport(){
        return U8User.getInstance().isSupport("queryAntiAddiction");
	}

    /**
     * 实名认证android ui接口是否支持
     * @return
     */
    public boolean isUISupport(){
        return U8User.getInstance().isSupport("realNameRegister");
    }
	
	public void onRealNameResult(Constants.RealNameResultType type, int age){
        Log.d("U8SDK_UniRealName", "onRealNameResult.type:" + type + ";age:" + age);
        switch (type){
            case QUEYR_RESULT: {
                // A query age of 0 or below means no verified age is known, so registration is
                // requested instead. For example, age 0 leads to callRealName, while age 20 goes
                // straight to startRule(20).
                if(age <= 0){
                    callRealName();
                }else{
                    URNRule.getInstance().startRule(age);
                }
            }break;
            case UI_RESULT:{
                // A UI result starts the rules with whatever age is passed, without the age check
                // applied to query results.
                URNRule.getInstance().startRule(age);
            }break;
        }
	}


    public void doRealName(){
        queryRealName();
    }
	
	private void queryRealName(){
        U8User.getInstance().queryAntiAddiction();
	}
	
	
	private void callRealName(){
		if(isUISupport()){
			U8User.getInstance().realNameRegister();
		}else{
            Log.w("U8SDK_UniRealName", "curr channel don't provide realNameRegister api. will tip a toast");
            UToken uToken = U8SDK.getInstance().getUToken();
            // Without a UToken from U8SDK, the fallback is skipped and nothing is shown.
            if(uToken != null){
                DefaultRealName.getInstance().setUToken(uToken);
                DefaultRealName.getInstance().callRealName();
            }
		}
	}
	
}
