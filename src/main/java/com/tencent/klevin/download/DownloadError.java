/*
 * An immutable error value holding a code and a message; toString prints both, for example
 * DownloadError{code=404, msg=Not Found}.
 */
package com.tencent.klevin.download;

/**
 * 下载错误：错误码（HTTP 状态码或负数的内部码）和说明
 */
public class DownloadError {

    private final int code;
    private final String msg;

    public DownloadError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DownloadError{code=" + code + ", msg=" + msg + "}";
    }
}
