/*
 * Serializable card record that the tests pass to the card editor as the "cardInfo" argument. Only
 * setters are shown here. The list fields are typed as ArrayList, so the whole object stays
 * serializable.
 */
package com.talrenia.qijia.business.businesscardholder.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CardInfoNew implements Serializable {
	private String name;
	private ArrayList<CardCompanyInfo> entList;
	private ArrayList<String> mobileList;
	private ArrayList<String> positionList;

	public void setName(String name) {
		this.name = name;
	}

	public void setEntList(ArrayList<CardCompanyInfo> entList) {
		this.entList = entList;
	}

	public void setMobileList(ArrayList<String> mobileList) {
		this.mobileList = mobileList;
	}

	public void setPositionList(ArrayList<String> positionList) {
		this.positionList = positionList;
	}
}
