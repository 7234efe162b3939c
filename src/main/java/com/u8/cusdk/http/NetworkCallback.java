/*
 * Request result callback: success with a response string, a transport error message, or an API
 * error with a code and message.
 */
package com.u8.cusdk.http;

public interface NetworkCallback {
    void successful(String data);
    void error(String errorMsg);
    void errorApi(int code,String errorMsg);
}
