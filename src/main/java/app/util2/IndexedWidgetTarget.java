package app.util2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import c.d.a.t.j.c_2;
import app.widget.BaseWidgetProvider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedWidgetTarget extends c_2 {
    public final AppWidgetManager widgetManager;
    public final Class<? extends BaseWidgetProvider> updaterClass;
    public final Context context;
    public final int layoutId;
    public final List<Integer> viewIds;
    public final int index;

    public IndexedWidgetTarget(AppWidgetManager widgetManager, Class<? extends BaseWidgetProvider> updaterClass, Context context, int layoutId, List<Integer> viewIds, int index) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.widgetManager = widgetManager;
        this.updaterClass = updaterClass;
        this.context = context;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
        this.index = index;
    }

    @Override
    public void b(Object resource, c.d.a.t.k.b transition) {
        Bitmap resource2 = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(resource2, "resource");
        int[] widgetIds = PhotoWidgetUpdater.instance.getWidgetIds(this.widgetManager, this.updaterClass);
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), this.layoutId);
        remoteViews.setImageViewBitmap(this.viewIds.get(this.index).intValue(), resource2);
        this.widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    @Override
    public void j(Drawable drawable) {
    }
}
