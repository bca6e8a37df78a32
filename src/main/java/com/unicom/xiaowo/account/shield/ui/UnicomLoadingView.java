/*
 * An ImageView that owns a loading animation, built in every constructor through initView.
 * startAnimation and stopAnimation only post runnables to a main-looper Handler, so callers on any
 * thread have the work run on the UI thread.
 */
package com.unicom.xiaowo.account.shield.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class UnicomLoadingView extends ImageView {

	public Handler uiHandler = new Handler(Looper.getMainLooper());
	public Animation mAnimation = null;
	public LinearInterpolator mLinearInterpolator = null;

	public UnicomLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public UnicomLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public UnicomLoadingView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mAnimation = AnimationUtils.loadAnimation(context, com.unicom.xiaowo.account.shield.c.b.a(context, "unicom_anim_loading"));
		mLinearInterpolator = new LinearInterpolator();
		// This replaces any interpolator set in the animation resource, so the animation runs at a
		// constant rate.
		mAnimation.setInterpolator(mLinearInterpolator);
	}

	public void startAnimation() {
		try {
			// Exceptions from posting are ignored, so a failed start or stop never reaches the
			// caller.
			uiHandler.post(new l_2(this));
		} catch (Exception e) {
		}
	}

	public void stopAnimation() {
		try {
			uiHandler.post(new m(this));
		} catch (Exception e) {
		}
	}
}
