/*
 * Validates an 18-character resident ID number in a fixed order: length, pattern, two-digit area
 * prefix, embedded birth date, and finally the weighted check character. isCorrect returns at the
 * first failing step with codes 1 to 5, or 0 when all pass. It also sets errMsg, which getErrMsg
 * reads, so callers must call isCorrect first. A null input becomes an empty string and fails with
 * code 1.
 */
package com.u8.sdk.utils;

import java.util.Calendar;

/**
 * 18 位居民身份证号校验：格式、地区码、出生日期和校验码
 */
public class IdCardUtil {

    /**
     * One weight for each of the first 17 digits. The weighted sum modulo 11 indexes CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * Leading and trailing commas let a ",NN," lookup match only whole two-digit codes.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,";

    private final String idCard;
    private String errMsg = "";

    public IdCardUtil(String idCard) {
        // Trimming and upper-casing let a lowercase final x pass the pattern and check-code steps.
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /**
     * 0 为正确；1 长度错误，2 格式错误，3 地区码错误，4 出生日期错误，5 校验码错误
     */
    public int isCorrect() {
        if (idCard.length() != 18) {
            errMsg = "身份证号码长度应为18位";
            return 1;
        }
        if (!idCard.matches("^\\d{17}[\\dX]$")) {
            errMsg = "身份证号码格式错误";
            return 2;
        }
        if (!PROVINCES.contains("," + idCard.substring(0, 2) + ",")) {
            errMsg = "身份证号码地区编码错误";
            return 3;
        }
        if (!isValidBirthday()) {
            errMsg = "身份证号码出生日期错误";
            return 4;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern check allows X only at index 17, so each of these characters maps to
            // 0..9.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 46 gives 46 % 11 = 2, so the last character must be 'X'.
        if (CHECK_CODES[sum % 11] != idCard.charAt(17)) {
            errMsg = "身份证号码校验码错误";
            return 5;
        }
        errMsg = "";
        return 0;
    }

    private boolean isValidBirthday() {
        int year = Integer.parseInt(idCard.substring(6, 10));
        int month = Integer.parseInt(idCard.substring(10, 12));
        int day = Integer.parseInt(idCard.substring(12, 14));
        // Reaching here means the pattern check has already passed, so these substrings are
        // digit-only and parse without error.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.clear();
        birth.set(year, month - 1, 1);
        // getActualMaximum follows leap years: 2000-02-29 passes, while 1900-02-29 fails because
        // February 1900 has 28 days.
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // A birth date later than the current moment is rejected, and today's date is accepted.
        return !birth.after(Calendar.getInstance());
    }

    public String getErrMsg() {
        return errMsg;
    }
}
