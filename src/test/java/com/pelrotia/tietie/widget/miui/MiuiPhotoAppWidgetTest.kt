package com.pelrotia.tietie.widget.miui

import android.appwidget.AppWidgetManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.widget.helper.DeviceFlags
import com.pelrotia.tietie.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The MIUI photo widgets show the photo widget where MIUI hosts them natively, else a guide. */
@RunWith(RobolectricTestRunner::class)
class MiuiPhotoAppWidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun resetFlags() {
        DeviceFlags.checked = false
        DeviceFlags.miuiSupported = false
    }

    /** Adds the widget as a launcher would (onUpdate draws it) and reads what it shows. */
    private fun texts(provider: MiuiPhotoAppWidgetBase): List<String> {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(widgets.getViewFor(widgets.createWidget(provider.javaClass, provider.getWidgetLayoutId())))
        return out
    }

    @Test
    fun withoutMiuiSupportTheWidgetShowsTheGuide() {
        // nothing here answers MIUI's assistant provider, so it counts as unsupported
        assertEquals(R.layout.photo_widget_small_miui_not_support, MiuiPhotoAppWidgetSmall().getWidgetLayoutId())
        assertEquals(R.layout.photo_widget_medium_miui_not_support, MiuiPhotoAppWidgetMedium().getWidgetLayoutId())
        assertTrue(texts(MiuiPhotoAppWidgetSmall()).contains(app.getString(R.string.widget_miui_not_support)))
    }

    @Test
    fun whereMiuiHostsItTheWidgetIsThePhotoWidget() {
        DeviceFlags.checked = true
        DeviceFlags.miuiSupported = true
        assertEquals(R.layout.photo_widget_small_miui, MiuiPhotoAppWidgetSmall().getWidgetLayoutId())
        assertEquals(R.layout.photo_widget_medium_miui, MiuiPhotoAppWidgetMedium().getWidgetLayoutId())
    }
}
