/*
 * Shows a share sheet for the item described by logData. initView reads the public texts and flags
 * to show or hide sections, fills a horizontal list of share channels and wires each button. The
 * share, album, visible and delete actions each call the optional listener first, then record a
 * click through ShareHelper with logData's id and source, and then dismiss the sheet. Cancel, the
 * empty area and an outside touch only close the sheet. The "more" path opens a separate alert
 * whose report choice does its own listener call and tracking.
 */
package com.pelrotia.tietie.share

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.StringUtils2
import app.storage.kv.getInt
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.share.LogData
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.databinding.FragmentDialogShareBinding
import app.util2.ShareHelper
import app.share.DouyinChannel
import app.share.GifChannel
import app.share.KuaishouChannel
import app.share.QqFriendsChannel
import app.share.QqZoneChannel
import app.share.ShareAdapter
import app.share.ShareModel
import app.share.WeiboChannel
import app.share.WxCircleChannel
import app.share.WxFriendsChannel
import com.pelrotia.tietie.util.dismissSafely
import app.grid.spacing.EdgeSpacingDecoration

open class ShareDialog(
    var logData: LogData
) : BaseAnimDialogFragment<FragmentDialogShareBinding>() {

    /**
     * onShareItemClick receives the adapter position. That position shifts by one when the GIF
     * entry is placed first.
     */
    interface OnShareActionListener {
        fun onShareItemClick(item: ShareModel, position: Int)
        fun onAlbum()
        fun onDelete()
        fun onReport()
        fun onVisible()
    }

    // 按钮点击事件
    var listener: OnShareActionListener? = null
    /**
     * These texts and flags are read only in initView, so they must be set before the view is
     * created for them to take effect.
     */
    var visibilityText = "谁可以看"
    var shareText = "分享给朋友"
    var canMore = false
    var canDelete = false
    var canVisible = false
    var gifShareEnabled = true
    /**
     * When false, this hides the channel list, its divider and the save button together.
     */
    var showShareOptions = true

    public override fun initView() {

        viewBinding.rvShare.visibility = if (showShareOptions) View.VISIBLE else View.GONE
        viewBinding.splitLine1.visibility = if (showShareOptions) View.VISIBLE else View.GONE
        viewBinding.btnSave.visibility = if (showShareOptions) View.VISIBLE else View.GONE

        viewBinding.tvVisible.text = visibilityText
        viewBinding.tvShareTitle.text = shareText

        viewBinding.rvShare.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding.rvShare.adapter = ShareAdapter(
            mutableListOf(
                ShareModel(
                    "https://s.cdn.example/s1/u/ehbehgfg/share_friend_circle.png",
                    "朋友圈",
                    WxCircleChannel()
                ),
                ShareModel(
                    "https://s.cdn.example/s1/u/ehbehgfg/share_wechat.png",
                    "微信",
                    WxFriendsChannel()
                ),
                ShareModel(
                    "https://s.cdn.example/s1/u/ehbehgfg/share_qq_zone.png",
                    "QQ空间",
                    QqZoneChannel()
                ),
                ShareModel(
                    "https://s.cdn.example/s1/u/ehbehgfg/share_qq.png",
                    "QQ",
                    QqFriendsChannel()
                ),
                ShareModel(
                    "https://s.cdn.example/s1/u/ehbehgfg/share_tiktok.png",
                    "抖音",
                    DouyinChannel()
                ),
                ShareModel(
                    "https://s.cdn.example/s1/u/ehbehgfg/share_fast_show.png",
                    "快手",
                    KuaishouChannel()
                ),
                ShareModel(
                    "https://s.cdn.example/s1/u/ehbehgfg/share_sina_weibo.png",
                    "微博",
                    WeiboChannel()
                )
            ).also { list ->
                if (gifShareEnabled && 1 == getInt("config_v2_sp_39_share_gif_on", 1)) {
                    // The GIF entry goes in at index 0, ahead of the seven channels. This happens
                    // only when gifShareEnabled is true and the stored config int equals 1. A
                    // missing value defaults to 1, so the entry appears unless the config holds
                    // another number. With the entry present, the first channel moves from
                    // position 0 to 1.
                    list.add(
                        0, ShareModel(
                            "https://s.cdn.example/s1/u/bcajcjihj/1667202072931-gif_share.png",
                            "分享表情包", GifChannel()
                        )
                    )
                }
            },
            ::handleShareClick
        )


        viewBinding.rvShare.addItemDecoration(
            EdgeSpacingDecoration(
                UIUtils.getPixels(12f),
                UIUtils.getPixels(15f),
                0,
                4
            )
        )

        // The scroll is posted to the view's queue, so it runs after the adapter and decoration
        // set above have been applied.
        viewBinding.rvShare.post(::scrollToTop)

        viewBinding.tvCancel.setOnClickListener(::onCancelClick)

        viewBinding.btnSave.setOnClickListener(::onAlbumClick)

        viewBinding.btnVisible.visibility = if (canVisible) View.VISIBLE else View.GONE
        viewBinding.btnVisible.setOnClickListener(::onVisibleClick)

        viewBinding.btnDel.visibility = if (canDelete) View.VISIBLE else View.GONE
        viewBinding.btnDel.setOnClickListener(::onDeleteClick)

        viewBinding.btnMore.visibility = if (canMore) View.VISIBLE else View.GONE
        viewBinding.btnMore.setOnClickListener(::onMoreClick)
        // Tapping the empty area dismisses the sheet without calling the listener or tracking
        // anything.
        viewBinding.emptyView.setOnClickListener(::onCloseClick)

        // 曝光埋点
        ShareHelper.INSTANCE.trackShareWindow(
            logData.id,
            logData.source,
            StringUtils2.nullToEmpty(logData.propId),
            StringUtils2.nullToEmpty(logData.recommend_type),
            null
        )

    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog object exists, so that both back and an outside touch
        // can cancel the sheet.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun scrollToTop() {
        viewBinding.rvShare.scrollToPosition(0)
    }

    /**
     * This is the adapter's click callback. The listener runs before tracking, and the sheet is
     * dismissed last.
     */
    private fun handleShareClick(item: ShareModel, position: Int) {
        listener?.onShareItemClick(item, position)

        // 埋点
        ShareHelper.INSTANCE.trackShareClick(
            StringUtils2.nullToEmpty(logData.id), logData.source, when (item.channelType) {
                is WxCircleChannel -> "wx_circle"
                is WxFriendsChannel -> "wx_friends"
                is QqZoneChannel -> "qq_zone"
                is QqFriendsChannel -> "qq_friends"
                is DouyinChannel -> "douyin"
                is KuaishouChannel -> "kuaishou"
                is WeiboChannel -> "weibo"
                is GifChannel -> "gif"
                // A channel type of null is tracked as "album", and any type not listed here is
                // tracked as an empty string.
                null -> "album"
                else -> ""
            }, null, null, null
        )
        this@ShareDialog.dismissSafely()
    }

    // 关闭分享弹窗
    private fun onCloseClick(view: View?) {
        this@ShareDialog.dismissSafely()
    }

    // 取消
    private fun onCancelClick(view: View?) {
        this@ShareDialog.dismissSafely()
    }

    // 保存到相册
    private fun onAlbumClick(view: View) {
        listener?.onAlbum()
        ShareHelper.INSTANCE.trackShareClick(logData.id, logData.source, "album", null, null, null)
        this@ShareDialog.dismissSafely()
    }

    // 可见范围
    private fun onVisibleClick(view: View) {
        listener?.onVisible()
        ShareHelper.INSTANCE.trackShareClick(logData.id, logData.source, "visible", null, null, null)
        this@ShareDialog.dismissSafely()
    }

    // 删除
    private fun onDeleteClick(view: View) {
        listener?.onDelete()
        ShareHelper.INSTANCE.trackShareClick(logData.id, logData.source, "delete", null, null, null)
        this@ShareDialog.dismissSafely()
    }

    // 更多
    private fun onMoreClick(view: View) {
        // 弹出工具列表
        activity?.let {
            // The alert is built on the host activity rather than on this fragment, so it stays
            // open after the sheet is dismissed below. When activity is null, no menu appears, but
            // the sheet still closes.
            val options = arrayOf("举报", "取消")
            val dialog = AlertDialog.Builder(it)
            dialog.setItems(options) { dialogInterface, which -> onOptionSelected(options, dialogInterface, which) }
            dialog.show()
        }
        this@ShareDialog.dismissSafely()
    }

    private fun onOptionSelected(
        options: Array<String>,
        dialogInterface: DialogInterface?,
        item: Int
    ) {
        // which indexes into options. Only the first entry triggers onReport and the "report"
        // tracking; the other entry just closes the alert.
        val itemStr = options[item]
        if (itemStr == "举报") {
            listener?.onReport()
            ShareHelper.INSTANCE.trackShareClick(logData.id, logData.source, "report", null, null, null)
        }
        // The alert is dismissed for either choice, including after a report.
        dialogInterface?.dismiss()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDialogShareBinding {
        return FragmentDialogShareBinding.inflate(inflater, container, false)
    }

    override fun getTheme(): Int {
        // This theme gives the dialog the half-screen style that the sheet is displayed with.
        return R.style.fragment_dialog_style_HalfDialog
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

}
