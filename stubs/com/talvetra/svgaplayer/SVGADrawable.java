// Stand-in for the SVGA animation player library: the drawable of a parsed animation, drawn as a
// plain translucent fill.
package com.talvetra.svgaplayer;

import android.graphics.drawable.ColorDrawable;

public class SVGADrawable extends ColorDrawable {
    public final SVGAVideoEntity videoItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(0x33888888);
        this.videoItem = videoItem;
    }
}
