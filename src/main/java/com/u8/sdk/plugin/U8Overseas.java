/*
 * Forwards overseas account calls (guest login, custom login, binding and unbinding, Google Play
 * purchase, review flow, account switching, product queries, float button, account info) to the
 * IOverseas plugin that U8SDK returns. Each public method looks the plugin up again through
 * plugin() and calls it only when one is found. Without a plugin, void calls do nothing and
 * boolean queries return false. The single instance holds no state of its own.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.IOverseas;
import com.u8.sdk.U8SDK;

import java.util.List;

/**
 * 海外账号插件（IOverseas）的调用入口，未配置插件时不做任何事
 */
public class U8Overseas {

    private static final U8Overseas instance = new U8Overseas();

    private U8Overseas() {
    }

    public static U8Overseas getInstance() {
        return instance;
    }

    /**
     * The lookup is repeated on every call and never cached; null means U8SDK has no IOverseas
     * plugin.
     */
    private IOverseas plugin() {
        return U8SDK.getInstance().getPlugin(IOverseas.class);
    }

    public boolean isPluginSupport() {
        return plugin() != null;
    }

    /**
     * False both when there is no plugin and when the plugin does not report the method, so a
     * caller cannot tell these two cases apart.
     */
    public boolean isSupport(String method) {
        IOverseas plugin = plugin();
        return plugin != null && plugin.isSupportMethod(method);
    }

    public void visitLogin() {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.visitLogin();
        }
    }

    public void loginCustom(String loginType) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.loginCustom(loginType);
        }
    }

    /**
     * With no plugin this returns false, so an absent plugin reads the same as an unbound
     * platform.
     */
    public boolean isPlatformBind(String loginType) {
        IOverseas plugin = plugin();
        return plugin != null && plugin.isPlatformBind(loginType);
    }

    public void bindChannelCustom(int loginChannel) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.bindChannelCustom(loginChannel);
        }
    }

    public void googlePlayPay(String productId) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.googlePlayPay(productId);
        }
    }

    public void onReviewFlow(Activity activity) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.onReviewFlow(activity);
        }
    }

    public void unbindAccount(String loginType) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.unbindAccount(loginType);
        }
    }

    public void switchAccount(String extData) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.switchAccount(extData);
        }
    }

    public void showBindCustom() {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.showBindCustom();
        }
    }

    /**
     * The list reaches the plugin exactly as passed; null or empty lists are not checked here.
     */
    public void queryProductDetailsAsync(List<String> productIdList) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.queryProductDetailsAsync(productIdList);
        }
    }

    public void showFloatOrHide(boolean hide) {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.showFloatOrHide(hide);
        }
    }

    public void showAccountInfo() {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.showAccountInfo();
        }
    }

    public void cleanAccountAllDataForTest() {
        IOverseas plugin = plugin();
        if (plugin != null) {
            plugin.cleanAccountAllDataForTest();
        }
    }
}
