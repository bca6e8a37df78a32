/*
 * Renders the app's small and medium photo home-screen widgets, either from a feed item or from a
 * bitmap that has already been decoded, and offers helpers to count, pin and open them.
 * updateWidget first pushes a full layout update, then a partial update with visibilities and
 * click targets. It then starts Glide loads whose private CustomTarget classes each re-query the
 * widget ids and apply one more partial update when their bitmap arrives. loadWidgetImages follows
 * the same full-then-partial order for a background and a list of covers. Sizes, corner radii and
 * layouts are chosen per provider class. The object keeps no feed state between calls, only a
 * volatile flag.
 */
package app.util2

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

import app.text.StringUtils2
import app.common.context.AppContextHolder
import app.storage.kv.DataStoreStorageKt
import app.ext.safe
import app.storage.kv.KvFacade
import app.ui.color.toColor
import app.widget.BaseWidgetProvider
import app.widget.helper.DeviceFlags
import app.feed.event.ReportEvent
import app.feed2.FeedPresenter
import app.image.transform.RoundedCornersTransform

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.galravan.mdlog.MDLog
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.FeedModel
import com.pelrotia.tietie.album.PullResp
import com.pelrotia.tietie.widget.PhotoAppWidgetMedium
import com.pelrotia.tietie.widget.PhotoAppWidgetSmall
import com.pelrotia.tietie.widget.helper.WidgetClickReceiver

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.min

/**
 * 照片小组件更新器
 */
object PhotoWidgetUpdater {
    /**
     * Exposes the singleton as a static field so Java callers can reach it as
     * PhotoWidgetUpdater.instance.
     */
    @JvmField val instance = this

    // ==================== 常量定义 ====================
    private val BG_CORNER_SIZE = UIUtils.getPixels(27f)
    /**
     * Used as both the width and the height of the circle-cropped avatar request in updateWidget.
     */
    @JvmField val AVATAR_ICON_SIZE = UIUtils.getPixels(35f)

    // ==================== 状态管理 ====================
    @Volatile
    private var widgetsInitialized = false

