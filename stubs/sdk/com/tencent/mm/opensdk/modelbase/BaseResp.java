// Stand-in for the WeChat OpenSDK (an outside sign-in and billing service that can't be had here): called members only.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
