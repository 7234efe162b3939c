/*
 * Immutable pair holding whether the channel reports the user as real-name verified and the age it
 * gave.
 */
package com.u8.sdk.verify;

/**
 * 渠道实名结果
 */
public class URealNameInfo {

    private boolean realName;
    private int age;

    public URealNameInfo(boolean realName, int age) {
        this.realName = realName;
        this.age = age;
    }

    public boolean isRealName() {
        return realName;
    }

    public int getAge() {
        return age;
    }
}
