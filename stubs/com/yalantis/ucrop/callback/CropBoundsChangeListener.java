// Stand-in for ucrop's (com.yalantis:ucrop, not served here) crop-bounds callback.
package com.yalantis.ucrop.callback;

public interface CropBoundsChangeListener {
    void onCropAspectRatioChanged(float cropRatio);
}
