/*
 * A Glide target that puts a loaded bitmap into the iv_photo view of every widget of one provider
 * class. The widget ids are looked up only when the bitmap arrives. The layout is chosen then by
 * LayoutResolver from the provider class and the feed, and the RemoteViews is partially applied.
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
import com.pelrotia.tietie.album.FeedModel;

/**
 * Puts the loaded picture into iv_photo of the feed's layout.
 */
public final class SingleImageListener extends CustomTarget<Bitmap> {
    public final AppWidgetManager widgetManager;
    public final Class<? extends BaseWidgetProvider> updaterClass;
    public final Context context;
    public final FeedModel feed;

    public SingleImageListener(AppWidgetManager widgetManager, Class<? extends BaseWidgetProvider> updaterClass, Context context, FeedModel feed) {
        this.widgetManager = widgetManager;
        this.updaterClass = updaterClass;
        this.context = context;
        this.feed = feed;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        int[] widgetIds = PhotoWidgetUpdater.instance.getWidgetIds(this.widgetManager, this.updaterClass);
        // For example, PhotoAppWidgetSmall on a vivo device gets photo_widget_small_vivo, and on
        // other devices photo_widget_small. Any other provider class gets photo_widget_medium.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), LayoutResolver.getLayoutId(this.feed, this.updaterClass));
        remoteViews.setImageViewBitmap(R.id.iv_photo, resource);
        // Partial update, so the views set earlier keep their state.
        this.widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    /**
     * Left empty because the target holds no reference to the bitmap once it has been handed to
     * the RemoteViews.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
