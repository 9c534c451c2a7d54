/*
 * Stored user parsed from preferences JSON; userId is its only field.
 */
package com.talrenia.qijia.framework.network.bean;

public class UserInfo {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
