package app.util2

import android.graphics.Bitmap

/** A decoded video frame and its place in the sequence. */
data class IndexedFrame(val bitmap: Bitmap, val index: Int)
