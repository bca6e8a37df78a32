/*
 * Blurs a bitmap in three steps: it scales the source down by sampling, runs two one-dimensional
 * box-blur passes (rows, then columns) over its ARGB pixels, and scales the result back up. The
 * returned bitmap always has the source's size; outWidth and outHeight are not used. The disk
 * cache key includes radius and sampling, so copies blurred with different settings are cached
 * apart.
 */
package com.pelrotia.tietie.image.glide.transform.blur

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs a picture: it is scaled down by [sampling], box-blurred [radius] pixels wide and scaled
 * back to its size.
 */
class GlideBlurTransformation(private val radius: Int, private val sampling: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Example: a 1000x600 source with sampling 4 gives 250x150. coerceAtLeast(1) stops a tiny
        // source from giving a zero-size bitmap.
        val w = (toTransform.width / sampling).toInt().coerceAtLeast(1)
        val h = (toTransform.height / sampling).toInt().coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, w, h, true)
        val px = IntArray(w * h)
        small.getPixels(px, 0, w, 0, 0, w, h)
        // The radius is kept between 1 and the longer side of the small bitmap.
        val r = radius.coerceIn(1, maxOf(w, h))
        boxBlur(px, w, h, r, true)
        // The column pass reads the already row-blurred pixels, so together the two passes
        // approximate a two-dimensional box blur.
        boxBlur(px, w, h, r, false)
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(px, 0, w, 0, 0, w, h)
        return Bitmap.createScaledBitmap(out, toTransform.width, toTransform.height, true)
    }

    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, rows: Boolean) {
        val lines = if (rows) h else w
        val len = if (rows) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            // The line is copied out first because the loop below writes results back into px. The
            // averages must read this line's values from before the pass.
            for (i in 0 until len) line[i] = px[if (rows) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0
                // The window reaches r/2 on each side, clipped at the line ends. With r=5 at i=0
                // it covers 0..2; with r=1 it is the pixel alone, so nothing blurs.
                val from = maxOf(0, i - r / 2)
                val to = minOf(len - 1, i + r / 2)
                for (k in from..to) {
                    val c = line[k]
                    a += c ushr 24; rr += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                // n counts only the samples actually summed, so edge pixels average fewer values
                // instead of being darkened: 3 at i=0 with r=5, against 5 in the middle.
                val n = to - from + 1
                // Each channel is averaged on its own. Alpha was extracted with ushr, so its top
                // byte was not sign-extended.
                px[if (rows) l * w + i else i * w + l] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideBlurTransformation$radius,$sampling".toByteArray())
    }
}
