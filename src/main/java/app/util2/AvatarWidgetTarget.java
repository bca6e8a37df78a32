/*
 * Receives a bitmap from a Glide load and puts it into the avatar image view of every widget
 * instance of the given provider class. When the bitmap arrives, it builds a fresh RemoteViews for
 * the layout chosen from the feed and provider class. It sets only the avatar bitmap and applies
 * it as a partial update, so the other views of those widgets keep their current content.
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

public final class AvatarWidgetTarget extends CustomTarget<Bitmap> {
    public final AppWidgetManager widgetManager;
    public final Class<? extends BaseWidgetProvider> updaterClass;
    public final Context context;
    public final FeedModel feed;

    public AvatarWidgetTarget(AppWidgetManager widgetManager, Class<? extends BaseWidgetProvider> updaterClass, Context context, FeedModel feed) {
        this.widgetManager = widgetManager;
        this.updaterClass = updaterClass;
        this.context = context;
        this.feed = feed;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        // The widget ids are looked up when the bitmap arrives rather than stored in the target.
        int[] widgetIds = PhotoWidgetUpdater.instance.getWidgetIds(this.widgetManager, this.updaterClass);
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), LayoutResolver.getLayoutId(this.feed, this.updaterClass));
        remoteViews.setImageViewBitmap(R.id.ivAvatar, resource);
        this.widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    /**
     * The target keeps no view or bitmap of its own, so there is nothing to release when Glide
     * clears the load.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
