/*
 * Thin uCrop overlay subclass that XML layouts can inflate through its two-argument constructor.
 */
package com.pelrotia.tietie.camera.crop

import android.content.Context
import android.util.AttributeSet
import com.yalantis.ucrop.view.OverlayView

class CropOverlayView constructor(context: Context, attributeSet: AttributeSet) : OverlayView(context, attributeSet, 0) {
}
