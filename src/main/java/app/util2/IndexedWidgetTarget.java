/*
 * Sets one loaded bitmap into a chosen image view of every widget instance of a provider class,
 * for layouts with several image slots. The caller supplies the layout and a list of view ids, and
 * index picks the slot this load fills. With one target per slot, several images can load
 * independently into the same widgets through partial updates.
 */
package app.util2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.widget.BaseWidgetProvider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedWidgetTarget extends CustomTarget<Bitmap> {
    public final AppWidgetManager widgetManager;
    public final Class<? extends BaseWidgetProvider> updaterClass;
    public final Context context;
    public final int layoutId;
    public final List<Integer> viewIds;
    public final int index;

    public IndexedWidgetTarget(AppWidgetManager widgetManager, Class<? extends BaseWidgetProvider> updaterClass, Context context, int layoutId, List<Integer> viewIds, int index) {
        this.widgetManager = widgetManager;
        this.updaterClass = updaterClass;
        this.context = context;
        this.layoutId = layoutId;
        this.viewIds = viewIds;
        this.index = index;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        int[] widgetIds = PhotoWidgetUpdater.instance.getWidgetIds(this.widgetManager, this.updaterClass);
        // Unlike the avatar and background targets, the layout is fixed when the target is
        // constructed instead of being resolved from a feed.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), this.layoutId);
        // index must lie within viewIds, or get throws IndexOutOfBoundsException when the bitmap
        // arrives; for example, three ids with index 2 fills the third slot.
        remoteViews.setImageViewBitmap(this.viewIds.get(this.index).intValue(), resource);
        this.widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
