// Stand-in for the SVGA animation player library: a loader that turns a resource name into a local file.
package com.talvetra.svgaplayer.setting;

import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack;

public interface SVGAResLoadAdapter {
    void loadSVGARes(boolean fromLua, String resUrl, SVGAResLoadCallBack callback);
}
