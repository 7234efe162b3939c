/*
 * Holds the data for a role snapshot share card: three Bitmap images (game icon, role head,
 * background) and four strings (website, role name, level, server name). Each field has one plain
 * getter and setter with no validation or defaults, so every field stays null until it is set.
 */
package com.u8.cusdk.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SnapShotShareInfo implements Serializable {
    /**
     * 游戏图标
     */
    private Bitmap gameIcon;
    /**
     * 角色头像
     */
    private Bitmap roleHeadUrl;
    /**
     * 背景图片
     */
    private Bitmap shareBg;
    /**
     * 官网地址
     */
    private String gameOfficialWebsite;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLeve;
    /**
     * 角色服务器
     */
    private String roleServerName;

    public Bitmap getGameIcon() {
        return gameIcon;
    }

    /**
     * Stores the caller's Bitmap reference itself, so later changes to that bitmap show through
     * this object.
     */
    public void setGameIcon(Bitmap gameIcon) {
        this.gameIcon = gameIcon;
    }

    /**
     * Returns a Bitmap image, not a URL string, despite the field name.
     */
    public Bitmap getRoleHeadUrl() {
        return roleHeadUrl;
    }

    public void setRoleHeadUrl(Bitmap roleHeadUrl) {
        this.roleHeadUrl = roleHeadUrl;
    }

    public Bitmap getShareBg() {
        return shareBg;
    }

    public void setShareBg(Bitmap shareBg) {
        this.shareBg = shareBg;
    }

    public String getGameOfficialWebsite() {
        return gameOfficialWebsite;
    }

    public void setGameOfficialWebsite(String gameOfficialWebsite) {
        this.gameOfficialWebsite = gameOfficialWebsite;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * The level is kept as a String and is never parsed, so non-numeric values pass through
     * unchanged.
     */
    public String getRoleLeve() {
        return roleLeve;
    }

    public void setRoleLeve(String roleLeve) {
        this.roleLeve = roleLeve;
    }

    public String getRoleServerName() {
        return roleServerName;
    }

    public void setRoleServerName(String roleServerName) {
        this.roleServerName = roleServerName;
    }
}
