/*
 * Works out a person's full age in years from the birth date inside an ID number, measured against
 * the device clock.
 */
package com.u8.sdk.realname.utils;

import java.util.Calendar;

/**
 * 由身份证号的出生日期计算周岁
 */
public class AgeUtils {

    /**
     * 18 位或 15 位身份证号的周岁；号码不可解析时为 0
     */
    public static int getAgeByIDNumber(String idNumber) {
        try {
            // An 18-character number gives digits 6–13 as the birth date. Any other length is read
            // as the 15-digit form, and "19" is put in front of digits 6–11.
            String birth = idNumber.length() == 18 ? idNumber.substring(6, 14) : "19" + idNumber.substring(6, 12);
            int year = Integer.parseInt(birth.substring(0, 4));
            int month = Integer.parseInt(birth.substring(4, 6));
            int day = Integer.parseInt(birth.substring(6, 8));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            // When this year's birthday has not come yet, one year is taken off. Born in June,
            // checked in May thirty years later, the result is 30 - 1 = 29.
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            // A future birth year is clamped to 0. The catch also returns 0 for null, too-short or
            // non-numeric input.
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
