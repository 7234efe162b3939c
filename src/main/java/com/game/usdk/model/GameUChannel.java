/*
 * Plain holder for channel and referral fields; each starts as an empty string, so a field that is
 * never assigned reads as "" rather than null.
 */
package com.game.usdk.model;

/**
 * 渠道与推广来源
 */
public class GameUChannel {
    public String pt_code = "";
    public String third_platform = "";
    public String plat_form = "";
    public String browser = "";
    public String referer_type = "";
    public String referer = "";
    public String referer_param = "";
    public String ad_param = "";
    public String ad_type = "";
}
