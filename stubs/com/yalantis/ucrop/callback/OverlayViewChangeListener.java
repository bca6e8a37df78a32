// Stand-in for ucrop's (com.yalantis:ucrop, not served here) overlay-change callback.
package com.yalantis.ucrop.callback;

import android.graphics.RectF;

public interface OverlayViewChangeListener {
    void onCropRectUpdated(RectF cropRect);
}
