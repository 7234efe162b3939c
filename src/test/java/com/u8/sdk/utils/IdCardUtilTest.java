/*
 * Checks IdCardUtil.isCorrect, which returns 0 for a valid number and a distinct non-zero code for
 * each rejected rule, with getErrMsg giving that rule's message.
 */
package com.u8.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdCardUtilTest {

    private static int check(String idCard) {
        return new IdCardUtil(idCard).isCorrect();
    }

    @Test
    public void validNumbersPassIncludingXCheckDigitAndLeapDay() {
        assertEquals(0, check("11010519491231002X"));
        assertEquals(0, check("11010519491231002x"));
        // The check digit X is accepted in either case.
        assertEquals(0, check("440304200002291236"));
    }

    @Test
    public void eachRuleRejectsWithItsOwnCodeAndMessage() {
        assertEquals(1, check(null));
        assertEquals(1, check("1101051949123100"));
        assertEquals(2, check("1101051949123100AX"));
        assertEquals(3, check("99010519491231002X"));
        assertEquals(4, check("440304200102291236"));
        assertEquals(4, check("110105299901011234"));
        // This number differs from the first valid one only in its final character, the check
        // digit, so code 5 isolates that rule.
        assertEquals(5, check("110105194912310021"));
        IdCardUtil util = new IdCardUtil("110105194912310021");
        util.isCorrect();
        assertEquals("身份证号码校验码错误", util.getErrMsg());
    }
}
