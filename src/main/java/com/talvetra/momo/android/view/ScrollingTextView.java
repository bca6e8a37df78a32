/*
 * Single-line marquee text view. The constructor sets one line, horizontal scrolling and MARQUEE
 * ellipsizing. isFocused reports focusEnabled rather than real focus, so the text keeps scrolling
 * while another view holds focus.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingTextView extends EmoteTextView implements OnClickListener{

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLines(1);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setHorizontallyScrolling(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setOnClickListener(this);
	}

	@Override
	public boolean isFocused() {
		return focusEnabled;
	}
	
	
	// Value returned by isFocused(); false only while attaching to the window
	public boolean focusEnabled = true;
	@Override
	public void onAttachedToWindow() {
		focusEnabled =false;
		super.onAttachedToWindow();
		focusEnabled = true;
	}

	@Override
	public void onClick(View v) {
		// A click reapplies MARQUEE and requests a redraw.
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.invalidate();
		
	}
}
