/*
 * Success and failure callbacks for event tracking and for session tracking, each carrying a
 * message string.
 */
package com.u8.sdk;

/**
 * Adjust 上报结果回调
 */
public interface IU8SDKAdjustListener {

    void onEventTrackingSucceededListener(String message);

    void onEventTrackingFailedListener(String message);

    void onSessionTrackingSucceededListener(String message);

    void onSessionTrackingFailedListener(String message);
}
