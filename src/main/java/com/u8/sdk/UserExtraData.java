/*
 * Mutable role record filled through setters and handed to a channel; every field starts at 0 or
 * null, and nothing here checks values.
 */
package com.u8.sdk;

/**
 * 提交给渠道的角色数据
 */
public class UserExtraData {

    /**
     * dataType is a plain int whose codes are chosen by callers.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Level is stored as a string but serverID as an int, so pass a level like "12" and a numeric
     * server id.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
