// Stand-in for the SVGA animation player library: where the app registers its resource loader.
package com.talvetra.svgaplayer.setting

class SVGAAdapterContainer {
    companion object {
        @JvmStatic
        var mSVGAResLoadAdapter: SVGAResLoadAdapter? = null
    }
}
