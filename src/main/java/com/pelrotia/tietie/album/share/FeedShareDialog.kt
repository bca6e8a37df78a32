/*
 * A bottom sheet that shows a title, a main and a secondary row of share targets, and a cancel
 * button. create fills the private fields that initView reads, so instances should come from
 * create rather than the bare constructor. initView reports the share window through ShareHelper
 * when logData is set, hides each row and its divider when its list is null or empty, and
 * otherwise styles the row and wires its clicks. showOwnerMenu and showReportMenu open item
 * dialogs; only the owner menu reports choices through onShareCallback.
 */
package com.pelrotia.tietie.album.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.stringOrDefault as nullToEmpty
import app.share.dialog.ShareClickAction
import app.share.dialog.ShareDialogActionHandler
import app.ui.binding.FeedShareBinding
import app.grid.spacing.EdgeSpacingDecoration
import app.feed.share.ShareData
import app.feed.share.ShareWrapper
import android.graphics.Color
import app.util2.ShareHelper
import com.pelrotia.tietie.util.dismissSafely
import app.util2.setThrottledClickListener
import app.view.widget.MainAlertDialogBuilder
import common.toast.ToastUtil
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.common.share.view.ShareListView

class FeedShareDialog : BaseBottomSheetFragment<FeedShareBinding>() {

    private var title: String? = null

    private var shareList: List<ShareWrapper>? = null

    var filter: ((ShareData) -> Boolean)? = null

    private var subShareList: List<ShareWrapper>? = null

    @JvmField
    var onShareCallback: ((String, String) -> Unit)? = null

    /**
     * When null, initView skips the share-window tracking call.
     */
    @JvmField
    var logData: LogData? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FeedShareBinding {
        return FeedShareBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        logData?.also {
            // Every field passes through nullToEmpty, so the nullable recommend_type and propId
            // are tracked the same way as the required ones.
            ShareHelper.INSTANCE.trackShareWindow(it.id.nullToEmpty(), it.source.nullToEmpty(), it.propId.nullToEmpty(),it.recommend_type.nullToEmpty(),it.owner.nullToEmpty())
        }

        // A null list and an empty list both hide the row; for an empty non-null list the let
        // below still configures the hidden view.
        if (shareList.isNullOrEmpty()) {
            viewBinding.rvShare.visibility = View.GONE
            viewBinding.vShareLine.visibility = View.GONE
        }
        shareList?.let {
            // The two 12dp spacings are converted to pixels for this device's density; the last
            // two arguments are passed as they are.
            viewBinding.rvShare.addItemDecoration(EdgeSpacingDecoration(dpToPx(requireContext(), 12f), dpToPx(requireContext(), 12f), 0, 4))
            viewBinding.rvShare.options = ShareListView.Options(
                layoutType = 1,
                textSize = dpToPx(requireContext(), 12f).toFloat(),
                textColor = Color.parseColor("#ccffffff")
            )
            viewBinding.rvShare.setShareData(it)
            // Main-row clicks go to ShareClickAction, while the sub row below uses
            // ShareDialogActionHandler.
            viewBinding.rvShare.setOnItemClickListener(
                ShareClickAction(
                    this
                )
            )
        }
        if (subShareList.isNullOrEmpty()) {
            viewBinding.rvSub.visibility = View.GONE
            viewBinding.vSubLine.visibility = View.GONE
        }
        subShareList?.let {
            viewBinding.rvSub.addItemDecoration(EdgeSpacingDecoration(dpToPx(requireContext(), 12f), dpToPx(requireContext(), 12f), 0, 4))
            viewBinding.rvSub.options = ShareListView.Options(
                layoutType = 1,
                textSize = dpToPx(requireContext(), 12f).toFloat(),
                textColor = Color.parseColor("#ccffffff")
            )
            viewBinding.rvSub.setShareData(it)
            viewBinding.rvSub.setOnItemClickListener(ShareDialogActionHandler(this))
        }
        viewBinding.tvShareTitle.text = title
        viewBinding.tvCancel.setThrottledClickListener {
            dismissSafely()
        }
    }

    /**
     * Does nothing when the fragment has no activity. The choice is matched by its label text, so
     * labels in options and in when must stay identical; "取消" matches no branch and only closes
     * the dialog.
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
                    // Runs after every choice, including cancel, so the item dialog always closes.
                    di.dismiss()
                }
                .show()
        }
    }

    /**
     * Reporting only shows a toast; onShareCallback is not invoked here.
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

    /**
     * create accepts mutable lists but stores them as read-only List fields.
     */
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
