/*
 * Immutable pair of user id and user name for the logged-in player, stored through
 * GameUSDK.setGameUser.
 */
package com.game.usdk.model;

/**
 * 登录的用户
 */
public class GameUser {

    private final String uid;
    private final String uname;

    public GameUser(String uid, String uname) {
        this.uid = uid;
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }
}
