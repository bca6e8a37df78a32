package com.pelrotia.tietie.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import l.a.a.c.c_2;

public class KPSwitchRootConstraintLayout extends ConstraintLayout {

	public OnResizeListener resizeListener;
	public OnInterceptTouchListener interceptTouchListener;
	public c_2 rootHandler;

	/**
	 * Interface definition for a callback invoked immediately when
	 * the size of the view changes.
	 * This callback is called after onSizeChanged is called.
	 */
	public interface OnResizeListener {
		/**
		 * Function calling when new size has been applied to the view.
		 *
		 * @param w    width
		 * @param h    height
		 * @param oldw old width
		 * @param oldh old height
		 */
		void onResize(int w, int h, int oldw, int oldh);
	}

	public interface OnInterceptTouchListener {

		/**
		 * Notifies that ev has been intercepted by onInterceptTouchEvent.
		 *
		 * @param ev The motion event
		 * @return true means the interception has been consumed
		 */
		boolean onInterceptTouch(MotionEvent ev);
	}

	public KPSwitchRootConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without an Activity context no handler exists, and onMeasure skips the keyboard
		// detection entirely.
		if (getContext() instanceof Activity) {
			rootHandler = new c_2(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptTouchListener != null) {
			// The listener's answer replaces the default interception entirely.
			return interceptTouchListener.onInterceptTouch(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (rootHandler != null) {
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = View.MeasureSpec.getSize(heightMeasureSpec);

			c_2 rootHandler = this.rootHandler;
			if (rootHandler.d_3 && rootHandler.b.getFitsSystemWindows()) {
				Rect rect = new Rect();
				rootHandler.b.getWindowVisibleDisplayFrame(rect);
				// The height then comes from the visible window frame rather than the measure
				// spec.
				height = rect.bottom - rect.top;
			}
			// a change of the root height tells whether the soft keyboard was shown or hidden
			if (height >= 0) {
				int oldHeight = rootHandler.a_4;
				// A negative stored height means no baseline yet; the first measure only records
				// it.
				if (oldHeight < 0) {
					rootHandler.a_4 = height;
				} else {
					int offset = oldHeight - height;
					if (offset != 0) {
						// A change equal to rootHandler.c is only logged and the old baseline is
						// kept.
						if (Math.abs(offset) == rootHandler.c) {
							if (Log.isLoggable("KPSRootLayoutHandler", Log.DEBUG)) {
								Log.d("KPSRootLayoutHandler",
										String.format("offset just equal statusBar height %d", Integer.valueOf(offset)));
							}
						} else {
							rootHandler.a_4 = height;
							l.a.a.a panelLayout = rootHandler.a(rootHandler.b);
							if (panelLayout != null) {
								// Changes below this threshold leave the panel untouched, though
								// the baseline is already updated.
								if (Math.abs(offset) < l.a.a.d.c_2.c(rootHandler.b.getContext())) {
									Log.w("KPSRootLayoutHandler", "system menubar cause layout changed");
								} else if (offset > 0) {
									panelLayout.c();
								} else if (panelLayout.b() && panelLayout.isVisible()) {
									panelLayout.e();
								}
							}
						}
					}
				}
			}
		}

		// Runs with the original specs; the adjusted height above is used only for detection.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}

	public void setOnInterceptTouchListener(OnInterceptTouchListener touchListener) {
		this.interceptTouchListener = touchListener;
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.resizeListener = listener;
	}
}
