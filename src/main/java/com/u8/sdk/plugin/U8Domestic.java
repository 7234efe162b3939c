/*
 * Account facade over the first loaded IDomestic plugin, looked up from U8SDK on every call so it
 * follows whatever init loaded. Each action is forwarded unchanged when the plugin exists and
 * skipped silently when it does not; boolean queries then return false.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IDomestic;
import com.u8.sdk.U8SDK;

/**
 * 国内账号插件（IDomestic）的调用入口，未配置插件时不做任何事
 */
public class U8Domestic {

    private static final U8Domestic instance = new U8Domestic();

    private U8Domestic() {
    }

    public static U8Domestic getInstance() {
        return instance;
    }

    private IDomestic plugin() {
        return U8SDK.getInstance().getPlugin(IDomestic.class);
    }

    public boolean isPluginSupport() {
        return plugin() != null;
    }

    /**
     * False both when no plugin exists and when the plugin rejects the method name.
     */
    public boolean isSupport(String method) {
        IDomestic plugin = plugin();
        return plugin != null && plugin.isSupportMethod(method);
    }

    public void visitLogin() {
        // Held in a local so the null check and the call use the same plugin object.
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.visitLogin();
        }
    }

    public void loginCustom(String loginType) {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.loginCustom(loginType);
        }
    }

    public boolean isPlatformBind(String loginType) {
        IDomestic plugin = plugin();
        // Also false without a plugin, so a false here does not by itself mean unbound;
        // isPluginSupport tells the two cases apart.
        return plugin != null && plugin.isPlatformBind(loginType);
    }

    public void bindChannelCustom(int loginChannel) {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.bindChannelCustom(loginChannel);
        }
    }

    /**
     * Name and id pass through as given; no check happens here.
     */
    public void realNameApiSubmit(String name, String id) {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.realNameApiSubmit(name, id);
        }
    }

    public void unbindAccount(String loginType) {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.unbindAccount(loginType);
        }
    }

    /**
     * extData is handed over untouched; its format is the plugin's concern.
     */
    public void switchAccount(String extData) {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.switchAccount(extData);
        }
    }

    public void showBindCustom() {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.showBindCustom();
        }
    }

    /**
     * The flag passes through as is; its meaning belongs to the plugin.
     */
    public void showFloatOrHide(boolean hide) {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.showFloatOrHide(hide);
        }
    }

    public void showAccountInfo() {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.showAccountInfo();
        }
    }

    public void cleanAccountRealNameForTest() {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.cleanAccountRealNameForTest();
        }
    }

    public void cleanAccountAllDataForTest() {
        IDomestic plugin = plugin();
        if (plugin != null) {
            plugin.cleanAccountAllDataForTest();
        }
    }
}
