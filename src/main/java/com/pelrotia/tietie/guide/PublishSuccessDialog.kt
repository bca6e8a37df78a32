/*
 * Shows the post-publish sheet, which has a horizontal row of share channels, a poster image built
 * from remote pictures, and a server report of the sheet's type. initView fills the channel list,
 * starts the poster build through RecordCallback, shrinks the poster view after layout if space is
 * short, and launches the report on a background scope. initPicView blocks on Glide loads, draws
 * everything onto one bitmap and posts it to the main looper, where setPosterBitmap stores it and
 * sets hasPoster. onDestroyView recycles that bitmap and clears the shared ShareInfoHolder.info.
 */
package com.pelrotia.tietie.guide

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.queue.DialogDispatcher
import app.guide.PublishShareAdapter
import app.guide.PublishSuccessDismissListener
import app.guide.ShareInfoHolder
import app.album.ShareGuideModel
import app.share.QqFriendsChannel
import app.share.QqZoneChannel
import app.share.SaveToAlbumItem
import app.share.ShareModel
import app.share.SharePublishHelper
import app.share.WxCircleChannel
import app.share.WxFriendsChannel
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import app.common.coroutine.AppDispatchers
import app.camera.action.TietieApi
import app.di.RetrofitUtil
import common.thread.RecordCallback
import app.list.ChatAdapter2
import app.common2.AppUtilsKt
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import app.ext.safe
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.databinding.FragmentPublishSuccessBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Success sheet after publishing. It shows share channels and a poster composed from a background,
 * the post image, a QR code of the invite URL and, for feedType 2, a play icon.
 */
