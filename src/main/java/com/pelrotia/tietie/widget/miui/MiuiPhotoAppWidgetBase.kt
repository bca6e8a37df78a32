package com.pelrotia.tietie.widget.miui

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.widget.BaseWidgetProvider

/**
 * Photo widget on MIUI: shows the layout its kind picks (the photo widget where MIUI hosts it
 * natively, else a guide), then refreshes as every photo widget does.
 */
abstract class MiuiPhotoAppWidgetBase : BaseWidgetProvider() {

    abstract fun getWidgetLayoutId(): Int

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetManager.updateAppWidget(appWidgetIds, RemoteViews(context.packageName, getWidgetLayoutId()))
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
