/*
 * Refreshes the Small and Medium photo home-screen widgets from the latest feed, which the
 * app.util2 PhotoWidgetUpdater singleton picks out of a PullResp. For each widget class it
 * branches on the feed type: types 3 to 11 each build RemoteViews with a click intent, then draw a
 * background locally or start Glide loads whose results go to listener and target classes from
 * app.util2. A missing feed or any other type is passed to the singleton's updateWidget. After
 * each class's branch, the click intent is applied again by a partial update. When both classes
 * are done, the shown image URL, avatar URL, feed type and an is_default_weight flag are written
 * to KvFacade global storage.
 */
package app.frame.split;
import kotlin.collections.CollectionsKt;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RemoteViews;

import app.image.transform.RoundedCornersTransform;
import app.storage.kv.KvFacade;
import app.text.StringUtils2;
import app.util2.AvatarImageListener;
import app.util2.AvatarWidgetTarget;
import app.util2.BackgroundImageListener;
import app.util2.BackgroundWidgetTarget;
import app.util2.BlurImageListener;
import app.util2.CommonKt;
import app.util2.DefaultWeightListener;
import app.util2.IndexedWidgetTarget;
import app.util2.LayoutResolver;
import app.util2.SingleImageListener;
import app.widget.helper.DeviceFlags;
import app.common.context.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.FeedModel;
import com.pelrotia.tietie.album.PullResp;
import com.pelrotia.tietie.widget.PhotoAppWidgetMedium;
import com.pelrotia.tietie.widget.PhotoAppWidgetSmall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 照片小部件更新实现
 */
public final class PhotoWidgetUpdater extends BaseWidgetUpdater {

    /**
     * Runs on the calling thread until each Glide request is issued, and the images arrive later
     * through their targets. A widget can therefore show its base layout before its pictures. The
     * KV writes after the loop run unconditionally, even when neither class has a placed widget.
     */
    @Override
    public void updateWidgets(PullResp pullResp) {
        // Kotlin's checkNotNullParameter throws NullPointerException for a null pullResp, so
        // nothing is drawn or stored in that case.
        Intrinsics.checkNotNullParameter(pullResp, "pullResp");
        // This is the app.util2 singleton, not this class, despite the shared simple name. The
        // feed it returns may be null. Later uses guard for that, either directly or because a
        // non-null type can only come from a non-null feed.
        FeedModel feedModel = app.util2.PhotoWidgetUpdater.instance.getLatestFeed(pullResp);
        Context context = AppContextHolder.context;
        // checkNotNullExpressionValue throws if AppContextHolder has no context yet, before any
        // widget is touched.
        Intrinsics.checkNotNullExpressionValue(context, "getContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.context);
        // Small is handled before Medium. Each class goes through its type branch and then the
        // click-intent partial update at the end of the loop body before the next class starts.
        for (Class widgetClass : CollectionsKt.listOf(new Class[]{PhotoAppWidgetSmall.class, PhotoAppWidgetMedium.class})) {
            app.util2.PhotoWidgetUpdater widgetUpdater = app.util2.PhotoWidgetUpdater.instance;
            Intrinsics.checkNotNullExpressionValue(appWidgetManager, "appWidgetManager");

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
            Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");

            // type stays null when there is no feed. Null matches none of the numbered branches,
            // so the chain falls through to updateWidget.
            Integer type;
            if (feedModel == null) {
                type = null;
            } else {
                type = feedModel.getType();
            }

            // Type 3 pushes the layout from LayoutResolver with only the click intent. It then
            // requests a circle-cropped avatar sized AVATAR_ICON_SIZE square and hands it to
            // DefaultWeightListener.
            if ((type != null && type.intValue() == 3)) {
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                // When this class has no placed widgets, the branch builds no RemoteViews, starts
                // no Glide load and writes nothing. Every numbered branch except type 8's
                // non-Small/Medium path follows this pattern.
                if (!(widgetIds.length == 0)) {
                    int widgetLayoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass);
                    RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayoutRes);
                    views.setOnClickPendingIntent(R.id.tv_click_view, widgetUpdater.createClickIntent(context, feedModel));
                    // updateAppWidget replaces the whole view tree, and it runs before the Glide
                    // request. The layout and its click target are therefore already on screen
                    // whether the avatar load is slow or fails.
                    appWidgetManager.updateAppWidget(widgetIds, views);

                    RequestBuilder avatarRequest = Glide.with(context).asBitmap().override(app.util2.PhotoWidgetUpdater.AVATAR_ICON_SIZE, app.util2.PhotoWidgetUpdater.AVATAR_ICON_SIZE).apply(RequestOptions.bitmapTransform(new CircleCrop())).load(CommonKt.stringOrDefault(feedModel.getUserAvatar(), null, 1));
                    avatarRequest.into(new DefaultWeightListener(appWidgetManager, widgetClass, context, widgetLayoutRes));


                    // This is not the value that remains stored: the is_default_weight computed
                    // after the loop is written last and replaces whatever any branch wrote here.
                    KvFacade.putGlobal("is_default_weight", Boolean.FALSE);
                }
            } else if ((type != null && type.intValue() == 4)) {
                // Type 4 draws a rounded square in the feed's background colour locally and sets
                // the name and pull text. It then loads a 95dp circle-cropped avatar into
                // AvatarWidgetTarget.
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                if (!(widgetIds.length == 0)) {
                    int widgetLayoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass);
                    String userName = CommonKt.stringOrDefault(feedModel == null ? null : feedModel.getUserName(), null, 1);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. That exception leaves updateWidgets, which skips the remaining widget
                    // class and the KV writes after the loop.
                    paint.setColor(Color.parseColor(CommonKt.stringOr(feedModel == null ? null : feedModel.getBackgroundColor(), "#52688B")));

                    int widgetSize;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        // Side length is getPixels(140) for Small and getPixels(290) for Medium,
                        // capped at 400 and 800. For example, if getPixels(140) returns 420, Small
                        // gets 400, while 350 stays 350. At the cap, an ARGB_8888 bitmap takes
                        // 400×400×4 = 640,000 bytes for Small and 2,560,000 for Medium.
                        widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            widgetSize = Math.min(UIUtils.getPixels(290.0f), 800);
                        } else {
                            widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                        }
                    }
                    MDLog.d("testWidgetSize", "widgetClass:" + widgetClass + ", size:" + widgetSize);

