/*
 * Review flow outcome; both success and failure carry only a message.
 */
package com.u8.sdk.platform;

/**
 * 评论流程回调
 */
public interface IU8ReviewFlowCallBack {

    void onReviewFlowSuccess(String msg);

    void onReviewFlowFail(String msg);
}
