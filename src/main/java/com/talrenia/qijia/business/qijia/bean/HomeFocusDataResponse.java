/*
 * Reply to the home focus request: the respCode and respDesc of BaseResponse, plus a data object
 * holding the focus list. The inner body alone is what SharedPreferenceHelper caches as JSON.
 */
package com.talrenia.qijia.business.qijia.bean;

import com.talrenia.qijia.framework.network.bean.BaseResponse;

import java.util.ArrayList;

public class HomeFocusDataResponse extends BaseResponse {
	private HomeFocusDataResponseBody data;

	public HomeFocusDataResponseBody getData() {
		return data;
	}

	public void setData(HomeFocusDataResponseBody data) {
		this.data = data;
	}

	public static class HomeFocusDataResponseBody {
		private ArrayList<FocusInfo> focusList;

		public ArrayList<FocusInfo> getFocusList() {
			return focusList;
		}

		public void setFocusList(ArrayList<FocusInfo> focusList) {
			this.focusList = focusList;
		}
	}
}
