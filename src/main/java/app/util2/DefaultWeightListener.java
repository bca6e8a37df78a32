/*
 * A Glide target that, once a bitmap has loaded, puts it into the ivAvatar view of every widget of
 * one provider class. The widget ids come from PhotoWidgetUpdater.instance only when the bitmap
 * arrives, not when the target is built. The layout id given to the constructor must contain
 * ivAvatar, because that is the one view set on the RemoteViews.
 */
package app.util2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import app.widget.BaseWidgetProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrotia.tietie.R;

/**
 * Puts the loaded sender avatar into ivAvatar of the given layout.
 */
public final class DefaultWeightListener extends CustomTarget<Bitmap> {
    public final AppWidgetManager widgetManager;
    public final Class<? extends BaseWidgetProvider> updaterClass;
    public final Context context;
    public final int layoutId;

    public DefaultWeightListener(AppWidgetManager widgetManager, Class<? extends BaseWidgetProvider> updaterClass, Context context, int layoutId) {
        this.widgetManager = widgetManager;
        this.updaterClass = updaterClass;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        int[] widgetIds = PhotoWidgetUpdater.instance.getWidgetIds(this.widgetManager, this.updaterClass);
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), this.layoutId);
        remoteViews.setImageViewBitmap(R.id.ivAvatar, resource);
        // Partial update, so the views set earlier keep their state.
        this.widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    /**
     * Left empty because the target keeps no reference to the bitmap after onResourceReady, so
     * there is nothing to clear.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
