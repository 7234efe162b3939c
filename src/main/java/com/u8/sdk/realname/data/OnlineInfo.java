/*
 * Holds one response to an online-time request: the user and session, today's play time and
 * spending, this month's spending, a timestamp, the night and holiday flags, and the seconds left
 * today. The setters fill the object. isAtNight turns the int night flag into a boolean, and
 * toString prints every field for logging.
 */
package com.u8.sdk.realname.data;

/**
 * 在线时长上报结果
 */
public class OnlineInfo {

    /**
     * Boxed, so it stays null until set, and toString then prints null.
     */
    private Integer userID;
    private String sessionID;
    private int dayTotalTime;
    private int dayTotalPay;
    private int monthTotalPay;
    private long currTimeStamp;
    /**
     * Stored as an int flag. isAtNight accepts only the value 1.
     */
    private int isNight;
    private int limitLeftTimeSecs;
    private int isHoliday;

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setDayTotalTime(int dayTotalTime) {
        this.dayTotalTime = dayTotalTime;
    }

    public void setDayTotalPay(int dayTotalPay) {
        this.dayTotalPay = dayTotalPay;
    }

    /** 本月累计充值（分） */
    public int getMonthTotalPay() {
        return monthTotalPay;
    }

    public void setMonthTotalPay(int monthTotalPay) {
        this.monthTotalPay = monthTotalPay;
    }

    public void setCurrTimeStamp(long currTimeStamp) {
        this.currTimeStamp = currTimeStamp;
    }

    /**
     * True only when the flag is 1. The default 0, and any other value, give false.
     */
    public boolean isAtNight() {
        return isNight == 1;
    }

    public void setIsNight(int isNight) {
        this.isNight = isNight;
    }

    /** 今日剩余可玩秒数 */
    public int getLimitLeftTimeSecs() {
        return limitLeftTimeSecs;
    }

    public void setLimitLeftTimeSecs(int limitLeftTimeSecs) {
        this.limitLeftTimeSecs = limitLeftTimeSecs;
    }

    public void setIsHoliday(int isHoliday) {
        this.isHoliday = isHoliday;
    }

    @Override
    public String toString() {
        // Prints every field, including the ones that have no getter.
        return "OnlineInfo{userID=" + userID + ", sessionID=" + sessionID + ", dayTotalTime=" + dayTotalTime
                + ", dayTotalPay=" + dayTotalPay + ", monthTotalPay=" + monthTotalPay + ", currTimeStamp=" + currTimeStamp
                + ", isNight=" + isNight + ", limitLeftTimeSecs=" + limitLeftTimeSecs + ", isHoliday=" + isHoliday + "}";
    }
}
