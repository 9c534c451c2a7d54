/*
 * Focus item as sent by the server and as cached in preferences. fastjson fills it through the
 * setters from the keys id, focusType, title, description and focusUrl.
 */
package com.talrenia.qijia.business.qijia.bean;

public class FocusInfo {
	private String id;
	/** "1"：H5 详情，"0"：原生详情 */
	private String focusType;
	private String title;
	private String description;
	private String focusUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFocusType() {
		return focusType;
	}

	public void setFocusType(String focusType) {
		this.focusType = focusType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFocusUrl() {
		return focusUrl;
	}

	public void setFocusUrl(String focusUrl) {
		this.focusUrl = focusUrl;
	}
}
