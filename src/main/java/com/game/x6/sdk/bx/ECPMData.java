/*
 * Mutable holder for one eCPM report, handed to IECPMListener through U8BX.onECPMCallback; ecpm
 * and currency are kept as strings exactly as given.
 */
package com.game.x6.sdk.bx;

/**
 * 广告 eCPM 数据：adType 2 横幅，3 插屏，4 激励视频
 */
public class ECPMData {

    private int adType;
    private String adPosID;
    private String ecpm;
    private String adPlatformType;
    private String currency;

    /**
     * Clears every field back to its initial value so one instance can be reused for the next
     * report.
     */
    public void reset() {
        adType = 0;
        adPosID = null;
        ecpm = null;
        adPlatformType = null;
        currency = null;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdPosID() {
        return adPosID;
    }

    public void setAdPosID(String adPosID) {
        this.adPosID = adPosID;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getAdPlatformType() {
        return adPlatformType;
    }

    public void setAdPlatformType(String adPlatformType) {
        this.adPlatformType = adPlatformType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // Used in U8BX's debug log line; null fields print as "null".
        return "ECPMData{adType=" + adType + ", adPosID=" + adPosID + ", ecpm=" + ecpm
                + ", adPlatformType=" + adPlatformType + ", currency=" + currency + "}";
    }
}
