/*
 * Declares the push plugin contract under PLUGIN_TYPE 3: start and stop the service, manage tags
 * and aliases, and schedule notifications from an extData string.
 */
package com.u8.sdk;

public interface IPush extends IPlugin {
    int PLUGIN_TYPE = 3;
    /**
     * 开始Push服务
     */
    void startPush();
    /**
     * 关闭Push服务
     */
    void stopPush();
    /**
     * 添加标签
     */
    void addTags(String... tags);
    /**
     * 删除标签
     */
    void removeTags(String... tags);

    void setAlias(String alias, String data);

    void addAlias(String alias, String data);

    void removeAlias(String alias, String data);

    void scheduleNotification(String extData);
}
