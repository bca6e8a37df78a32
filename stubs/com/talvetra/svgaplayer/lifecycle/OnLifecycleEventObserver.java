// Stand-in for the SVGA animation player library: told when the owner's lifecycle is destroyed.
package com.talvetra.svgaplayer.lifecycle;

public interface OnLifecycleEventObserver {
    void onDestroy();
}
