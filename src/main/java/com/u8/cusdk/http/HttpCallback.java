/*
 * Two-outcome callback: success with no data, or an error with a message.
 */
package com.u8.cusdk.http;

public interface HttpCallback {
    void successful();
    void error(String errorMsg);
}
