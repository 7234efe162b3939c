/*
 * IDomestic test implementation whose constructor reports result code 1 as soon as the plugin is
 * created. Most methods pass straight through to the SelfTestSDK singleton. The bind-channel,
 * user-info and data-clearing methods do nothing, and isSupportMethod answers false for every
 * name.
 */
package com.u8.sdk.test;

import android.app.Activity;

import com.u8.sdk.IDomestic;
import com.u8.sdk.U8SDK;
import com.u8.cusdk.util.ToastUtil;
import com.u8.sdk.utils.LogUtil;

public class SelfTestUser implements IDomestic {

    public SelfTestUser(Activity activity) {
        LogUtil.d("SelfTestUser---------init");
        U8SDK.getInstance().onResult(1, "初始化成功");
        
    }

    @Override
    public void showFloatOrHide(boolean isShow) {
        if(isShow){
            ToastUtil.show("悬浮球响应");
            SelfTestSDK.getInstance().showFloat();
        }else{
            SelfTestSDK.getInstance().removeFloatView(U8SDK.getInstance().getContext());
        }
    }

    @Override
    public void showBindCustom() {
        SelfTestSDK.getInstance().showBindCustom();
    }

    @Override
    public void showAccountInfo() {
        SelfTestSDK.getInstance().showBindCustom();
    }

    @Override
    public void updateUserInfo(String userId) {
    }

    @Override
    public void cleanAccountAllDataForTest() {

    }

    @Override
    public void cleanAccountRealNameForTest() {

    }

    @Override
    public void realNameApiSubmit(String realName, String idcardNum) {
        SelfTestSDK.getInstance().realNameApiSubmit(realName, idcardNum);
    }

    @Override
    public void showFloatOrInfoUI(boolean isShow) {
        if(isShow){
            ToastUtil.show("悬浮球响应");
            SelfTestSDK.getInstance().showFloat();
        }else{
            SelfTestSDK.getInstance().showBindCustom();
        }
    }


    @Override
    public void visitLogin() {
        SelfTestSDK.getInstance().login();
    }

    @Override
    public void bindChannelCustom(int channel) {

    }

    @Override
    public boolean isPlatformBind(String channel) {
        return SelfTestSDK.getInstance().isPlatformBind(channel);
    }

    @Override
    public void switchAccount(String channelType) {
        SelfTestSDK.getInstance().switchAccount(channelType);
    }

    @Override
    public void unbindAccount(String channelType) {
        SelfTestSDK.getInstance().unbindAccount(channelType);
    }
    @Override
    public void loginCustom(String channelType) {
        SelfTestSDK.getInstance().loginCustom(channelType);
        ToastUtil.show("单个类型调用响应："+channelType);
    }

    @Override
    public boolean isSupportMethod(String s) {
        return false;
    }
}
