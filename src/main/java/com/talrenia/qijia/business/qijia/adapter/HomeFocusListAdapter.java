/*
 * Shows focus items as text rows of their titles. The whole list is replaced through
 * setHomeFocusInfos, and the width cap is set separately.
 */
package com.talrenia.qijia.business.qijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrenia.qijia.business.qijia.bean.FocusInfo;

import java.util.List;

public class HomeFocusListAdapter extends ArrayAdapter<FocusInfo> {
	/**
	 * Pixel width cap, 0 until setDisplaySize is called.
	 */
	private int displaySize;

	public HomeFocusListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setDisplaySize(int displaySize) {
		this.displaySize = displaySize;
	}

	public void setHomeFocusInfos(List<FocusInfo> focusInfos) {
		// With notify-on-change off, clear and addAll raise no change events. The caller must call
		// notifyDataSetChanged to redraw, which also turns notify-on-change back on.
		setNotifyOnChange(false);
		clear();
		addAll(focusInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getTitle());
		view.setMaxWidth(displaySize);
		return view;
	}
}
