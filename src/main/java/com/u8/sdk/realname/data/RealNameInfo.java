/*
 * Carries one user's real-name result: user ID, state, name, ID card number, pi and age, exposed
 * through plain getters and setters. RealNameQuery and RealNameVerify get it from
 * ProtocolResultParser and pass it to IRealNameResultListener.onRealNameSuccess.
 */
package com.u8.sdk.realname.data;

public class RealNameInfo {



    /**
     * 用户ID
     */
    private Integer userID;

    /**
     * Boxed, so it stays null until set. age is a primitive and defaults to 0 instead.
     */
    private Integer realNameState;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * PI号
     */
    private String pi;

    /**
     * 年龄
     */
    private int age;



    /**
     * The output includes the full name, ID card and pi.
     */
    @Override
    public String toString() {
        return "RealNameInfo{" +
                "userID=" + userID +
                ", realNameState=" + realNameState +
                ", realName='" + realName + '\'' +
                ", idCard='" + idCard + '\'' +
                ", pi='" + pi + '\'' +
                ", age=" + age +
                '}';
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getRealNameState() {
        return realNameState;
    }

    public void setRealNameState(Integer realNameState) {
        this.realNameState = realNameState;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


}
