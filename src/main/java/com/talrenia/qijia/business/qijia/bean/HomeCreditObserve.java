/*
 * Wrapper for credit-observe entries. Each ListEntity carries an fyq_id and a title, and the
 * accessor names keep the underscore of the fyq_id key.
 */
package com.talrenia.qijia.business.qijia.bean;

public class HomeCreditObserve {
	public static class ListEntity {
		private String fyq_id;
		private String title;

		public String getFyq_id() {
			return fyq_id;
		}

		public void setFyq_id(String fyq_id) {
			this.fyq_id = fyq_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
