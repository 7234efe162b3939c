/*
 * Forwards tracking events to every loaded IAction plugin in settings order, fetching that plugin
 * list from U8SDK afresh on each call. Before U8SDK.init or with no such plugin, event calls do
 * nothing and queries return false or null.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.IAction;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.util.List;

/**
 * 行为统计插件（IAction）的调用入口：事件发给每个已加载的插件
 */
public class U8Action {

    private static final U8Action instance = new U8Action();

    private U8Action() {
    }

    public static U8Action getInstance() {
        return instance;
    }

    /**
     * A new list is fetched each time, so nothing here caches plugins between calls.
     */
    private List<IAction> plugins() {
        return U8SDK.getInstance().getPlugins(IAction.class);
    }

    public boolean isPluginSupport() {
        return !plugins().isEmpty();
    }

    public boolean isSupport(String method) {
        // True as soon as one plugin supports the method; later plugins are not asked.
        for (IAction plugin : plugins()) {
            if (plugin.isSupportMethod(method)) {
                return true;
            }
        }
        return false;
    }

    public void login(SDKParams params) {
        // There is no per-plugin try/catch, so an exception from one plugin stops delivery to
        // those after it.
        for (IAction plugin : plugins()) {
            plugin.login(params);
        }
    }

    public void register(SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.register(params);
        }
    }

    public void enterGame(SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.enterGame(params);
        }
    }

    public void createRole(SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.createRole(params);
        }
    }

    public void levelUp(SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.levelUp(params);
        }
    }

    public void task(SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.task(params);
        }
    }

    public void buy(SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.buy(params);
        }
    }

    public void purchase(SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.purchase(params);
        }
    }

    public void customEvent(String eventName, SDKParams params) {
        for (IAction plugin : plugins()) {
            plugin.customEvent(eventName, params);
        }
    }

    public void customEventByAdjust(String eventName, SDKParams params) {
        // Goes to every IAction plugin, not just one; each plugin decides how to handle it.
        for (IAction plugin : plugins()) {
            plugin.customEventByAdjust(eventName, params);
        }
    }

    /**
     * 按插件类的简单类名（如 "RNAction"）取设备ID，没有该插件时为 null
     */
    public String getDeviceIdByActionType(String actionType) {
        for (IAction plugin : plugins()) {
            // An exact, case-sensitive simple-name match: "RNAction" matches an RNAction class in
            // any package but not "rnaction", and the first match wins.
            if (plugin.getClass().getSimpleName().equals(actionType)) {
                return plugin.getDeviceId();
            }
        }
        return null;
    }
}