class PublishSuccessDialog constructor(@JvmField val fragmentManager: FragmentManager? = null) :
    BaseAnimDialogFragment<FragmentPublishSuccessBinding>() {

    /**
     * Read in initView and while building the poster, so it must be set before the view is
     * created; dialogType, bgUrl, imageUrl, inviteUrl and feedType are used.
     */
    @JvmField
    var shareInfo: ShareGuideModel? = null

    /**
     * Held by this dialog once setPosterBitmap sets it; recycled and nulled in onDestroyView.
     */
    @JvmField
    var posterBitmap: Bitmap? = null

    /**
     * Becomes true only when a poster was drawn and posted; a failed build leaves it false.
     */
    @JvmField
    var hasPoster = false

    private var shareAdapter = ChatAdapter2()

    @JvmField
    val shareChannelList = SharePublishHelper()

    /**
     * The poster's 250:305 ratio is reused when adjustPosterSize shrinks the image view.
     */
    private val posterWidth = UIUtils.getPixels(250F)
    private val posterHeight = UIUtils.getPixels(305F)

    /**
     * The thumbnail is drawn into a square of this side at a fixed offset inside the poster.
     */
    private val thumbnailSize = UIUtils.getPixels(222F)

    /**
     * Side of the QR bitmap, also passed to the encoder as the requested matrix size.
     */
    private val qrCodeSize = UIUtils.getPixels(62F)
    override fun onDestroyView() {
        super.onDestroyView()
        // Recycling frees the pixel memory at once, and nulling the field stops later use of the
        // recycled bitmap.
        posterBitmap?.also {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        posterBitmap = null
        // ShareInfoHolder.info is state outside this dialog, so it is cleared together with the
        // view.
        ShareInfoHolder.info = null
        AppUtilsKt.setFlagDefault(DialogDispatcher.priorityQueue, false, 1, null)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPublishSuccessBinding {
        return FragmentPublishSuccessBinding.inflate(inflater)
    }

    override fun initView() {
        DialogDispatcher.resume()
        viewBinding.emptyTouchView.setThrottledClickListener(
            onClick = PublishSuccessDismissListener(this)
        )

        // A fresh adapter is made on each initView call, so the items and the event hook below
        // attach to it once.
        shareAdapter = ChatAdapter2()


        viewBinding.rvShare.adapter = shareAdapter
        viewBinding.rvShare.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Four share channels plus a fifth item built with no ShareModel.
        shareAdapter.setItems(
            mutableListOf(
                SaveToAlbumItem(
                    ShareModel(
                        "https://cdn.example/s1/share_friend_circle.png",
                        "朋友圈",
                        WxCircleChannel()
                    )
                ),
                SaveToAlbumItem(
                    ShareModel(
                        "https://cdn.example/s1/share_wechat.png",
                        "微信",
                        WxFriendsChannel()
                    )
                ),
                SaveToAlbumItem(
                    ShareModel(
                        "https://cdn.example/s1/share_qq_zone.png",
                        "QQ空间",
                        QqZoneChannel()
                    )
                ),
                SaveToAlbumItem(
                    ShareModel(
                        "https://cdn.example/s1/share_qq.png",
                        "QQ",
                        QqFriendsChannel()
                    )
                ),
                SaveToAlbumItem(null)
            )
        )
        // Clicks on SaveToAlbumHolder views go to PublishShareAdapter, which holds this dialog.
        shareAdapter.addEventHook(
            PublishShareAdapter(
                this,
                SaveToAlbumItem.SaveToAlbumHolder::class.java
            )
        )

        // initPicView waits on Glide futures and posts its result to the main looper itself, so
        // nothing here waits for the poster.
        RecordCallback.execute(2) {
            initPicView()
        }
        // Posted so both heights are read after the container is laid out; before layout they are
        // zero.
        viewBinding.rlContainer.post {
            adjustPosterSize()
        }

        val type = shareInfo?.dialogType.safe()
        // The report runs in its own scope, not bound to this dialog, so dismissing the dialog
        // does not cancel it.
        CoroutineScope(AppDispatchers.background()).launch {
            handlePublishSuccess(type)
        }

        val map = mapOf("source" to shareInfo?.dialogType.safe())
        runCatching {
            if (map.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in map) {
                    json.put(key, value)
                }
            }
            EventTracker.track("publish_suc_page_show", map)
        }
    }


    private fun initPicView() {
        runBlocking {
            // Any failure in loading, encoding or drawing ends the block silently; no poster is
            // shown and hasPoster stays false.
            runCatching {
                // 背景图
                val bgImage = Glide.with(viewBinding.ivSharePic).asBitmap()
                    .override(posterWidth, posterHeight)
                    .load(shareInfo?.bgUrl)
                    .submit()
                    .get()
                // 主图
                val thumbImage = Glide.with(viewBinding.ivSharePic).asBitmap()
                    .override(thumbnailSize)
                    .load(shareInfo?.imageUrl)
                    .submit()
                    .get()
                // 二维码
                val qrMatrix = QRCodeWriter().encode(
                    shareInfo?.inviteUrl.safe(), BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize,
                    mapOf(EncodeHintType.MARGIN to 0)
                )
                // Each matrix cell becomes one pixel, black when set. MARGIN 0 stops the encoder
                // from adding a quiet-zone border, so the code fills the whole square.
                val qrCode = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.RGB_565)
                for (x in 0 until qrCode.width) {
                    for (y in 0 until qrCode.height) {
                        qrCode.setPixel(x, y, if (qrMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }

                // 底板图象
                val paint = Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                }
                // ARGB_8888 cleared to transparent, so any area that no image covers stays
                // see-through.
                val poster = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(poster)
                canvas.drawColor(Color.TRANSPARENT)
                val thumbnailX = UIUtils.getPixels(14F)
                val thumbnailY = UIUtils.getPixels(69F)

                // The thumbnail is drawn first and the background over it, so the photo shows only
                // where the background is transparent. Swapping the two draws would put the photo
                // on top of the background.
                canvas.drawBitmap(
                    thumbImage, Rect(
                        0, 0, thumbImage.width,
                        thumbImage.height
                    ),
                    Rect(
                        thumbnailX, thumbnailY, thumbnailX + thumbnailSize, thumbnailY + thumbnailSize
                    ), paint
                )
                canvas.drawBitmap(
                    bgImage, Rect(0, 0, bgImage.width, bgImage.height),
                    Rect(0, 0, posterWidth, posterHeight), paint
                )
                // The QR code's right and bottom edges sit UIUtils.getPixels(19F) in from the
                // poster's edges, and the destination Rect scales the bitmap into a qrCodeSize
                // square.
                val qrMarginRight = posterWidth - UIUtils.getPixels(19F)
                val qrMarginBottom = posterHeight - UIUtils.getPixels(19F)
                canvas.drawBitmap(
                    qrCode, Rect(0, 0, qrCode.width, qrCode.height),
                    Rect(
                        qrMarginRight - qrCodeSize,
                        qrMarginBottom - qrCodeSize,
                        qrMarginRight,
                        qrMarginBottom
                    ), paint
                )
                if (shareInfo?.feedType == 2) {
                    // 播放icon
                    val res = resources

                    val playIconWidth = UIUtils.getPixels(24F)
                    val playIconHeight = UIUtils.getPixels(25F)
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }

                    // This first decode only reads the size into outWidth. If the icon is wider
                    // than playIconWidth, setting inDensity to outWidth and inTargetDensity to
                    // playIconWidth scales the second decode by their ratio; for example, outWidth
                    // 96 with playIconWidth 48 decodes at half size.
                    BitmapFactory.decodeResource(res, R.drawable.ic_video_play, options)
                    if (options.outWidth > playIconWidth) {
                        options.inTargetDensity = playIconWidth
                        options.inDensity = options.outWidth
                    }
                    options.inJustDecodeBounds = false
                    options.inMutable = true
                    val playIcon = BitmapFactory.decodeResource(res, R.drawable.ic_video_play, options)

                    // The icon is stretched into a fixed 24 by 25 rect at this offset, whatever
                    // size it was decoded at.
                    val playIconMarginLeft = UIUtils.getPixels(113F)
                    val playIconMarginTop = UIUtils.getPixels(167.5F)

                    canvas.drawBitmap(
                        playIcon, Rect(0, 0, playIcon.width, playIcon.height),
                        Rect(
                            playIconMarginLeft,
                            playIconMarginTop,
                            playIconMarginLeft + playIconWidth,
                            playIconMarginTop + playIconHeight
                        ), paint
                    )
                }
                // Views may only be touched on the main thread, so the finished poster is handed
                // over through the main looper.
                Handler(Looper.getMainLooper()).post {
                    setPosterBitmap(poster)
                }
            }
        }
    }

    private fun setPosterBitmap(bitmap: Bitmap) {
        viewBinding.ivSharePic.setImageBitmap(bitmap)
        posterBitmap = bitmap
        hasPoster = true
    }

    private fun adjustPosterSize() {
        val contentHeight = viewBinding.rlContainer.height
        val rootHeight = viewBinding.root.height

        // At least this much space must stay free between the container's height and the root's
        // height.
        val freeHeight = UIUtils.getPixels(50F)
        // 可用高度不足时，缩小图片大小
        if (rootHeight - contentHeight < freeHeight) {
            val params = viewBinding.ivSharePic.layoutParams
            // Shrinks the poster by the shortfall and keeps its ratio. For example, root 1000,
            // container 980 and free 50 leave a gap of 20, which is less than 50; with
            // posterHeight 610 and posterWidth 500, the target is 610 - (980 - 950) = 580 high and
            // 580 × 500 / 610 ≈ 475 wide.
            val targetHeight = posterHeight - (contentHeight - (rootHeight - freeHeight))
            val targetWidth = targetHeight * 1f * posterWidth / posterHeight
            params.height = targetHeight
            params.width = targetWidth.toInt()
            viewBinding.ivSharePic.layoutParams = params
        }
    }
}

/** Reports to the server that the share guide of this type was shown; a failure is dropped. */
suspend fun handlePublishSuccess(type: String) {
    runCatching { RetrofitUtil.create(TietieApi::class.java).reportPopup(type) }
}
