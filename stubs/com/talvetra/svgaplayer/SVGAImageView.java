// Stand-in for the SVGA animation player library: the view. It shows the drawable it is given;
// an animation with a loop count ends at once (no frames), an endless one runs until stopped;
// with clearsAfterStop a stop also clears the shown drawable.
package com.talvetra.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public enum FillMode { Backward, Forward }

    public int loops;
    public FillMode fillMode = FillMode.Forward;
    public boolean isAnimating;
    public boolean clearsAfterStop;
    protected SVGAAnimListenerAdapter callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setCallback(SVGAAnimListenerAdapter callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        isAnimating = true;
        if (callback != null) {
            callback.onStart();
        }
        if (loops > 0) {
            stopAnimation();
        }
    }

    public void pauseAnimation() {
        isAnimating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        boolean was = isAnimating;
        isAnimating = false;
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
        if (was && callback != null) {
            callback.onFinished();
        }
    }
}
