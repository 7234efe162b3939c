/*
 * Adapts the generic IAction plugin interface to the Reyun tracking wrapper. Constructing it
 * initialises the RNActionSDK singleton from U8SDK's global parameters, and most event methods
 * pass their SDKParams unchanged to the matching singleton method.
 */
package com.u8.sdk.action.reyun;

import android.app.Activity;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

public class RNAction implements IAction {

    /**
     * Initialisation reads the parameters held by U8SDK, not the passed Activity, so those
     * parameters must already be loaded when this plugin is created.
     */
    public RNAction(Activity context){
        RNActionSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    /**
     * 获取热云设备ID
     */
    @Override
    public String getDeviceId() {
        return RNActionSDK.getInstance().getDeviceId();
    }

    @Override
    public void register(SDKParams sdkParams) {
        RNActionSDK.getInstance().register(sdkParams);
    }

    @Override
    public void login(SDKParams sdkParams) {
        RNActionSDK.getInstance().login(sdkParams);
    }

    @Override
    public void buy(SDKParams sdkParams) {
        RNActionSDK.getInstance().buy(sdkParams);
    }

    /**
     * Only writes a debug log, and RNActionSDK.purchase is not called from this path.
     */
    @Override
    public void purchase(SDKParams sdkParams) {
        //需要服务器上报
        LogUtil.d("ReActionSDK purchase needs to be reported on the server!!");
    }

    @Override
    public void createRole(SDKParams sdkParams) {
        RNActionSDK.getInstance().createRole(sdkParams);
    }

    @Override
    public void enterGame(SDKParams sdkParams) {
        RNActionSDK.getInstance().enterGame(sdkParams);
    }

    @Override
    public void levelUp(SDKParams sdkParams) {
        RNActionSDK.getInstance().levelUp(sdkParams);
    }

    @Override
    public void task(SDKParams sdkParams) {
        RNActionSDK.getInstance().task(sdkParams);
    }

    @Override
    public void customEvent(String token, SDKParams sdkParams) {
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_ACTION_CREATE_ROLE,"热云行为归因 自定义事件 name："+ token+" task:"+ sdkParams.toString());
        RNActionSDK.getInstance().customEvent(token,sdkParams);
    }

    @Override
    public void customEventByAdjust(String token, SDKParams sdkParams) {

    }

    /**
     * Answers true for any method name.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
