/*
 * Lazily created singleton that forwards SVGA resource URLs for preloading to the adapter
 * registered in SVGAAdapterContainer.
 */
package com.talvetra.svgaplayer

import android.text.TextUtils

import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack
import com.talvetra.svgaplayer.setting.SVGAAdapterContainer

class MomoSVGAResPreLoad {
    fun loadRes(resUrl: String, callback: SVGAResLoadCallBack?) {
        // An empty URL returns early, and the callback is never called.
        if (TextUtils.isEmpty(resUrl)) {
            return
        }
        val adapter = SVGAAdapterContainer.mSVGAResLoadAdapter
        // If no adapter is registered, nothing is loaded and the callback is not called.
        adapter?.loadSVGARes(false, resUrl, callback)
    }

    companion object {
        private var instance: MomoSVGAResPreLoad? = null
        /**
         * The first call creates the instance, and later calls reuse it.
         */
        fun get(): MomoSVGAResPreLoad {
            if (instance == null) {
                instance = MomoSVGAResPreLoad()
            }
            return instance!!
        }
    }
}
