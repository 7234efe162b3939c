package com.u8.sdk;

/**
 * 插件基础接口，所有插件都实现它
 */
public interface IPlugin {

    /**
     * 插件是否支持该方法
     */
    boolean isSupportMethod(String methodName);
}
