/*
 * Small HTTP helpers: a redirect status test and lenient parsing of numbers.
 */
package com.tencent.klevin.download.util;

/**
 * HTTP 工具
 */
public class HttpUtils {

    public static boolean isRedirect(int code) {
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }

    /** 解析失败或为 null 时为 -1 */
    public static long parseLong(String value) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "abc" gives -1, the same
            // result as a value that really is -1.
            return value == null ? -1L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
