/*
 * A full-screen host that loads and shows a GroMore splash ad. It reads its listener, ad unit ID
 * and splash ad ID from the GromoreAdSDK singleton, so these must be set before the activity
 * starts. onCreate sizes the container to the current orientation and calls loadSplashAd; the load
 * callbacks then either show the ad in the container or report failure and finish. Ad events
 * arrive through the GMSplashAdListener methods and are forwarded to the IAdListener. Each ending
 * path (missing unit ID, load failure, timeout, show failure, dismiss) goes through
 * jumpToMainActivity, which finishes the activity only once.
 */
package com.u8.sdk.ad.gromore;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.game.x6.sdk.bx.IAdListener;
import com.u8.sdk.utils.DensityUtil;
import com.u8.sdk.utils.ResourceHelper;

import java.util.List;

public class SplashAdActivity extends Activity implements GMSplashAdListener {
    private static final int MSG_AD_TIMEOUT = 1001;

    private String TAG = "U8SDK ";

    /**
     * Load timeout in milliseconds, passed to the ad slot.
     */
    private final int TIMEOUT = 5000;

    private GMSplashAd mGMSplashAd;
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    private boolean onPaused = false;

    private boolean mHasLoaded;
    private IAdListener listener;
    private String mAdUnitId;
    private String splashAdID;


    FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view IDs are looked up by name at runtime, so the host app must contain
        // resources with these names.
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.u8_ss_ad_splash_layout"));

        container = findViewById(ResourceHelper.getIdentifier(this, "R.id.u8_ss_splash_container"));
        listener = GromoreAdSDK.getInstance().getSplashListener();
        mAdUnitId = GromoreAdSDK.getInstance().getmAdUnitId();
        splashAdID =  GromoreAdSDK.getInstance().getSplashAdID();


