/*
 * Shows credit-observe entries as one-line text rows whose width is capped at the pixel size given
 * once in the constructor.
 */
package com.talrenia.qijia.business.qijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrenia.qijia.business.qijia.bean.HomeCreditObserve;

import java.util.List;

public class HomeCreditObserveAdapter extends ArrayAdapter<HomeCreditObserve.ListEntity> {
	private final int displaySize;

	public HomeCreditObserveAdapter(Context context, List<HomeCreditObserve.ListEntity> list, int displaySize) {
		// simple_list_item_1 has a TextView as its root, which is what lets getView cast the row.
		super(context, android.R.layout.simple_list_item_1, list);
		this.displaySize = displaySize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Shows the title rather than the item's toString text that the superclass would use.
		view.setText(getItem(position).getTitle());
		view.setMaxWidth(displaySize);
		return view;
	}
}
