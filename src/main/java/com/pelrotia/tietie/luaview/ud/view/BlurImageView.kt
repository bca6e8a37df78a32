/*
 * Extends the border-radius image view with a mutable integer blurRadius that starts at 0.
 */
package com.pelrotia.tietie.luaview.ud.view

import android.content.Context
import com.talvetra.mls.`fun`.weight.BorderRadiusImageView

class BlurImageView(context: Context) : BorderRadiusImageView(context) {
    var blurRadius = 0
}
