package com.pelrotia.tietie.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dreamtobe.kpswitch.handler.KPSwitchRootLayoutHandler;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

public class KPSwitchRootConstraintLayout extends ConstraintLayout {

	public OnResizeListener resizeListener;
	public OnInterceptTouchListener interceptTouchListener;
	public KPSwitchRootLayoutHandler rootHandler;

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
			rootHandler = new KPSwitchRootLayoutHandler(this);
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

			KPSwitchRootLayoutHandler rootHandler = this.rootHandler;
			if (rootHandler.isTranslucentStatus && rootHandler.targetRootView.getFitsSystemWindows()) {
				Rect rect = new Rect();
				rootHandler.targetRootView.getWindowVisibleDisplayFrame(rect);
				// The height then comes from the visible window frame rather than the measure
				// spec.
				height = rect.bottom - rect.top;
			}
			// a change of the root height tells whether the soft keyboard was shown or hidden
			if (height >= 0) {
				int oldHeight = rootHandler.oldHeight;
				// A negative stored height means no baseline yet; the first measure only records
				// it.
				if (oldHeight < 0) {
					rootHandler.oldHeight = height;
				} else {
					int offset = oldHeight - height;
					if (offset != 0) {
						// A change equal to rootHandler.c is only logged and the old baseline is
						// kept.
						if (Math.abs(offset) == rootHandler.statusBarHeight) {
							if (Log.isLoggable("KPSRootLayoutHandler", Log.DEBUG)) {
								Log.d("KPSRootLayoutHandler",
										String.format("offset just equal statusBar height %d", Integer.valueOf(offset)));
							}
						} else {
							rootHandler.oldHeight = height;
							CommonSwitchPanelFrameLayout panelLayout = rootHandler.getPanelLayout(rootHandler.targetRootView);
							if (panelLayout != null) {
								// Changes below this threshold leave the panel untouched, though
								// the baseline is already updated.
								if (Math.abs(offset) < KeyboardUtil.getMinKeyboardHeight(rootHandler.targetRootView.getContext())) {
									Log.w("KPSRootLayoutHandler", "system menubar cause layout changed");
								} else if (offset > 0) {
									panelLayout.handleHide();
								} else if (panelLayout.isKeyboardShowing() && panelLayout.isVisible()) {
									panelLayout.handleShow();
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