    /**
     * Order matters here. A full updateAppWidget with a fresh layout replaces every view, then a
     * partial update sets visibilities and click intents, and the async image targets later add
     * bitmaps on top. Doing the partial update before the full one would lose it. All instances of
     * widgetClass are updated together, and nothing happens when none are placed.
     */
    @Suppress("NewApi")
    // ==================== 公共方法 ====================
    /**
     * 更新照片小组件
     */
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, feedModel: FeedModel?, widgetClass: Class<out BaseWidgetProvider>) {
        val appWidgetIds = getWidgetIds(appWidgetManager, widgetClass)
        if (appWidgetIds.isEmpty()) return

        // The layout depends on both the feed and the provider class, and this same layoutRes is
        // handed to every image target so that their later partial updates use it.
        val layoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass)
        val baseRemoteView = RemoteViews(context.packageName, layoutRes)
        appWidgetManager.updateAppWidget(appWidgetIds, baseRemoteView)

        // A feed counts as an image feed whenever img is non-empty, and useDefaultCoverBg is its
        // exact opposite. So iv_photo and ll_cover_container are never visible together.
        val isVideoFeed = StringUtils2.isNotEmpty(feedModel?.img)
        val useDefaultCoverBg = StringUtils2.isEmpty(feedModel?.img)
        // A null feed yields a null likeStatus, which is not -1, so isLiked is true; showLike
        // still stays false in that case because isVideoFeed is false.
        val isLiked = feedModel?.likeStatus != -1
        val showLike = isVideoFeed && isLiked
        // The play icon needs all three conditions: an image, a non-empty video url, and type 2.
        val showVideoPlay = isVideoFeed && StringUtils2.isNotEmpty(feedModel?.video.safe()) && feedModel?.type == 2

        // showPetCover is passed to FeedWidgetTarget as animUnlike, where it selects the animated
        // unlike layout. It requires type 1 and likeEffect 1 on a small or medium widget.
        val likeEffectWorkShow = feedModel != null && feedModel.type == 1 && feedModel.likeEffect == 1
        val showPetCover = (widgetClass == PhotoAppWidgetSmall::class.java ||
                widgetClass == PhotoAppWidgetMedium::class.java) && likeEffectWorkShow

        val showOverlay = StringUtils2.isNotEmpty(feedModel?.overlay)
        // Stores globally whether the default cover is shown, overwriting the value from the
        // previous update each time.
        KvFacade.putGlobal("is_default_weight", useDefaultCoverBg)
        val remoteView = RemoteViews(context.packageName, layoutRes)
        remoteView.setViewVisibility(R.id.iv_photo, if (isVideoFeed) View.VISIBLE else View.GONE)
        remoteView.setViewVisibility(R.id.rlLike, if(showLike) View.VISIBLE else View.GONE)
        remoteView.setViewVisibility(R.id.ll_cover_container, if(useDefaultCoverBg) View.VISIBLE else View.GONE)
        remoteView.setViewVisibility(R.id.feedAvatarContainer, if(isVideoFeed) View.VISIBLE else View.GONE)
        remoteView.setViewVisibility(R.id.ivPlayVideo, if(showVideoPlay) View.VISIBLE else View.GONE)
        remoteView.setViewVisibility(R.id.ivOverlay, if(showOverlay) View.VISIBLE else View.GONE)

        val jumpDiyAlbumPi = createClickIntent(context, feedModel)
        remoteView.setOnClickPendingIntent(R.id.tv_click_view, jumpDiyAlbumPi)

        // A missing feed or likeStatus defaults to -1, so only an explicit 1 takes the liked path
        // below.
        val likeStatus = feedModel?.likeStatus.safe(-1)
        val feedId = feedModel?.id.safe()
        // 已点赞时点击点赞区域同样打开主页面
        val feedStatusPi = if (likeStatus == 1) jumpDiyAlbumPi else {
            if (widgetClass == PhotoAppWidgetSmall::class.java || widgetClass == PhotoAppWidgetMedium::class.java) {
                WidgetClickReceiver.buildLikePendingIntent(context, feedId)
            } else {
                WidgetClickReceiver.buildLikePendingIntent(context, feedId)
            }
        }
        remoteView.setOnClickPendingIntent(R.id.rlLike, feedStatusPi)

        // The partial update keeps what the full update above set and changes only the views
        // touched on remoteView.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteView)

        if(isVideoFeed) {
            // 异步加载封面图片
            val bitmapSize = when {
                // Square request size for the cover, capped per provider. If getPixels(140f)
                // returns 420 the small widget gets 400; if it returns 280 it gets 280.
                widgetClass == PhotoAppWidgetSmall::class.java -> min(UIUtils.getPixels(140f), 400)
                widgetClass == PhotoAppWidgetMedium::class.java -> min(UIUtils.getPixels(290f), 800)
                else -> min(UIUtils.getPixels(140f), 400) // 默认
            }

            MDLog.d("testWidgetSize", "widgetClass:$widgetClass, size:$bitmapSize")
            // 构建请求
            val requestBuilder = Glide.with(context).
                asBitmap()
                .override(bitmapSize, bitmapSize)
                .load(feedModel?.img.safe())

            // 根据微件类型添加特定转换
            val cornerRadius: Int = if (widgetClass == PhotoAppWidgetSmall::class.java) {
                // On Vivo the small widget gets a radius of 0, which makes the check below skip
                // the RoundedCorners transform.
                val forVivoSmallWidget = DeviceFlags.isVivo()
                if (forVivoSmallWidget) 0 else {
                    UIUtils.getPixels(20f)
                }
            } else if (widgetClass == PhotoAppWidgetMedium::class.java) {
                UIUtils.getPixels(20f)
            } else {
                UIUtils.getPixels(20f)
            }

            if (cornerRadius > 0) {
                requestBuilder.transform(RoundedCorners(cornerRadius))
            }

            // 加载图片
            requestBuilder.into(FeedWidgetTarget(context, widgetClass, appWidgetManager, layoutRes, showLike, feedModel, showPetCover))

            // 加载头像
            val iconSize = AVATAR_ICON_SIZE
            // The avatar loads in parallel with the cover, and its target sets only ivFeedAvatar,
            // so either bitmap may reach the widget first.
            Glide.with(context)
                .asBitmap()
                .override(iconSize, iconSize)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .load(feedModel?.userAvatar)
                .into(AvatarImageTarget(appWidgetManager, widgetClass, context, layoutRes))
        }
        // 其中需要根据微件类型显示overlay小图
        val overlay = if (widgetClass == PhotoAppWidgetSmall::class.java) {
            // The small provider takes its overlay url from overlaySmall; every other class uses
            // overlay.
            feedModel?.overlaySmall
        } else {
            feedModel?.overlay
        }
        // The overlay is loaded regardless of whether the feed has an image.
        if(StringUtils2.isNotEmpty(overlay)) {
            // 异步加载封面图片
            val bitmapSize = when {
                widgetClass == PhotoAppWidgetSmall::class.java -> min(UIUtils.getPixels(140f), 400)
                widgetClass == PhotoAppWidgetMedium::class.java -> min(UIUtils.getPixels(290f), 800)
                else -> min(UIUtils.getPixels(140f), 400) // 默认
            }

            MDLog.d("testWidgetSize", "widgetClass:$widgetClass, size:$bitmapSize")
            // 构建请求
            val requestBuilder = Glide.with(context).
            asBitmap()
                .override(bitmapSize)
                .load(overlay)

            // 根据微件类型添加特定转换
            val cornerRadius: Int = (if (widgetClass == PhotoAppWidgetSmall::class.java) {
                val forVivoSmallWidget = DeviceFlags.isVivo()
                if (forVivoSmallWidget) 0 else {
                    UIUtils.getPixels(20f)
                }
            } else if (widgetClass == PhotoAppWidgetMedium::class.java) {
                UIUtils.getPixels(20f)
            } else {
                UIUtils.getPixels(20f)
            }) - UIUtils.getPixels(1f)

            if (cornerRadius > 0) {
                requestBuilder.transform(RoundedCorners(cornerRadius))
            }

            // 加载图片
            requestBuilder.into(OverlayImageTarget(appWidgetManager, widgetClass, context, layoutRes))
        }
    }

    /**
     * 取创建时间最新的一条
     */
    fun getLatestFeed(pullResp: PullResp?): FeedModel? {
        // Picks the feed with the largest createAt in one linear scan. The strict comparison keeps
        // the earliest list entry when createAt values tie. A null response or an empty list
        // yields null.
        var result: FeedModel? = null
        val list = pullResp?.list
        if (!list.isNullOrEmpty()) {
            var latest = list[0]
            for (feed in list) {
                if (feed.createAt > latest.createAt) {
                    latest = feed
                }
            }
            result = latest
        }
        return result
    }

    /**
     * Ids of placed medium widgets, looked up with the application context from AppContextHolder
     * rather than a passed-in one.
     */
    fun getMediumWidgetIds(appWidgetManager: AppWidgetManager): IntArray {
        return appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.context, PhotoAppWidgetMedium::class.java))
    }

    /**
     * The same lookup for the small provider; getWidgetCount adds the two results.
     */
    fun getSmallWidgetIds(appWidgetManager: AppWidgetManager): IntArray {
        return appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.context, PhotoAppWidgetSmall::class.java))
    }

    /**
     * Pushes one bitmap into iv_photo of every placed small and medium widget. The bitmap is
     * scaled to a fixed square and masked to rounded corners. A remote config switch chooses
     * between the loop below and the branch with fixed layout ids.
     */
    fun refreshWidgetsWithBitmap(bitmap: Bitmap) {
        // This flag is only ever set to true in this object and is never reset here.
        if (!widgetsInitialized) {
            widgetsInitialized = true
        }

        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.context)

        // With the switch at 1, which is also the default when unset, both providers go through
        // one loop using the layout resolved for a type-2 feed. Any other value takes the branch
        // below, which uses fixed layout ids.
        if(DataStoreStorageKt.getInt("config_v2_sp_91_android_widget_v2_switch", 1) == 1) {
            val classList = listOf(
                PhotoAppWidgetSmall::class.java,
                PhotoAppWidgetMedium::class.java
            )
            for (widgetClass in classList) {
                val isSmallWidget = widgetClass == PhotoAppWidgetSmall::class.java
                
                val appWidgetIds: IntArray = getWidgetIds(appWidgetManager, widgetClass)
                
                // These are fixed square sizes, not the capped getPixels sizes that updateWidget
                // uses.
                val size = if (isSmallWidget) 400 else 800
                val layoutRes = LayoutResolver.getLayoutId(FeedModel(type = 2), widgetClass)
                if (appWidgetIds.isNotEmpty()) {
                    // Scaling ignores aspect ratio. A 1000×500 bitmap scaled to 800 gets factors
                    // 0.8 and 1.6 and becomes 800×800. A zero width or height, or a createBitmap
                    // that throws, falls back to the unscaled input.
                    val newBitmap = if (bitmap.width != 0 && bitmap.height != 0) {
                        try {
                            val matrix = Matrix()
                            val scaleWidth = 1f * size / bitmap.width
                            val scaleHeight = 1f * size / bitmap.height
                            matrix.postScale(scaleWidth, scaleHeight)
                            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            bitmap
                        }
                    } else {
                        bitmap
                    }

                    val roundPx = UIUtils.getPixels(20f).toFloat()
                    // A fresh ARGB_8888 bitmap has an alpha channel, so the corners outside the
                    // rounded rect stay transparent.
                    val output = Bitmap.createBitmap(newBitmap.width, newBitmap.height, Bitmap.Config.ARGB_8888)

                    val canvas = Canvas(output)
                    val paint = Paint()
                    paint.isAntiAlias = true
                    val rect = Rect(0, 0, newBitmap.width, newBitmap.height)
                    val rectF = RectF(rect)

                    canvas.drawARGB(0x00, 0x00, 0x00, 0x00)
                    // The round rect acts as a mask. With SRC_IN, the bitmap drawn next keeps only
                    // the pixels where the mask is opaque, which gives corners of radius roundPx.
                    canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    canvas.drawBitmap(newBitmap, rect, rect, paint)

                    // Each widget id gets its own partial update, and all of them share the same
                    // output bitmap.
                    for (appWidgetId in appWidgetIds) {
                        val remoteViews = RemoteViews(AppContextHolder.getPackageName(), layoutRes)
                        remoteViews.setImageViewBitmap(R.id.iv_photo, output)
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                    }
                }
            }
        } else {
            // In this branch medium widgets always get rounded corners and the photo_widget_medium
            // layout, whatever the feed.
            val appWidgetIds = getMediumWidgetIds(appWidgetManager)
            if (appWidgetIds.isNotEmpty()) {
                val size = 800
                val newBitmap = if (bitmap.width != 0 && bitmap.height != 0) {
                    try {
                        val matrix = Matrix()
                        val scaleWidth = 1f * size / bitmap.width
                        val scaleHeight = 1f * size / bitmap.height
                        matrix.postScale(scaleWidth, scaleHeight)
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bitmap
                    }
                } else {
                    bitmap
                }

                val roundPx = UIUtils.getPixels(20f).toFloat()
                val output = Bitmap.createBitmap(newBitmap.width, newBitmap.height, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(output)
                val paint = Paint()
                paint.isAntiAlias = true
                val rect = Rect(0, 0, newBitmap.width, newBitmap.height)
                val rectF = RectF(rect)

                canvas.drawARGB(0x00, 0x00, 0x00, 0x00)
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(newBitmap, rect, rect, paint)

                for (appWidgetId in appWidgetIds) {
                    val remoteViews = RemoteViews(AppContextHolder.getPackageName(), R.layout.photo_widget_medium)
                    remoteViews.setImageViewBitmap(R.id.iv_photo, output)
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }
            }

            val smallAppWidgetIds = getSmallWidgetIds(appWidgetManager)
            if (smallAppWidgetIds.isNotEmpty()) {
                // Small widgets here get a 400 square before the optional rounding.
                val size = 400
                val newBitmap = if (bitmap.width != 0 && bitmap.height != 0) {
                    try {
                        val matrix = Matrix()
                        val scaleWidth = 1f * size / bitmap.width
                        val scaleHeight = 1f * size / bitmap.height
                        matrix.postScale(scaleWidth, scaleHeight)
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bitmap
                    }
                } else {
                    bitmap
                }

                // This local shadows the parameter. On Vivo it holds the scaled bitmap without
                // rounding, which goes with the photo_widget_small_vivo layout chosen below.
                val bitmap: Bitmap? = if (!DeviceFlags.isVivo()) {
                    val roundPx = UIUtils.getPixels(20f).toFloat()
                    val output = Bitmap.createBitmap(newBitmap.width, newBitmap.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(output)
                    val paint = Paint()
                    paint.isAntiAlias = true
                    val rect = Rect(0, 0, newBitmap.width, newBitmap.height)
                    val rectF = RectF(rect)

                    canvas.drawARGB(0x00, 0x00, 0x00, 0x00)
                    canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    canvas.drawBitmap(newBitmap, rect, rect, paint)
                    output
                } else {
                    newBitmap
                }

                for (appWidgetId in smallAppWidgetIds) {
                    val layoutRes = if (DeviceFlags.isVivo()) R.layout.photo_widget_small_vivo else R.layout.photo_widget_small
                    val remoteViews = RemoteViews(AppContextHolder.getPackageName(), layoutRes)
                    remoteViews.setImageViewBitmap(R.id.iv_photo, bitmap)
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }
            }
        }
    }

    /**
     * 返回桌面
     */
    fun goToHome(activity: Activity) {
        // Sends an ACTION_MAIN intent with CATEGORY_HOME to bring the launcher to the front.
        // runCatching swallows any failure, such as no activity resolving the intent.
        runCatching {
            val home = Intent("android.intent.action.MAIN")
            // NEW_TASK lets the launcher activity start in its own task.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            home.addCategory("android.intent.category.HOME")
            activity.startActivity(home)
        }
    }

    /**
     * EventBus delivers each ReportEvent on the main thread. The handler only asks FeedPresenter
     * for the latest feed, with source "push".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReportEvent) {
        FeedPresenter.INSTANCE.getLatestFeed("push")
    }

    /**
     * 创建点击事件PendingIntent
     */
    fun createClickIntent(
            context: Context,
            feedModel: FeedModel?
    ): PendingIntent {
        // Every click opens MainActivity with from=clickWidget. The other extras are added only
        // when present, so a null feed gives an intent carrying just that one extra.
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("from", "clickWidget")
            feedModel?.let { model ->
                if (model.clickGoto.safe().isNotEmpty()) {
                    putExtra("key_goto", model.clickGoto?.safe())
                }
                // The type extra is added only when type is non-null.
                model.type?.let { putExtra("type", model.type.safe()) }
                if(model.petState.safe().isNotEmpty()) {
                    putExtra("petState", model.petState.safe())
                }
            }
        }

        // The request code is derived from the feed id so each feed gets its own PendingIntent,
        // since Intent matching ignores extras. FLAG_UPDATE_CURRENT refreshes its extras.
        return PendingIntent.getActivity(context, feedModel?.id.safe().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The feed's text and the click target, set into a partial update of a widget's layout.
     */
    fun applyFeed(context: Context, remoteViews: RemoteViews, feedModel: FeedModel?, widgetClass: Class<out BaseWidgetProvider>) {
        // INVISIBLE rather than GONE keeps the text's space in the layout when pullText is empty.
        // Nothing is sent here: the caller must pass remoteViews to AppWidgetManager itself.
        val pullText = feedModel?.pullText.safe()
        remoteViews.setViewVisibility(R.id.tvPullText, if (pullText.isEmpty()) View.INVISIBLE else View.VISIBLE)
        remoteViews.setTextViewText(R.id.tvPullText, pullText)
        remoteViews.setOnClickPendingIntent(R.id.tv_click_view, createClickIntent(context, feedModel))
    }

    /**
     * The image targets call this again when their bitmap arrives, so each update reaches the
     * widgets that are placed at that moment.
     */
    fun getWidgetIds(appWidgetManager: AppWidgetManager, widgetClazz: Class<out BaseWidgetProvider>):IntArray {
        return appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.context, widgetClazz))
    }

    /**
     * SIZE_ORIGINAL here leaves the pixel size to the override set on the request. When the bitmap
     * is ready, the target writes only ivFeedAvatar and leaves all other views as they were.
     */
    private class AvatarImageTarget(val manager: AppWidgetManager,
                                   private val widgetClassName: Class<out BaseWidgetProvider>,
                                   private val context: Context,
                                   private val layoutId: Int
    ) : CustomTarget<Bitmap>(
        Target.SIZE_ORIGINAL,
        Target.SIZE_ORIGINAL
    ) {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            // Ids are read at delivery time, not captured at request time, so widgets placed or
            // removed during the load are handled.
            val appWidgetIds: IntArray = getWidgetIds(manager, widgetClassName)
            val remoteViews = RemoteViews(context.packageName, layoutId)
            remoteViews.setImageViewBitmap(R.id.ivFeedAvatar, resource)
            manager.partiallyUpdateAppWidget(appWidgetIds, remoteViews)
        }

        /**
         * Nothing is reset when the load is cleared, so the widget keeps the last avatar it was
         * sent.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Once the cover bitmap arrives, applies the cover, like mask, like button layout, feed text
     * and pet animation in a single partial update. animUnlike comes from showPetCover in
     * updateWidget.
     */
    private class FeedWidgetTarget(private val context: Context, private val widgetClass: Class<out BaseWidgetProvider>, private val manager: AppWidgetManager, private val layoutId: Int, private val showLike: Boolean,private val feed: FeedModel?, private val animUnlike: Boolean) : CustomTarget<Bitmap>(
        Target.SIZE_ORIGINAL,
        Target.SIZE_ORIGINAL
    ) {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            // The like mask drawable depends on the provider: one for Vivo small, one for regular
            // small, one for medium, and the small one as a fallback for any other class.
            val likeRes = when {
                widgetClass == PhotoAppWidgetSmall::class.java -> {
                    if (DeviceFlags.isVivo()) {
                        // vivo小号微件点赞图标单独设置
                        R.drawable.bg_like_vivo
                    } else {
                        // 普通小号微件点赞图标
                        R.drawable.bg_like_small
                    }
                }
                widgetClass == PhotoAppWidgetMedium::class.java -> {
                    // 中号微件点赞图标
                    R.drawable.bg_like
                }
                else -> {
                    R.drawable.bg_like_small
                }
            }

            // If the drawable can't be loaded or converted, the error is logged and the mask is
            // skipped, leaving iv_like_mask unchanged.
            var likeEffect =  runCatching {
                val drawable = ResourcesCompat.getDrawable(context.resources, likeRes, null)
                drawable?.toBitmap()
            }.onFailure {
                MDLog.printErrStackTrace("testRefresh", it)
            }.getOrNull()

            val appWidgetIds: IntArray = getWidgetIds(manager, widgetClass)
            val remoteViews = RemoteViews(context.packageName, layoutId)
            remoteViews.setImageViewBitmap(R.id.iv_photo, resource)
            if (likeEffect != null) {
                remoteViews.setImageViewBitmap(R.id.iv_like_mask, likeEffect)
            }

            var likeStatus = feed?.likeStatus.safe(-1)
            // rlLike's children are rebuilt only when showLike is true. removeAllViews runs first
            // so that repeated updates don't stack several like layouts.
            if (showLike) {
                remoteViews.removeAllViews(R.id.rlLike)
                // Status 1 shows the liked layout. Otherwise animUnlike picks the animated unlike
                // layout over the static one.
                if(likeStatus == 1) {
                    remoteViews.addView(R.id.rlLike, RemoteViews(context.packageName, R.layout.layout_widget_like))
                } else {
                    remoteViews.addView(R.id.rlLike, RemoteViews(context.packageName, if (animUnlike) R.layout.layout_widget_anim_unlike else R.layout.layout_widget_unlike))
                }
            }
            val pullText = feed?.pullText.safe()
            // GONE here, unlike INVISIBLE in applyFeed, frees the text's space when pullText is
            // empty.
            remoteViews.setViewVisibility(R.id.tv_feed_text, if(pullText.isNotEmpty()) View.VISIBLE else View.GONE)
            remoteViews.setTextViewText(R.id.tv_feed_text, pullText)
            // Runs before the send so that the pet animation goes out in the same partial update.
            addPetAnimLayout(context, remoteViews, feed, widgetClass)
            manager.partiallyUpdateAppWidget(appWidgetIds, remoteViews)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

    }

    /**
     * Writes only ivOverlay; its visibility was already decided in updateWidget before the load
     * started.
     */
    private class OverlayImageTarget(val manager: AppWidgetManager,
                                    private val widgetClassName:Class<out BaseWidgetProvider>,
                                    private val context: Context,
                                    private val layoutId: Int
    ) : CustomTarget<Bitmap>(
        Target.SIZE_ORIGINAL,
        Target.SIZE_ORIGINAL
    ) {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            val appWidgetIds: IntArray = getWidgetIds(manager, widgetClassName)
            val remoteViews = RemoteViews(context.packageName, layoutId)
            remoteViews.setImageViewBitmap(R.id.ivOverlay, resource)
            manager.partiallyUpdateAppWidget(appWidgetIds, remoteViews)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

    }

    /**
     * Clears rlAnimContainer first, so an empty or unknown petState removes any earlier animation.
     */
    private fun addPetAnimLayout(context: Context, remoteView: RemoteViews, feedModel: FeedModel?, widgetClass: Class<out BaseWidgetProvider>) {
        remoteView.removeAllViews(R.id.rlAnimContainer)
        val petState = feedModel?.petState.safe()
        if (petState.isNotEmpty()) {
            // The layout is found by name: petState "x" looks up "layout_anim_x_progressbar".
            // getIdentifier returns 0 when no such layout exists, and then nothing is added.
            val itemViewResId = context.getResources().getIdentifier("layout_anim_".plus(petState).plus("_progressbar"), "layout", context.getPackageName())
            if (itemViewResId != 0) {
                val subRemoteView = RemoteViews(context.getPackageName(), itemViewResId)
                remoteView.addView(R.id.rlAnimContainer, subRemoteView)
            }
        }
    }

    /**
     * Draws a solid rounded background and sends a full update with the title, subtitle,
     * background and click target. It then loads each cover url into the view at the same index of
     * imageViewIds. It returns early when no widget of widgetClass is placed.
     */
    fun loadWidgetImages(context: Context, appWidgetManager: AppWidgetManager, feedModel: FeedModel, widgetClass: Class<out BaseWidgetProvider>, coverImages: List<String>?, imageViewIds: List<Int>) {
        val appWidgetIds: IntArray = getWidgetIds(appWidgetManager, widgetClass)
        if (appWidgetIds.isEmpty()) {
            return
        }

        val layoutRes = LayoutResolver.getLayoutId(feedModel, widgetClass)

        val backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = feedModel.backgroundColor.safe("#5B463D").toColor()
        }

        // 根据微件类型设置 bitmap 大小
        val isSmall = widgetClass == PhotoAppWidgetSmall::class.java
        // The same capped square sizes that updateWidget uses for covers; the background bitmap is
        // drawn at exactly this size.
        val bitmapSize = when {
            widgetClass == PhotoAppWidgetSmall::class.java -> min(UIUtils.getPixels(140f), 400)
            widgetClass == PhotoAppWidgetMedium::class.java -> min(UIUtils.getPixels(290f), 800)
            else -> min(UIUtils.getPixels(140f), 400) // 默认
        }

        MDLog.d("testWidgetSize", "widgetClass:$widgetClass, size:$bitmapSize")

        // 创建一个基础背景 bitmap
        val bg = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bg)
        val radius = when {
            // A radius of 0 gives square background corners on the Vivo small widget.
            widgetClass == PhotoAppWidgetSmall::class.java -> if (DeviceFlags.isVivo())  0f else UIUtils.getPixels(20f).toFloat()
            widgetClass == PhotoAppWidgetMedium::class.java -> UIUtils.getPixels(20f).toFloat()
            else -> UIUtils.getPixels(20f).toFloat() // 默认
        }
        canvas.drawRoundRect(0f, 0f, bitmapSize.toFloat(), bitmapSize.toFloat(), radius, radius, backgroundPaint)

        // 预先加载好背景 bitmap 到 remoteViews
        val remoteView = RemoteViews(context.packageName, layoutRes).apply {
            setTextViewText(R.id.tvTitle, feedModel.pullText.safe())
            setTextViewText(R.id.tvSubtitle, feedModel.subtitle.safe())
            setImageViewBitmap(R.id.ivBackground, bg)
            // 设置点击事件
            val jumpDiyAlbumPi = createClickIntent(context, feedModel)
            setOnClickPendingIntent(R.id.tv_click_view, jumpDiyAlbumPi)
        }
        // The full update comes first, so the partial updates from ListImageTarget land on this
        // layout.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteView)

        // 现在逐个加载 cover images
        val coverSizePx = if (isSmall) {
            UIUtils.getPixels(50f)
        } else {
            UIUtils.getPixels(100f)
        }
        // Small widgets get getPixels(50f) squares with getPixels(8f) corners; every other class
        // gets getPixels(100f) squares with getPixels(20f) corners.
        val transformedCornerRadius = if (isSmall) {
            UIUtils.getPixels(8f)
        } else {
            UIUtils.getPixels(20f)
        }
        // MultiTransformation applies the list in order, so the optional RoundedCornersTransform
        // runs before RoundedCorners.
        val cornerTransforms = mutableListOf<Transformation<Bitmap>>()

        // 需要模糊时追加变换
        val blurEnabled = (feedModel.isBlur == 1)
        if (blurEnabled) {
            // Added only when isBlur is exactly 1.
            cornerTransforms.add(RoundedCornersTransform(25, 1f, 0x00000000, 4))
        }
        // cover images 圆角
        cornerTransforms.add(RoundedCorners(transformedCornerRadius))

        // Urls beyond imageViewIds are skipped: with 5 urls and 3 ids, indices 3 and 4 load
        // nothing. A null coverImages list loads nothing at all, and the background update above
        // still stands.
        coverImages?.forEachIndexed { index, url ->
            if (index > imageViewIds.lastIndex) {
                return@forEachIndexed
            }
            Glide.with(context)
                .asBitmap()
                .override(coverSizePx, coverSizePx)
                .transform(MultiTransformation(cornerTransforms))
                .load(url)
                .into(ListImageTarget(appWidgetManager, widgetClass, context, layoutRes, imageViewIds, index))
        }
    }

    /**
     * Counts placed small and medium widgets together; requestPinWidget uses this count.
     */
    fun getWidgetCount(): Int {
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.context)
        val mediumIds = getMediumWidgetIds(appWidgetManager)
        val smallIds = getSmallWidgetIds(appWidgetManager)
        return mediumIds.size + smallIds.size
    }

    /**
     * Returns false without asking when any small or medium widget is already placed, when the
     * launcher can't pin, or when any call throws. A true result only means the pin request was
     * sent, not that the user accepted it.
     */
    fun requestPinWidget(): Boolean {
        val count = getWidgetCount()
        if (count > 0) return false
        return try {
            val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.context)
            val myProvider = ComponentName(AppContextHolder.context, PhotoAppWidgetSmall::class.java)
            // On a successful pin the system sends this broadcast. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
            val intent = Intent("action.pin.widget")
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val pendingIntent = PendingIntent.getBroadcast(AppContextHolder.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                appWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent)
                true
            } else false
        } catch (e: Exception) { false }
    }

    /**
     * Keeps the index of its url so it writes into imageViewIds[index]. loadWidgetImages only
     * creates it for indices inside that list.
     */
    private class ListImageTarget(val manager: AppWidgetManager,
                                  private val widgetClassName:Class<out BaseWidgetProvider>,
                                  private val context: Context,
                                  private val layoutId: Int,
                                  private val imageViewIds: List<Int>,
                                  private val index: Int) : CustomTarget<Bitmap>(
        Target.SIZE_ORIGINAL,
        Target.SIZE_ORIGINAL
    ) {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            val appWidgetIds: IntArray = getWidgetIds(manager, widgetClassName)
            val remoteViews = RemoteViews(context.packageName, layoutId)
            remoteViews.setImageViewBitmap(imageViewIds[index], resource)
            manager.partiallyUpdateAppWidget(appWidgetIds, remoteViews)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

    }
}