        Log.d("U8SDK"," SplashAdActivity onCreate");
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        Configuration cf = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = cf.orientation; //获取屏幕方向
        // Locks the screen to the sensor variant of the current orientation and sizes the
        // container. Landscape uses 90% of the width and the full height; portrait and any other
        // value use the full width and 85% of the height. For example, a 1080x2400 portrait screen
        // gives a 1080x2040 container.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = (int)(getResources().getDisplayMetrics().widthPixels * 0.9);
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.85);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.85);
        }

        loadSplashAd();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {

        Log.d("U8SDK"," SplashAdActivity loadSplashAd:"+mAdUnitId);

        // Without an ad unit ID nothing is requested: the listener gets onFailed and the activity
        // finishes at once.
        if(mAdUnitId == null || mAdUnitId.length() == 0){
            if(listener!=null){
                listener.onFailed(56,"load splash ad error : mAdUnitId == null");
            }

            jumpToMainActivity();
            return;
        }

        //创建开屏广告
        mGMSplashAd = new GMSplashAd(this, mAdUnitId);
        //设置广告请求事件回调
        mGMSplashAd.setAdSplashListener(this);

        // The requested image size is the full screen, not the smaller container size set in
        // onCreate.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this)) //设置广告图片尺寸为屏幕尺寸
                .setSplashPreLoad(true) // 是否支持预加载
                .setMuted(false)
                .setVolume(1.0f).setTimeOut(TIMEOUT) //开屏广告最大超时时间
                .setSplashButtonType(1) //设置开屏按钮样式
                .setDownloadType(1) //设置下载类型
                .build();

        // The request info is built from the singleton's app ID and splash ad ID, read again here
        // rather than taken from the splashAdID field.
        GMNetworkRequestInfo gmNetworkRequestInfo = new PangleNetworkRequestInfo(GromoreAdSDK.getInstance().getAppID(), GromoreAdSDK.getInstance().getSplashAdID());

        Log.d("U8SDK"," SplashAdActivity 准备播放广告:");
        mGMSplashAd.loadAd(adSlot, gmNetworkRequestInfo, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {

                Log.d(TAG,adError.message);
                mHasLoaded = true;
                if (mGMSplashAd != null) {
                    Log.d(TAG,"ad load infos: " + mGMSplashAd.getAdLoadInfoList());
                }
                if(listener!=null)
                listener.onFailed(56,"load splash ad error :"+adError.code +", "+adError.message);

                jumpToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (mGMSplashAd != null) {
                    // On success the ad is shown directly in the container; the listener is told
                    // only later, through onAdShow.
                    mGMSplashAd.showAd(container);
                    GMAdEcpmInfo bestEcpm = mGMSplashAd.getBestEcpm();
                    if (bestEcpm != null) {
                        isBaiduSplashAd = bestEcpm.getAdNetworkPlatformId() == 6;
                        Logger.e(TAG, "AdNetworkPlatformName: " + bestEcpm.getAdNetworkPlatformName() + "   " + "adNetworkRitId：" + bestEcpm.getAdNetworkRitId() + "   " + "preEcpm: " + bestEcpm.getPreEcpm());
                    }

                    if (mGMSplashAd != null) {
                        Log.d(TAG,"ad load infos: " + mGMSplashAd.getAdLoadInfoList());
                    }
                }

                Log.e(TAG,"load splash ad success ");

            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout is handled like a load failure: it reports with the same code 56 and
                // finishes.
                mHasLoaded = true;
                if(listener!=null)
                listener.onFailed(56,"load splash ad error :开屏广告加载超时");
                Log.i(TAG, "开屏广告加载超时.......");
                if (mGMSplashAd != null) {
                    Log.d(TAG,"ad load infos: " + mGMSplashAd.getAdLoadInfoList());
                }

                jumpToMainActivity();
            }
        });
    }


    /**
     * 跳转到主页面
     */
    public void jumpToMainActivity() {
        // Despite its name, this starts no activity; it clears the container and finishes, so the
        // activity underneath in the back stack shows again. hasHandleJump makes it act only once,
        // even if several callbacks, such as onAdShowFail and then onAdDismiss, both reach it.
        Log.e("U8SDK","jumpToMainActivity:" + hasHandleJump);
        //防止重复处理
        if (!hasHandleJump) {
            hasHandleJump = true;
            if (container != null) {
                container.removeAllViews();
            }
            finish();
        }
    }

    /**
     * Set once by jumpToMainActivity and never cleared, so every later call does nothing.
     */
    boolean hasHandleJump = false;
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("U8SDK ", "onRestart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("U8SDK ", "onResume:");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("U8SDK ", "onStop:");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("U8SDK ", " onDestroy:");
        // Releases the splash ad and drops the reference, so later null checks in the callbacks
        // skip it.
        if (mGMSplashAd != null) {
            mGMSplashAd.destroy();
            mGMSplashAd = null;
        }
    }

    @Override
    public void onAdClicked() {
        if(listener!=null) listener.onClicked();

    }

    @Override
    public void onAdShow() {
        // This is where the caller first learns the ad is visible; the load-info list is only
        // logged.
        if(listener!=null)
        listener.onShow();

        if (mGMSplashAd != null) {
            List<AdLoadInfo> adLoadInfoList = mGMSplashAd.getAdLoadInfoList();
            if (adLoadInfoList != null) {
                Log.e("U8SDK ", " adLoadInfoList size :" + adLoadInfoList.size());
            } else {
                Log.e("U8SDK ", " adLoadInfoList == null");
            }
        }
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // Passes the SDK's own error code through, while the load paths always report 56.
        if(listener!=null)
        listener.onFailed(adError.code,adError.toString());

        jumpToMainActivity();
    }

    @Override
    public void onAdSkip() {
        // Only forwards the skip; the activity is not finished here.
        if(listener!=null)
        listener.onSkip();
    }

    @Override
    public void onAdDismiss() {
        // The normal end of the ad: closes for the listener, then finishes the activity.
        if(listener!=null)
        listener.onClosed();

        jumpToMainActivity();
    }
}
