/*
 * Common reply header holding respCode and respDesc, which response classes extend with their
 * data; only respDesc can be read back.
 */
package com.talrenia.qijia.framework.network.bean;

public class BaseResponse {
	private String respCode;
	private String respDesc;

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
