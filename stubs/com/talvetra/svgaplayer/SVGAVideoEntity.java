// Stand-in for the SVGA animation player library (com.talvetra.svgaplayer): a parsed animation,
// here only the file, asset or URL it came from (no frames are decoded).
package com.talvetra.svgaplayer;

public class SVGAVideoEntity {
    public final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }
}
