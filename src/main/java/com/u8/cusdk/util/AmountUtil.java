/*
 * Fen-to-yuan formatting that stays exact because BigDecimal only shifts the decimal point; for
 * example, 5 becomes 0.05.
 */
package com.u8.cusdk.util;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class AmountUtil {

    /**
     * 分转元，保留两位小数，如 600 为 "6.00"
     */
    public static String changeF2Y(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
