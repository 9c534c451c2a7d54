/*
 * Watches touches to report pulls past the top or bottom edge, while still passing every event to
 * ScrollView. Each move beyond an edge gives the tiny listener the step and total distance. The
 * first pull past THRESHOLD in a gesture fires headerScroll or footerScroll once. Lifting or
 * cancelling always calls scrollLoosen.
 */
package com.talrenia.qijia.widget.overscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 可越过顶部和底部拉动的 ScrollView，顶部下拉的距离为负 */
public class OverScrollView extends ScrollView {
	public interface OverScrollListener {
		void headerScroll();

		void footerScroll();
	}

	public interface OverScrollTinyListener {
		void scrollDistance(int delta, int distance);

		void scrollLoosen();
	}

	/**
	 * Pixels of pull, measured from the point where the finger went down.
	 */
	private static final int THRESHOLD = 200;
	private OverScrollListener overScrollListener;
	private OverScrollTinyListener overScrollTinyListener;
	private float startY, lastY;
	private boolean passed;

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOverScrollListener(OverScrollListener listener) {
		overScrollListener = listener;
	}

	public void setOverScrollTinyListener(OverScrollTinyListener listener) {
		overScrollTinyListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			lastY = y;
			passed = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point: a finger moving from y 0 to 100 gives -100, a downward
			// pull.
			int distance = (int) (startY - y);
			// Matches a downward pull while already at the top, or an upward pull while already at
			// the bottom; && binds tighter than ||.
			if (distance < 0 && !canScrollVertically(-1) || distance > 0 && !canScrollVertically(1)) {
				if (overScrollTinyListener != null) {
					// Example: moves to 100 and then to 500 report (-100, -100) and then (-400,
					// -500).
					overScrollTinyListener.scrollDistance((int) (lastY - y), distance);
				}
				if (!passed && Math.abs(distance) > THRESHOLD && overScrollListener != null) {
					// Set so one gesture triggers at most once; it is reset on ACTION_DOWN.
					passed = true;
					if (distance < 0) {
						overScrollListener.headerScroll();
					} else {
						overScrollListener.footerScroll();
					}
				}
			}
			// Updated on every move, at an edge or not, so the next step is measured from here.
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (overScrollTinyListener != null) {
				overScrollTinyListener.scrollLoosen();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
