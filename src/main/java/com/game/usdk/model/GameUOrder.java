/*
 * Carries one payment order's money, role, server, product and signing fields as a Serializable
 * bean. Getters marked @Override implement members declared on GameUBaseParams. The constructor
 * hands that base class the SDK's current context.
 */
package com.game.usdk.model;

import com.game.usdk.GameUSDK;

import java.io.Serializable;

public class GameUOrder extends GameUBaseParams implements Serializable {
	public GameUOrder() {
		// Whatever context GameUSDK holds at construction time is what the base class receives.
		super(GameUSDK.getInstance().getContext());
	}
	private float realPayMoney;//真实支付金额 单位元
	private String cpOrderId;
	private String roleName;
	private String roleId;
	private int serverId;
	private String productId;
	private String productName;
	private String ext;
	private String serverName;
	private String orderTime;
	private String sign;
	/**
	 * Starts at 10 unless setRadio changes it; this class only stores the ratio and does no
	 * conversion with it.
	 */
	private int radio = 10;// 与元的比例 例： 0.1 = 1

	@Override
	public String getCpOrderId() {
		return cpOrderId;
	}

	@Override
	public String getExt() {
		return ext;
	}

	@Override
	public String getOrderTime() {
		return orderTime;
	}

	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public int getRadio() {
		return radio;
	}
	@Override
	public float getRealPayMoney() {
		return realPayMoney;
	}


	@Override
	public String getRoleId() {
		return roleId;
	}


	@Override
	public String getRoleName() {
		return roleName;
	}

	@Override
	public int getServerId() {
		return serverId;
	}

	@Override
	public String getServerName() {
		return serverName;
	}


	/**
	 * Returned as stored; nothing in this class computes the sign.
	 */
	public String getSign() {
		return sign;
	}

	@Override
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	@Override
	public void setExt(String ext) {
		this.ext = ext;
	}
	
	@Override
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRadio(int radio) {
		this.radio = radio;
	}

	public void setRealPayMoney(float realPayMoney) {
		this.realPayMoney = realPayMoney;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	@Override
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
