/*
 * Delivers a loaded bitmap into the background image view of every widget instance of a provider
 * class, together with the feed's other content. Unlike the avatar target, it lets
 * PhotoWidgetUpdater.applyFeed fill the same RemoteViews from the feed before the single partial
 * update. Background and feed data therefore reach the widgets in one call.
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

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.FeedModel;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundWidgetTarget extends CustomTarget<Bitmap> {
    public final AppWidgetManager widgetManager;
    public final Class<? extends BaseWidgetProvider> updaterClass;
    public final Context context;
    public final FeedModel feed;

    public BackgroundWidgetTarget(AppWidgetManager widgetManager, Class<? extends BaseWidgetProvider> updaterClass, Context context, FeedModel feed) {
        this.widgetManager = widgetManager;
        this.updaterClass = updaterClass;
        this.context = context;
        this.feed = feed;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        int[] widgetIds = PhotoWidgetUpdater.instance.getWidgetIds(this.widgetManager, this.updaterClass);
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), LayoutResolver.getLayoutId(this.feed, this.updaterClass));
        remoteViews.setImageViewBitmap(R.id.ivBackground, resource);
        // applyFeed writes into the same RemoteViews, so it must run before the partial update
        // below; calling it afterwards would leave its changes unsent.
        PhotoWidgetUpdater.instance.applyFeed(this.context, remoteViews, this.feed, this.updaterClass);
        this.widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    /**
     * Empty because the target holds nothing that needs releasing.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
