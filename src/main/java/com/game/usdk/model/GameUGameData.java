/*
 * Holds one game event for DataReportManager.reportGameData: the server and role details plus a
 * dataType that must be one of six constants. The getters also serve as the keys of the JSON that
 * fastjson writes into extData. toString lists the instance fields by reflection for display.
 */
package com.game.usdk.model;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class GameUGameData {
	/**
	 * Starts at 0 like the other primitive fields; the String fields stay null until their setters
	 * run.
	 */
	private float balance;// 余额
	/**
	 * 该游戏的游戏服ID(不能为空)
	 */
	private String zoneId;
	/**
	 * 该游戏的游戏服名称(不能为空)
	 */
	private String zoneName;
	/**
	 * 玩家角色ID，若没有传空字符串("");<br>
	 * 该角色不能是游戏内置GM、客服、接口用户、观察者、机器人等非玩家角色；<br>
	 * 若无此类限制，请传空字符串("")。
	 */
	private String roleId;
	/**
	 * 玩家角色名(不能为空)
	 */
	private String roleName;
	/**
	 * 玩家角色等级，必须为数值0-999之间，创建角色时默认为0，若游戏未做则传固定值1，设为默认等级（不能为空）<br>
	 * 再玩家角色等级改变后必须重新上报该调用
	 */
	private int roleLevel;
	/**
	 * 玩家所属帮派、公会、联盟等名称：<br>
	 * 若无帮派等概念，则赋值为空字符串("")<br>
	 * 若玩家无帮派、则赋值为空字符串("")
	 */
	private String partyName;
	/**
	 * 角色VIP等级<br>
	 * 若无vip等级则传空字符串("")
	 */
	private String vipLevel;
	/**
	 * 角色创建时间(timestamp)不能为空
	 */
	private String roleCTime;
	/**
	 * 角色最近一次等级变化时间(timestamp)<br>
	 * 若等于创建时间，则赋值为空字符串("")
	 */
	private String roleLevelMTime;
	/**
	 * 数据类型，不能为空，必须为下列常量中的一个<br>	
	 * GAMEDATA_TYPE_PRE_ENTER_GAME<br>
	 * GAMEDATA_TYPE_PRE_CREATE_ROLE<br>
	 * GAMEDATA_TYPE_CREATE_ROLE<br>
	 * GAMEDATA_TYPE_ENTER_GAME<br>
	 * GAMEDATA_TYPE_EXIT<br>
	 * GAMEDATA_TYPE_ROLE_UPDATE<br>
	 */
	private int dataType;
	
	
	
	
	/**
	 * 获取老用户 （选择服务器界面）<br>
	 */
	public static final int GAMEDATA_TYPE_PRE_ENTER_GAME =1000;
	/**
	 * 点击创建角色按钮<br>
	 */
	public static final int GAMEDATA_TYPE_PRE_CREATE_ROLE =1001;
	/**
	 *  创建成功<br>
	 */
	public static final int GAMEDATA_TYPE_CREATE_ROLE =1002;
    /**
     * 角色登入游戏<br>
     */
	public static final int GAMEDATA_TYPE_ENTER_GAME =1003;
    /**
     * 角色升级<br>
     */
	public static final int GAMEDATA_TYPE_ROLE_UPDATE =1004;
    /**
     * 角色退出(切换账号)<br>
     */
	public static final int GAMEDATA_TYPE_EXIT =1005;


	public float getBalance() {
		return balance;
	}
	/**
	 * An unset dataType reads 0, which reportGameData rejects before sending anything.
	 */
	public int getDataType() {
		return dataType;
	}
	public String getPartyName() {
		return partyName;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public String getRoleCTime() {
		return roleCTime;
	}
	public String getRoleId() {
		return roleId;
	}
	public int getRoleLevel() {
		return roleLevel;
	}
	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public String getRoleName() {
		return roleName;
	}
	public String getVipLevel() {
		return vipLevel;
	}
	public String getZoneId() {
		return zoneId;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setBalance(float balance) {
		this.balance = balance;
	}
	/**
	 * Takes one of the GAMEDATA_TYPE constants; any other value makes reportGameData log an error
	 * and return.
	 */
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	/**
	 * Stores the value as given; keeping it within the 0 to 999 range in the field's documentation
	 * is left to the caller.
	 */
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Reflection over the fields declared on the runtime class; getDeclaredFields returns them
		// in no guaranteed order, so line order may vary.
		Field[] fields = this.getClass().getDeclaredFields();
		try {
			// only plain private fields, skipping the static constants
			for (Field field : fields) {
				// The modifier set must equal PRIVATE exactly, so a field that is private static
				// or private final would be left out as well.
				if (field.getModifiers() == Modifier.PRIVATE) {
					field.setAccessible(true);
					sb.append(field.getName());
					sb.append(" : ");
					// An unset String field prints as null, e.g. "zoneId : null".
					sb.append(field.get(this));
					sb.append("\n");
				}
			}

		} catch (Exception e) {
			// A reflection failure stops the loop but keeps the lines already built.
			e.printStackTrace();
		}
		// The fallback text is returned only when no field matched, because each matched field
		// appends its name before its value is read.
		if (!TextUtils.isEmpty(sb.toString())) {
			return "上报数据：\n\n"+sb.toString();
		}
		return "获取上报数据失败！";
	}

}
