/*
 * Two-axis scroller: startScroll records the start, delta, duration and start time, and each
 * computeScrollOffset call then sets currX and currY for the current animation time. It returns
 * true while moving and on the call that reaches the end, and false afterwards. Scroll mode eases
 * through the given interpolator or, without one, an exponential curve; fling mode interpolates a
 * precomputed spline table.
 */
package app.ui.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

@Deprecated
public class FlingScroller {
	public final float mPhysicalCoeff;
	public static float P1 = 0.4f;
	public static float P2 = 1.0f - 0.4f;
	private static final int NB_SAMPLES = 100;
	/**
	 * Distance fraction at 101 evenly spaced time points, filled by the static block and read by
	 * the fling branch.
	 */
	public static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];
	private static final int SCROLL_MODE = 0;
	private static final int FLING_MODE = 1;
	static {
		Math.log(0.75);
		Math.log(0.9);

		// Precompute the spline curve by bisection
		float x_min = 0.0f;

		// Bisects for the x where the cubic curve with control values P1 and P2 reaches alpha.
		// x_min is kept between samples because the curve rises with x, so each later root lies
		// above the previous one.
		for (int i = 0; i <= NB_SAMPLES; i++) {
			float alpha = (float) i / NB_SAMPLES;

			float x_max = 1.0f;
			float x, tx, coef;
			while (true) {
				x = x_min + (x_max - x_min) / 2.0f;
				coef = 3.0f * x * (1.0f - x);
				tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x;
				if (Math.abs(tx - alpha) < 1E-5)
					break;
				if (tx > alpha)
					x_max = x;
				else
					x_min = x;
			}
			// Each entry is the same curve with control values 1 and 1 at that x. For alpha 0.5
			// the root is x = 0.5, which gives 0.75 + 0.125 = 0.875.
			SPLINE_POSITION[i] = coef + x * x * x;
		}
		SPLINE_POSITION[NB_SAMPLES] = 1.0f;

		// This controls the viscous fluid effect (how much of it)
		SPLINE_SCALE = 8.0f;
		// must be set to 1.0 (used in splinePosition())
		SPLINE_NORMALIZE = 1.0f;
		// Dividing by the raw end value makes splinePosition(1) return exactly 1.
		SPLINE_NORMALIZE = 1.0f / splinePosition(1.0f);
	}
	/**
	 * These are set in the static block above; having no initializers, these declarations keep
	 * those values.
	 */
	public static float SPLINE_SCALE;
	public static float SPLINE_NORMALIZE;
	public float deltaX;
	public float deltaY;
	public boolean finished = true;
	public Interpolator interpolator;
	public int startX;
	public int startY;
	public int finalX;
	public int finalY;
	public int duration;
	public long startTime;
	public float durationReciprocal;
	public int currX;
	public int currY;
	public int mode;

	public FlingScroller(Context context, Interpolator interpolator,
			boolean false_) {
		this.interpolator = interpolator;
		this.mPhysicalCoeff = context.getResources().getDisplayMetrics().density
				* 160.0f;
		ViewConfiguration.getScrollFriction();
	}

	public static float splinePosition(float x) {
		x *= SPLINE_SCALE;
		float y;
		// Both branches give e^-1 at x = 1, so the curve is continuous; the upper branch levels
		// off toward 1.
		if (x < 1.0F) {
			y = x - (1.0F - (float) Math.exp(-x));
		} else {
			float start = 0.36787945F;
			y = (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f + start;
		}
		return y * SPLINE_NORMALIZE;
	}

	public boolean computeScrollOffset() {
		if (this.finished) {
			return false;
		}
		int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);

		if (timePassed < this.duration) {
			switch (this.mode) {
			case SCROLL_MODE:
				float x = timePassed * this.durationReciprocal;

				if (this.interpolator == null)
					x = splinePosition(x);
				else {
					x = this.interpolator.getInterpolation(x);
				}

				this.currX = (this.startX + Math.round(x * this.deltaX));
				this.currY = (this.startY + Math.round(x * this.deltaY));
				break;
			case FLING_MODE:
				float t = (float) timePassed / this.duration;
				// t stays below 1 here, so index is at most 99 and index + 1 stays inside the
				// table. For example, t = 0.255 blends entries 25 and 26 half and half.
				int index = (int) (NB_SAMPLES * t);
				float t_inf = index / (float) NB_SAMPLES;
				float t_sup = (index + 1) / (float) NB_SAMPLES;
				float d_inf = SPLINE_POSITION[index];
				float d_sup = SPLINE_POSITION[(index + 1)];
				float distanceCoef = (d_sup - d_inf) * ((t - t_inf) / (t_sup - t_inf)) + d_inf;

				this.currX = (this.startX + Math.round(distanceCoef
						* (this.finalX - this.startX)));
				this.currX = Math.min(this.currX, 0);
				this.currX = Math.max(this.currX, 0);

				this.currY = (this.startY + Math.round(distanceCoef
						* (this.finalY - this.startY)));
				this.currY = Math.min(this.currY, 0);
				this.currY = Math.max(this.currY, 0);
				if ((this.currX != this.finalX) || (this.currY != this.finalY))
					break;
				this.finished = true;
			}

		} else {
			// Past the duration, both axes snap to the final position, and this last step still
			// returns true.
			this.currX = this.finalX;
			this.currY = this.finalY;
			this.finished = true;
		}
		return true;
	}

	public void startScroll(int startX, int startY, int deltaX, int deltaY,
			int duration) {
		this.mode = SCROLL_MODE;
		this.finished = false;
		this.duration = duration;
		this.startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		this.finalX = (startX + deltaX);
		this.finalY = (startY + deltaY);
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.durationReciprocal = (1.0f / this.duration);
	}

}
