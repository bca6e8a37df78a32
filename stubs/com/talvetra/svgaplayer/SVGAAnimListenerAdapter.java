// Stand-in for the SVGA animation player library: the listener base class, every callback empty.
package com.talvetra.svgaplayer;

public class SVGAAnimListenerAdapter {
    public void onLoadSuccess() {
    }

    public void onLoadSuccess(SVGAVideoEntity videoItem) {
    }

    public void onLoadFail() {
    }

    public void onStart() {
    }

    public void onStep(int frame, double percentage) {
    }

    public void onPause() {
    }

    public void onRepeat() {
    }

    public void onFinished() {
    }
}
