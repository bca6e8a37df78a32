/*
 * Supplies the small widget's layout to MiuiPhotoAppWidgetBase. getWidgetLayoutId defers to the
 * companion getLayoutId, so instance callers and static callers get the same choice. In each
 * method, a PatchProxy result that reports isSupported replaces the normal return.
 */
package com.pelrotia.tietie.widget.miui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.pelrotia.tietie.R
import com.pelrotia.tietie.widget.support.MiuiWidgetSupport

/**
 * 小米上的小工具
 * 小尺寸
 */
class MiuiPhotoAppWidgetSmall : MiuiPhotoAppWidgetBase() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns photo_widget_small_miui when MiuiWidgetSupport.isSupported is true, and
         * photo_widget_small_miui_not_support otherwise. The proxy result is cast to Int, so it
         * must hold one.
         */
        fun getLayoutId(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8176, arrayOf<Class<*>>(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            // 小米 如果不支持原生 就展示引导
            if (MiuiWidgetSupport.isSupported) {
                return R.layout.photo_widget_small_miui
            }
            return R.layout.photo_widget_small_miui_not_support
        }
    }


    override fun getWidgetLayoutId(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            8175,
            arrayOf<Class<*>>(),
            Integer.TYPE
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return getLayoutId()
    }
}
