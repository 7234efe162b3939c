/*
 * execute starts one request and returns before its result arrives.
 */
package com.u8.sdk.realname.protocol.base;

/**
 * 一次异步请求
 */
public interface IProtocol {

    void execute();
}
