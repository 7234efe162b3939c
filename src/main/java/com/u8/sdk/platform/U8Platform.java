/*
 * Eager singleton with no state; getInstance is its only public member.
 */
package com.u8.sdk.platform;

/**
 * 平台单例
 */
public class U8Platform {

    private static final U8Platform instance = new U8Platform();

    private U8Platform() {
    }

    public static U8Platform getInstance() {
        return instance;
    }
}