                    // A newly created ARGB_8888 bitmap is transparent, so after drawRoundRect only
                    // the rounded square is coloured and the cut corners stay see-through.
                    Bitmap bitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    int cornerRadius;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        // A Small widget on a device where DeviceFlags.isVivo() is true
                        // gets radius 0. Every other case uses UIUtils.getPixels(20).
                        if (DeviceFlags.isVivo()) {
                            cornerRadius = 0;
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    }
                    // drawRoundRect takes float coordinates and radii, hence the int-to-float
                    // conversions.
                    float size = widgetSize;
                    float radius = cornerRadius;
                    // The rounded square spans the whole bitmap. With radius 0 (Small where
                    // DeviceFlags.isVivo() is true) it is a plain filled square.
                    canvas.drawRoundRect(0.0f, 0.0f, size, size, radius, radius, paint);

                    RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayoutRes);
                    views.setTextViewText(R.id.tvName, userName);
                    views.setTextViewText(R.id.tvDes, CommonKt.stringOrDefault(feedModel.getPullText(), null, 1));
                    // The bitmap is parceled with the RemoteViews into the widget host's process,
                    // so its pixel size from the cap above is what crosses over.
                    views.setImageViewBitmap(R.id.ivRemindBackground, bitmap);
                    views.setOnClickPendingIntent(R.id.tv_click_view, widgetUpdater.createClickIntent(context, feedModel));
                    appWidgetManager.updateAppWidget(widgetIds, views);

                    // The avatar is requested only after the base views are pushed.
                    // AvatarWidgetTarget receives the feed so it has the data it needs when the
                    // bitmap arrives.
                    int avatarSize = UIUtils.getPixels(95.0f);
                    Glide.with(context).asBitmap().override(avatarSize, avatarSize).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .load(feedModel.getUserAvatar()).into(new AvatarWidgetTarget(appWidgetManager, widgetClass, context, feedModel));
                    KvFacade.putGlobal("is_default_weight", Boolean.FALSE);
                }
            } else if ((type != null && type.intValue() == 5)) {
                // Type 5 uses the same locally drawn background as type 4 but with a different
                // fallback colour. It shows up to three avatar slots, each filled by its own
                // circle-cropped Glide load. Unlike other branches, the layout id is resolved
                // before the widget-id check.
                int widgetLayoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass);
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                if (!(widgetIds.length == 0)) {
                    // The two lists run in parallel: container i wraps image view i, for i from 0
                    // to 2. IndexedWidgetTarget receives avatarIds and the index it should fill.
                    List avatarContainerIds = CollectionsKt.listOf(new Integer[]{R.id.flAvatar1, R.id.flAvatar2, R.id.flAvatar3});
                    List avatarIds = CollectionsKt.listOf(new Integer[]{R.id.ivAvatar1, R.id.ivAvatar2, R.id.ivAvatar3});
                    List<String> pullImages = feedModel.getPullImages();
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.parseColor(CommonKt.stringOr(feedModel.getBackgroundColor(), "#141414")));

                    int widgetSize;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            widgetSize = Math.min(UIUtils.getPixels(290.0f), 800);
                        } else {
                            widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                        }
                    }
                    MDLog.d("testWidgetSize", "widgetClass:" + widgetClass + ", size:" + widgetSize);

                    Bitmap bitmap = Bitmap.createBitmap(widgetSize, widgetSize, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    int cornerRadius;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        if (DeviceFlags.isVivo()) {
                            cornerRadius = 0;
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    }
                    float size = widgetSize;
                    float radius = cornerRadius;
                    canvas.drawRoundRect(0.0f, 0.0f, size, size, radius, radius, paint);

                    RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayoutRes);
                    views.setTextViewText(R.id.tvDes, CommonKt.stringOrDefault(feedModel.getPullText(), null, 1));
                    views.setImageViewBitmap(R.id.ivRemindBackground, bitmap);
                    // 按图片数量显示头像位
                    views.setViewVisibility(((Number) avatarContainerIds.get(0)).intValue(),
                            CommonKt.unboxIntOrDefault(pullImages == null ? null : Integer.valueOf(pullImages.size()), 0, 1) >= 1 ? View.VISIBLE : View.INVISIBLE);
                    // Each slot is compared with the pull-image count. With 2 images, containers 1
                    // and 2 are VISIBLE and container 3 is INVISIBLE. INVISIBLE keeps the slot's
                    // space, so the shown avatars stay in place.
                    views.setViewVisibility(((Number) avatarContainerIds.get(1)).intValue(),
                            CommonKt.unboxIntOrDefault(pullImages == null ? null : Integer.valueOf(pullImages.size()), 0, 1) >= 2 ? View.VISIBLE : View.INVISIBLE);
                    views.setViewVisibility(((Number) avatarContainerIds.get(2)).intValue(),
                            CommonKt.unboxIntOrDefault(pullImages == null ? null : Integer.valueOf(pullImages.size()), 0, 1) >= 3 ? View.VISIBLE : View.INVISIBLE);
                    views.setOnClickPendingIntent(R.id.tv_click_view, widgetUpdater.createClickIntent(context, feedModel));
                    appWidgetManager.updateAppWidget(widgetIds, views);
                    // Here the flag is written before the avatar loads start, unlike types 3 and
                    // 4. The final write after the loop still decides the stored value.
                    KvFacade.putGlobal("is_default_weight", Boolean.FALSE);

                    int avatarSize = UIUtils.getPixels(55.0f);
                    if (pullImages != null) {
                        Iterator<String> iterator = pullImages.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            String url = iterator.next();
                            int nextIndex = index + 1;
                            // getLastIndex of the three-entry avatarIds is 2, so only the first
                            // three URLs are requested. With five URLs, indices 3 and 4 are
                            // iterated but skipped.
                            if (index <= CollectionsKt.getLastIndex(avatarIds)) {
                                Glide.with(context).asBitmap().override(avatarSize, avatarSize)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).load(url)
                                        .into(new IndexedWidgetTarget(appWidgetManager, widgetClass, context, widgetLayoutRes, avatarIds, index));
                            }
                            // index advances for every URL, including skipped ones, so URL i
                            // always pairs with avatarIds[i].
                            index = nextIndex;
                        }
                    }
                }
            } else if ((type != null && type.intValue() == 6)) {
                // Type 6 sets title and subtitle text, then loads the feed image at widgetSize
                // with optional transforms and delivers it to BlurImageListener.
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                if (!(widgetIds.length == 0)) {

                    int widgetLayoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass);
                    RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayoutRes);
                    views.setTextViewText(R.id.tvTitle, CommonKt.stringOrDefault(feedModel.getPullText(), null, 1));
                    views.setTextViewText(R.id.tvSubtitle, CommonKt.stringOrDefault(feedModel.getSubtitle(), null, 1));
                    views.setOnClickPendingIntent(R.id.tv_click_view, widgetUpdater.createClickIntent(context, feedModel));

                    appWidgetManager.updateAppWidget(widgetIds, views);

                    // MultiTransformation applies its entries in list order, so when isBlur is 1,
                    // RoundedCornersTransform runs before RoundedCorners.
                    ArrayList transforms = new ArrayList();
                    Integer isBlur = feedModel.isBlur();
                    // A null isBlur or any value other than 1 leaves out the
                    // RoundedCornersTransform step.
                    if (isBlur != null && isBlur.intValue() == 1) {
                        transforms.add(new RoundedCornersTransform(25, 1.0f, 0, 4));
                    }
                    int cornerRadius;

                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        if (DeviceFlags.isVivo()) {
                            cornerRadius = 0;
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    } else if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                        cornerRadius = UIUtils.getPixels(20.0f);
                    } else {
                        cornerRadius = UIUtils.getPixels(20.0f);
                    }

                    // Glide's RoundedCorners requires a positive radius. The Small case where
                    // DeviceFlags.isVivo() is true, with radius 0, therefore adds nothing, and
                    // with isBlur unset the list is then empty.
                    if (cornerRadius > 0) {
                        transforms.add(new RoundedCorners(cornerRadius));
                    }

                    int widgetSize;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                    } else if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                        widgetSize = Math.min(UIUtils.getPixels(290.0f), 800);
                    } else {
                        widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                    }

                    MDLog.d("testWidgetSize", "widgetClass:" + widgetClass + ", size:" + widgetSize);

                    // override with one argument uses the value for both width and height,
                    // matching the two-argument form used for types 10 and 11.
                    RequestBuilder imageRequest = Glide.with(context).asBitmap().override(widgetSize).load(CommonKt.stringOrDefault(feedModel.getImg(), null, 1));
                    Intrinsics.checkNotNullExpressionValue(imageRequest, "with(context).asBitmap().override(feedSize)\n            .load(feedModel.img.safe())");
                    // Glide's MultiTransformation rejects an empty collection, so the transform is
                    // attached only when at least one entry exists.
                    if (!transforms.isEmpty()) {
                        imageRequest.transform(new MultiTransformation(transforms));
                    }
                    imageRequest.into(new BlurImageListener(appWidgetManager, widgetClass, context, widgetLayoutRes));
                    KvFacade.putGlobal("is_default_weight", Boolean.FALSE);
                }
            } else if ((type != null && type.intValue() == 7)) {
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                if (!(widgetIds.length == 0)) {
                    // The full pull-image list and all six image view ids are passed on. How many
                    // images are shown is decided inside loadWidgetImages.
                    widgetUpdater.loadWidgetImages(
                            context, appWidgetManager, feedModel, widgetClass, feedModel.getPullImages(),
                            CollectionsKt.listOf(new Integer[]{R.id.ivImg1, R.id.ivImg2, R.id.ivImg3, R.id.ivImg4, R.id.ivImg5, R.id.ivImg6})
                    );
                }
            } else if ((type != null && type.intValue() == 8)) {
                if (!Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class) && !Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                    widgetUpdater.updateWidget(context, appWidgetManager, feedModel, widgetClass);
                } else {
                    // For Small and Medium, images are loaded only when there are at least three.
                    // With fewer, this branch pushes nothing, and only the click-intent partial
                    // update at the end of the loop runs.
                    int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                    if (!(widgetIds.length == 0)) {

                        List<String> pullImages = feedModel.getPullImages();
                        int imageCount = CommonKt.unboxIntOrDefault(pullImages == null ? null : Integer.valueOf(pullImages.size()), 0, 1);
                        List imageViewIds = CollectionsKt.listOf(new Integer[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6});

                        if (imageCount >= 3) {
                            // Both lists are cut to min(count, 6) so that image i pairs with view
                            // i. With 8 images, 6 are used. With 4, images 1–4 go to iv1–iv4.
                            widgetUpdater.loadWidgetImages(
                                    context, appWidgetManager, feedModel, widgetClass,
                                    pullImages == null ? null : pullImages.subList(0, Math.min(imageCount, 6)),
                                    imageViewIds.subList(0, Math.min(imageCount, 6))
                            );
                        }
                    }
                }
            } else if ((type != null && type.intValue() == 9)) {
                // Type 9 pushes the layout with the click intent. It then loads the feed image,
                // rounded per class as in the other branches, into SingleImageListener.
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                if (!(widgetIds.length == 0)) {
                    RemoteViews views = new RemoteViews(context.getPackageName(), LayoutResolver.getLayoutId(feedModel, widgetClass));
                    views.setOnClickPendingIntent(R.id.tv_click_view, widgetUpdater.createClickIntent(context, feedModel));
                    appWidgetManager.updateAppWidget(widgetIds, views);

                    ArrayList transforms = new ArrayList();
                    int cornerRadius;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        if (DeviceFlags.isVivo()) {
                            cornerRadius = 0;
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    }
                    if (cornerRadius > 0) {
                        transforms.add(new RoundedCorners(cornerRadius));
                    }

                    int widgetSize;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            widgetSize = Math.min(UIUtils.getPixels(290.0f), 800);
                        } else {
                            widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                        }
                    }
                    MDLog.d("testWidgetSize", "widgetClass:" + widgetClass + ", size:" + widgetSize);

                    RequestBuilder imageRequest = Glide.with(context).asBitmap().override(widgetSize).load(CommonKt.stringOrDefault(feedModel.getImg(), null, 1));
                    Intrinsics.checkNotNullExpressionValue(imageRequest, "with(context).asBitmap().override(feedSize)\n            .load(feedModel.img.safe())");
                    if (!transforms.isEmpty()) {
                        imageRequest.transform(new MultiTransformation(transforms));
                    }
                    imageRequest.into(new SingleImageListener(appWidgetManager, widgetClass, context, feedModel));
                    KvFacade.putGlobal("is_default_weight", Boolean.FALSE);
                }
            } else if ((type != null && type.intValue() == 10)) {
                // Type 10 loads a rounded background into BackgroundWidgetTarget. It then inserts
                // a small or medium dialog layout into dialogContainer, fills it with the pull
                // text and time description, and tints it with the feed colour.
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                if (!(widgetIds.length == 0)) {
                    int widgetLayoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass);
                    RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayoutRes);
                    views.setOnClickPendingIntent(R.id.tv_click_view, widgetUpdater.createClickIntent(context, feedModel));
                    appWidgetManager.updateAppWidget(widgetIds, views);

                    ArrayList transforms = new ArrayList();
                    int cornerRadius;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        if (DeviceFlags.isVivo()) {
                            cornerRadius = 0;
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    }
                    if (cornerRadius > 0) {
                        transforms.add(new RoundedCorners(cornerRadius));
                    }

                    int widgetSize;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            widgetSize = Math.min(UIUtils.getPixels(290.0f), 800);
                        } else {
                            widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                        }
                    }
                    MDLog.d("testWidgetSize", "widgetClass:" + widgetClass + ", size:" + widgetSize);
                    MDLog.d("dfdfWidget", "showPetDialog");

                    RequestBuilder imageRequest = Glide.with(context).asBitmap().override(widgetSize, widgetSize).load(CommonKt.stringOrDefault(feedModel.getImg(), null, 1));
                    Intrinsics.checkNotNullExpressionValue(imageRequest, "with(context).asBitmap().override(feedSize, feedSize)\n                .load(feedModel.img.safe())");
                    if (!transforms.isEmpty()) {
                        imageRequest.transform(new MultiTransformation(transforms));
                    }
                    imageRequest.into(new BackgroundWidgetTarget(appWidgetManager, widgetClass, context, feedModel));

                    CharSequence pullText = CommonKt.stringOrDefault(feedModel.getPullText(), null, 1);
                    String timeDesc = CommonKt.stringOrDefault(feedModel.getTimeDesc(), null, 1);

                    // Clearing the container first means it holds exactly one dialog after the
                    // partial update, whatever the host already shows there.
                    views.removeAllViews(R.id.dialogContainer);

                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    // Small uses the small dialog layout. Medium and any other class use the
                    // medium one.
                    int dialogLayout = Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)
                            ? R.layout.layout_pet_dialog_small
                            : Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)
                            ? R.layout.layout_pet_dialog_medium
                            : R.layout.layout_pet_dialog_medium;

                    views.addView(R.id.dialogContainer, new RemoteViews(context.getPackageName(), dialogLayout));

                    // Empty pull text hides tvPullText but keeps its space, and its text is only
                    // set when there is something to show.
                    views.setViewVisibility(R.id.tvPullText, pullText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                    if (pullText.length() > 0) {
                        views.setTextViewText(R.id.tvPullText, pullText);
                    }
                    views.setTextViewText(R.id.tvDialogContent, timeDesc);

                    String con = CommonKt.stringOr(feedModel.getBackgroundColor(), "#B7782F");
                    // The same parsed colour tints both the dialog background and the triangle, so
                    // they always match. An unparseable string throws here, as with the other
                    // parseColor calls.
                    views.setInt(R.id.dialogBackground, "setColorFilter", Color.parseColor(con));
                    views.setInt(R.id.triangle, "setColorFilter", Color.parseColor(con));

                    // The views object still holds the click intent set before the first push,
                    // because RemoteViews accumulates its actions. The partial update therefore
                    // sends that intent again along with the dialog, text and tint actions.
                    appWidgetManager.partiallyUpdateAppWidget(widgetIds, views);
                    KvFacade.putGlobal("is_default_weight", Boolean.FALSE);
                }
            } else if ((type != null && type.intValue() == 11)) {
                // Type 11 loads a rounded background into BackgroundImageListener and a 60dp
                // circle avatar into AvatarImageListener. It then sets pull text and time text and
                // tints bgPullText, all through one partial update.
                int[] widgetIds = widgetUpdater.getWidgetIds(appWidgetManager, widgetClass);
                if (!(widgetIds.length == 0)) {
                    int widgetLayoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass);
                    RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayoutRes);
                    views.setOnClickPendingIntent(R.id.tv_click_view, widgetUpdater.createClickIntent(context, feedModel));
                    appWidgetManager.updateAppWidget(widgetIds, views);

                    ArrayList transforms = new ArrayList();
                    int cornerRadius;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        if (DeviceFlags.isVivo()) {
                            cornerRadius = 0;
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        } else {
                            cornerRadius = UIUtils.getPixels(20.0f);
                        }
                    }
                    if (cornerRadius > 0) {
                        transforms.add(new RoundedCorners(cornerRadius));
                    }

                    int widgetSize;
                    Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");
                    if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetSmall.class)) {
                        widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                    } else {
                        if (Intrinsics.areEqual(widgetClass, PhotoAppWidgetMedium.class)) {
                            widgetSize = Math.min(UIUtils.getPixels(290.0f), 800);
                        } else {
                            widgetSize = Math.min(UIUtils.getPixels(140.0f), 400);
                        }
                    }
                    MDLog.d("testWidgetSize", "widgetClass:" + widgetClass + ", size:" + widgetSize);

                    RequestBuilder imageRequest = Glide.with(context).asBitmap().override(widgetSize, widgetSize).load(CommonKt.stringOrDefault(feedModel.getImg(), null, 1));
                    Intrinsics.checkNotNullExpressionValue(imageRequest, "with(context).asBitmap().override(feedSize, feedSize)\n                .load(feedModel.img.safe())");
                    if (!transforms.isEmpty()) {
                        imageRequest.transform(new MultiTransformation(transforms));
                    }
                    imageRequest.into(new BackgroundImageListener(appWidgetManager, widgetClass, context, feedModel));

                    // apply is called after load here, but it still adds the CircleCrop to this
                    // request before into starts it.
                    RequestBuilder avatarRequest = Glide.with(context).asBitmap().override(UIUtils.getPixels(60.0f)).load(CommonKt.stringOrDefault(feedModel.getUserAvatar(), null, 1)).apply(RequestOptions.bitmapTransform(new CircleCrop()));
                    avatarRequest.into(new AvatarImageListener(appWidgetManager, widgetClass, context, feedModel));

                    CharSequence pullText = CommonKt.stringOrDefault(feedModel.getPullText(), null, 1);
                    String timeDesc = CommonKt.stringOrDefault(feedModel.getTimeDesc(), null, 1);

                    // pullTextEmpty is true when the pull text is empty. In that case tvPullText is
                    // made invisible and its text is left unset.
                    boolean pullTextEmpty = !(pullText.length() > 0);
                    views.setViewVisibility(R.id.tvPullText, pullTextEmpty ? View.INVISIBLE : View.VISIBLE);
                    if (pullText.length() > 0) {
                        views.setTextViewText(R.id.tvPullText, pullText);
                    }
                    views.setTextViewText(R.id.tvDialogContent, timeDesc);

                    views.setInt(R.id.bgPullText, "setColorFilter", Color.parseColor(CommonKt.stringOr(feedModel.getBackgroundColor(), "#FFB1CB")));

                    // A partial update is used so these text and tint actions merge into the tree
                    // pushed above without replacing it.
                    appWidgetManager.partiallyUpdateAppWidget(widgetIds, views);
                    KvFacade.putGlobal("is_default_weight", Boolean.FALSE);
                }
            } else {
                // A missing feed and any type outside 3 to 11 are left to the singleton's
                // updateWidget.
                widgetUpdater.updateWidget(context, appWidgetManager, feedModel, widgetClass);
            }

            // Runs after every branch, the else branch included. A fresh RemoteViews carrying only
            // the click intent is merged by partial update, which sets the click target again
            // without clearing the images or text the branch pushed.
            app.util2.PhotoWidgetUpdater partialUpdater = app.util2.PhotoWidgetUpdater.instance;

            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
            Intrinsics.checkNotNullParameter(widgetClass, "widgetClass");

            int[] widgetIds = partialUpdater.getWidgetIds(appWidgetManager, widgetClass);
            if (!(widgetIds.length == 0)) {
                int widgetLayoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass);
                RemoteViews views = new RemoteViews(context.getPackageName(), widgetLayoutRes);
                views.setOnClickPendingIntent(R.id.tv_click_view, partialUpdater.createClickIntent(context, feedModel));
                appWidgetManager.partiallyUpdateAppWidget(widgetIds, views);
            }

        }

        // These values are taken after both widget classes are processed and describe what is now
        // shown, for later reads of the same keys.
        String imageUrl = CommonKt.stringOrDefault(feedModel == null ? null : feedModel.getImg(), null, 1);

        String avatarUrl = CommonKt.stringOrDefault(feedModel == null ? null : feedModel.getUserAvatar(), null, 1);

        // The type is stored as a decimal string, for example type 10 becomes "10".
        String feedTypeValue = String.valueOf(CommonKt.unboxIntOrDefault(feedModel == null ? null : feedModel.getType(), 0, 1));

        // These checks throw NullPointerException before any KV write if either string came back
        // null.
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        Intrinsics.checkNotNullParameter(avatarUrl, "avatarUrl");

        KvFacade.putGlobal("widget_cur_show_url", imageUrl);
        KvFacade.putGlobal("widget_cur_show_avatar_url", avatarUrl);
        KvFacade.putGlobal("widget_cur_feed_type", feedTypeValue);

        Integer currentType;
        if (feedModel == null) {
            currentType = null;
        } else {
            currentType = feedModel.getType();
        }

        // Worked cases: no feed gives true. Type 1 or 2 gives true only when the image string
        // passes StringUtils2.isValidUrl. Type 8 with 2 images gives true and with 3 gives false,
        // matching the type-8 branch that loads images only from three on. Any other type,
        // including 3 to 11 apart from 8, gives false.
        boolean isDefaultWeight = true;
        if (currentType == null) {
            isDefaultWeight = true;
        } else if ((currentType != null && currentType.intValue() == 1) || (currentType != null && currentType.intValue() == 2)) {
                isDefaultWeight = StringUtils2.isValidUrl(CommonKt.stringOrDefault(feedModel.getImg(), null, 1));
        } else if ((currentType != null && currentType.intValue() == 8)) {
            List<String> pullImages = feedModel.getPullImages();
            Integer imageCount = pullImages == null ? null : Integer.valueOf(pullImages.size());

          isDefaultWeight =  CommonKt.unboxIntOrDefault(imageCount, 0, 1) <= 2;
        } else {
            isDefaultWeight = false;
        }
        // This write comes after the loop, so it replaces any is_default_weight value the per-type
        // branches stored.
        KvFacade.putGlobal("is_default_weight", isDefaultWeight);


    }

    /**
     * Does nothing. updateWidgets keeps no fields or other state between calls that would need
     * releasing.
     */
    @Override
    public void onRelease() {
        // 空实现
    }
}
