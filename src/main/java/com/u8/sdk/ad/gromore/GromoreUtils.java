/*
 * Turns the eCPM info of a shown GroMore reward, interstitial or banner ad into the caller-facing
 * ECPMData and reports it through U8SDK.codeBuried. Each overload returns null for a null ad.
 * Otherwise it resets and refills one ECPMData held by the singleton and returns that same object,
 * so a later call overwrites the data an earlier caller received.
 */
package com.u8.sdk.ad.gromore;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.game.x6.sdk.bx.ECPMData;
import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.LogUtil;

public class GromoreUtils {

    private static GromoreUtils instance;
    /**
     * A single object reused by every parse call; updateECPMData changes and returns it rather
     * than creating a new one.
     */
    ECPMData data = new ECPMData();

    private GromoreUtils(){

    }

    /**
     * Created on first use; the null check is repeated inside the class lock so two threads racing
     * on first use do not both build an instance.
     */
    public static GromoreUtils getInstance() {
        if (instance == null) {
            synchronized (GromoreUtils.class) {
                if (instance == null) {
                    instance = new GromoreUtils();
                }
            }
        }
        return instance;
    }


    public ECPMData parseECPMData(int adType, String adPosID,GMRewardAd rewardAd) {


        if (rewardAd == null){
            return null;
        }

        //获取当前展示的激励视频广告的ECPM
        GMAdEcpmInfo gmAdEcpmInfo = rewardAd.getShowEcpm();
        // With no eCPM info, the reset data is logged and returned.
        data.reset();
        if (gmAdEcpmInfo != null){
            // Unlike the other overloads, this one records the network's rit ID from the eCPM info
            // as the position ID, not the adPosID argument.
            data = updateECPMData(adType,gmAdEcpmInfo.getAdNetworkRitId(),gmAdEcpmInfo.getPreEcpm(),gmAdEcpmInfo.getAdNetworkPlatformName());
        }
        LogUtil.d("Gromore showRewardVideo.......ECPMData:"+data.toString());
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,"Gromore showRewardVideo.......ECPMData:"+data.toString());

        return data;
    }

    public ECPMData parseECPMData(int adType, String adPosID,GMInterstitialAd interstitialAd) {

        if (interstitialAd == null){
            return null;
        }

        //获取当前展示的插屏广告的ECPM
        GMAdEcpmInfo gmAdEcpmInfo = interstitialAd.getShowEcpm();
        data.reset();
        if (gmAdEcpmInfo != null){
            data = updateECPMData(adType,adPosID,gmAdEcpmInfo.getPreEcpm(),gmAdEcpmInfo.getAdNetworkPlatformName());
        }
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,"Gromore 插屏广告.......ECPMData:"+data.toString());
        return data;
    }


    public ECPMData parseECPMData(int adType, String adPosID,GMBannerAd gmBannerAd) {


        if (gmBannerAd == null){
            return null;
        }

        //获取当前展示的Banner广告的ECPM
        GMAdEcpmInfo gmAdEcpmInfo = gmBannerAd.getShowEcpm();
        data.reset();
        if (gmAdEcpmInfo != null){
            data = updateECPMData(adType,adPosID,gmAdEcpmInfo.getPreEcpm(),gmAdEcpmInfo.getAdNetworkPlatformName());
        }
        U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PLUGIN_AD_REWARD_VIDEO,"Gromore loadBannerAd.......ECPMData:"+data.toString());

        return data;
    }


    /**
     * Sets all four fields on the shared object and tags the value with the currency unit 分. The
     * eCPM string is stored as given, so "120.5" stays "120.5".
     */
    private ECPMData updateECPMData(int adType, String adPosID,String preEcpm,String adNetworkPlatformName){

        data.setAdType(adType);
        data.setAdPosID(adPosID);
        data.setEcpm(preEcpm);
        data.setAdPlatformType(adNetworkPlatformName);
        data.setCurrency("分");

        return data;
    }



}
