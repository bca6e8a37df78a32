/*
 * Supplies the medium widget's layout to MiuiPhotoAppWidgetBase. getWidgetLayoutId delegates to
 * the companion getLayoutId, which chooses a layout from MiuiWidgetSupport.isSupported. In both
 * methods, a PatchProxy result that reports isSupported is returned instead.
 */
package com.pelrotia.tietie.widget.miui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.pelrotia.tietie.R
import com.pelrotia.tietie.widget.support.MiuiWidgetSupport

/**
 * 小米上的小工具
 * 中等尺寸
 */
class MiuiPhotoAppWidgetMedium: MiuiPhotoAppWidgetBase() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Callers can use this without a widget instance, and getWidgetLayoutId reuses it, so both
         * paths make the same choice.
         */
        fun getLayoutId(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8174, arrayOf<Class<*>>(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            if (MiuiWidgetSupport.isSupported) {
                return R.layout.photo_widget_medium_miui
            }
            return R.layout.photo_widget_medium_miui_not_support
        }
    }

    override fun getWidgetLayoutId(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            8173,
            arrayOf<Class<*>>(),
            Integer.TYPE
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return getLayoutId()
    }
}
