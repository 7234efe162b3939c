/*
 * Common order fields shared by parameter objects: four settable strings plus a context. Here the
 * role, server and money getters return fixed defaults (null, 0 and 0f), so real values for them
 * come only from a subclass that overrides them.
 */
package com.game.usdk.model;

import android.content.Context;

import java.io.Serializable;

/**
 * 订单等参数的公共部分；上下文不参与序列化
 */
public class GameUBaseParams implements Serializable {

    /**
     * Transient because Context is not serializable; on a deserialized copy this field is null, so
     * getContext returns null there.
     */
    private transient Context context;
    private String cpOrderId;
    private String ext;
    private String orderTime;
    private String serverName;

    public GameUBaseParams(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public float getRealPayMoney() {
        return 0f;
    }

    public String getRoleId() {
        return null;
    }

    public String getRoleName() {
        return null;
    }

    public int getServerId() {
        return 0;
    }
}
