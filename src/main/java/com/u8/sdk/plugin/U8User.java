/*
 * Forwards user calls (login with or without extra data, binding, exit, bind panel, anti-addiction
 * query, real-name registration) to the IUser plugin that U8SDK returns. Each method looks the
 * plugin up again and calls it only when one is found. Without a plugin the void calls do nothing
 * and isSupport returns false. No state is kept beyond the single instance.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IUser;
import com.u8.sdk.U8SDK;

/**
 * 用户插件（IUser）的调用入口，未配置插件时不做任何事
 */
public class U8User {

    private static final U8User instance = new U8User();

    private U8User() {
    }

    public static U8User getInstance() {
        return instance;
    }

    /**
     * Not cached, so the plugin U8SDK holds at the moment of each call is the one used.
     */
    private IUser plugin() {
        return U8SDK.getInstance().getPlugin(IUser.class);
    }

    public boolean isPluginSupport() {
        return plugin() != null;
    }

    /**
     * False when the plugin is missing and also when it reports the method as unsupported.
     */
    public boolean isSupport(String method) {
        IUser plugin = plugin();
        return plugin != null && plugin.isSupportMethod(method);
    }

    public void login() {
        IUser plugin = plugin();
        if (plugin != null) {
            plugin.login();
        }
    }

    /**
     * extData is forwarded unchanged and may be null.
     */
    public void login(String extData) {
        IUser plugin = plugin();
        if (plugin != null) {
            plugin.login(extData);
        }
    }

    public void bindChannelCustom(int loginChannel) {
        IUser plugin = plugin();
        if (plugin != null) {
            plugin.bindChannelCustom(loginChannel);
        }
    }

    public void exit() {
        IUser plugin = plugin();
        if (plugin != null) {
            plugin.exit();
        }
    }

    public void showBindCustom() {
        IUser plugin = plugin();
        if (plugin != null) {
            plugin.showBindCustom();
        }
    }

    public void queryAntiAddiction() {
        IUser plugin = plugin();
        if (plugin != null) {
            plugin.queryAntiAddiction();
        }
    }

    public void realNameRegister() {
        IUser plugin = plugin();
        if (plugin != null) {
            plugin.realNameRegister();
        }
    }
}
