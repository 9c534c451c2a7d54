/*
 * Serializable holder of one company name, so a card carrying it can travel in intents and
 * bundles.
 */
package com.talrenia.qijia.business.businesscardholder.bean;

import java.io.Serializable;

public class CardCompanyInfo implements Serializable {
	private String companyName;

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
