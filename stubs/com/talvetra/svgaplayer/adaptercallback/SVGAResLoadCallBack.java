// Stand-in for the SVGA animation player library: the result of a resource loader.
package com.talvetra.svgaplayer.adaptercallback;

public interface SVGAResLoadCallBack {
    void onResLoadSuccess(String localFilePath);

    void onResLoadFail();
}
