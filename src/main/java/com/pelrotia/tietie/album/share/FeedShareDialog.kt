package com.pelrotia.tietie.album.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.kit.base.lang.text.nullToEmpty
import app.share.dialog.ShareClickAction
import app.share.dialog.ShareDialogActionHandler
import app.main.core.databinding.FeedShareBinding
import app.grid.spacing.EdgeSpacingDecoration
import app.feed.share.ShareData
import app.feed.share.ShareWrapper
import app.main.core.ui.color.parseColor
import app.util2.ShareHelper
import com.pelrotia.tietie.util.dismissSafely
import app.util2.setThrottledClickListener
import app.view.widget.MainAlertDialogBuilder
import common.toast.ToastUtil
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.common.share.view.ShareListView

/**
 * Build this through create(), which sets every field. Without it both lists are null and hidden,
 * and nothing is tracked.
 */
class FeedShareDialog : BaseBottomSheetFragment() {

    private var title: String? = null

    private var shareList: List<ShareWrapper>? = null

    var filter: ((ShareData) -> Boolean)? = null

    private var subShareList: List<ShareWrapper>? = null

    private var onShareCallback: ((String, String) -> Unit)? = null

    var logData: LogData? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FeedShareBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Tracking runs only when logData is set. Null fields are sent as empty strings.
        logData?.also {
            ShareHelper.trackShareWindow(it.id.nullToEmpty(), it.source.nullToEmpty(), it.propId.nullToEmpty(),it.recommend_type.nullToEmpty(),it.owner.nullToEmpty())
        }

        // A null or empty list hides the row and its divider. An empty but non-null list still
        // gets bound below while hidden.
        if (shareList.isNullOrEmpty()) {
            (binding as FeedShareBinding).rvShare.visibility = View.GONE
            (binding as FeedShareBinding).vShareLine.visibility = View.GONE
        }
        shareList?.let {
            (binding as FeedShareBinding).rvShare.addItemDecoration(EdgeSpacingDecoration(12.dpToPx(), 12.dpToPx()))
            (binding as FeedShareBinding).rvShare.options = ShareListView.Options(
                layoutType = 1,
                textSize = 12.dpToPx(),
                textColor = "#ccffffff".parseColor()
            )
            (binding as FeedShareBinding).rvShare.setShareData(it)
            (binding as FeedShareBinding).rvShare.setOnItemClickListener(
                ShareClickAction(
                    this
                )
            )
        }
        // Same rule for the secondary row. Its clicks go to ShareDialogActionHandler, not
        // ShareClickAction.
        if (subShareList.isNullOrEmpty()) {
            (binding as FeedShareBinding).rvSub.visibility = View.GONE
            (binding as FeedShareBinding).vSubLine.visibility = View.GONE
        }
        subShareList?.let {
            (binding as FeedShareBinding).rvSub.addItemDecoration(EdgeSpacingDecoration(12.dpToPx(), 12.dpToPx()))
            (binding as FeedShareBinding).rvSub.options = ShareListView.Options(
                layoutType = 1,
                textSize = 12.dpToPx(),
                textColor = "#ccffffff".parseColor()
            )
            (binding as FeedShareBinding).rvSub.setShareData(it)
            (binding as FeedShareBinding).rvSub.setOnItemClickListener(ShareDialogActionHandler(this))
        }
        (binding as FeedShareBinding).tvShareTitle.text = title
        (binding as FeedShareBinding).tvCancel.setThrottledClickListener {
            dismissSafely()
        }
    }

    /**
     * Choices are matched by their label text, so any change to a label must also be made in the
     * when. The second callback argument is always "".
     */
    fun showOwnerMenu() {
        activity?.let { activity ->
            val options = arrayOf("设为仅自己可见", "确认删除", "取消")
            MainAlertDialogBuilder(activity)
                .setItems(options) { di, i ->
                    when (options[i]) {
                        "设为仅自己可见" -> onShareCallback?.invoke("only_self_visible", "")
                        "确认删除" -> onShareCallback?.invoke("delete", "")
                    }
                    // Every choice closes the menu, including "取消" and the unmatched ones.
                    di.dismiss()
                }
                .show()
        }
    }

    /**
     * Choices are matched by their label text, so a label and its branch must change together.
     */
    fun showReportMenu() {
        activity?.let { activity ->
            val options = arrayOf("举报", "取消")
            MainAlertDialogBuilder(activity)
                .setItems(options) { di, i ->
                    when (options[i]) {
                        "举报" -> ToastUtil.show("已举报", 0)
                    }
                    di.dismiss()
                }
                .show()
        }
    }

    companion object {
        /**
         * @param shareList 分享列表
         */
        fun create(
            title: String,
            shareList: MutableList<ShareWrapper>,
            filter: ((ShareData) -> Boolean)? = null,
            subShareList: MutableList<ShareWrapper>? = null,
            onShareCallback: ((String, String) -> Unit)? = null,
            logData: LogData
        ): FeedShareDialog {
            // shareList is required here, so dialogs built this way never have a null main list.
            val dialog = FeedShareDialog()
            dialog.title = title
            dialog.shareList = shareList
            dialog.filter = filter
            dialog.subShareList = subShareList
            dialog.onShareCallback = onShareCallback
            dialog.logData = logData
            return dialog
        }
    }

}
