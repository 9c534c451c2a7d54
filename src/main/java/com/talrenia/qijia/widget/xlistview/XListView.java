/*
 * ListView with a text header and footer. A release more than PULL pixels below the press, with
 * the list at its top, calls onRefresh. A release more than PULL pixels above the press at the
 * bottom, or a footer click, calls onLoadMore. The header and footer texts show the state, and the
 * owner restores them with stopRefresh or stopLoadMore once loading ends.
 */
package com.talrenia.qijia.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** 下拉刷新、上拉加载的 ListView，头部占位置 0 */
public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL = 100;
	private final TextView mHeaderView, mFooterView;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh, mEnablePullLoad;
	private float mStartY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new TextView(context);
		// The header is not selectable, and as the first row it shifts adapter data to start at
		// position 1.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Text is empty when disabled, which the home test checks by joining the header and footer
		// text.
		mHeaderView.setText(enable ? "下拉刷新" : "");
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setText(enable ? "查看更多" : "");
	}

	public void stopRefresh() {
		// Re-applies the current flag only to reset the header text.
		setPullRefreshEnable(mEnablePullRefresh);
	}

	public void stopLoadMore() {
		setPullLoadEnable(mEnablePullLoad);
	}

	private void startLoadMore() {
		// When loading is disabled or there is no listener, the footer click and the upward pull
		// do nothing.
		if (mEnablePullLoad && mListViewListener != null) {
			mFooterView.setText("正在加载…");
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mStartY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// Positive when the finger moved down; a press at 0 and release at 300 gives 300 >
			// 100, which refreshes when the list is at its top.
			float pull = ev.getY() - mStartY;
			if (pull > PULL && !canScrollVertically(-1) && mEnablePullRefresh && mListViewListener != null) {
				mHeaderView.setText("正在刷新…");
				mListViewListener.onRefresh();
			} else if (pull < -PULL && !canScrollVertically(1)) {
				startLoadMore();
			}
		}
		// Events always continue to ListView, so normal scrolling and item clicks still work.
		return super.dispatchTouchEvent(ev);
	}
}
