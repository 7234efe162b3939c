/*
 * Single callback that receives a node code and its message.
 */
package com.u8.sdk;

/**
 * 节点日志（埋点）回调
 */
public interface IU8SDKBuriedListener {

    void onNodeLog(String nodeCode, String msg);
}
