/*
 * Bottom sheet that prompts the user to download another app, either through ApkDownloader with
 * progress shown in the sheet or by opening an app-store page. The mode, URL and report tag come
 * from the fragment arguments. In downloader mode, initView registers stateListener and renders
 * the current state at once, and onDestroyView removes it again. Each state passes through
 * onDownloadStateChanged, which dismisses on COMPLETED and otherwise calls renderState. The action
 * button uses the status ordinal to choose between restarting and pausing-then-cancelling.
 */
package com.pelrotia.tietie.ttqguide

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.databinding.FragmentTtqGuideSheetBinding
import app.guide2.AdsReportHelper
import app.guide2.ApkDownloader
import app.guide2.ApkDownloader.State as DownloadState
import app.guide2.ApkDownloader.DownloadStatus
import app.util2.setThrottledClickListener

class TTQGuideBottomSheet : BaseBottomSheetFragment<FragmentTtqGuideSheetBinding>() {

    companion object {
        /**
         * Both helpers return an empty string when arguments are missing or the key is absent.
         */
        private fun TTQGuideBottomSheet.getDownloadUrl(): String = arguments?.getString("download_url") ?: ""
        private fun TTQGuideBottomSheet.getReportSource(): String = arguments?.getString("report_source") ?: ""

    }

    override fun getPeekHeight() = dpToPx(300)
    /**
     * The listener is removed only in downloader mode, matching where initView added it, so no
     * state callback reaches a destroyed view.
     */
    override fun onDestroyView() {
        if (isUseApkDownloader()) {
            ApkDownloader.listeners.remove(stateListener)
        }
        super.onDestroyView()
    }

    override fun initView() {
        with(viewBinding) {
            btnImmediateDownload.setThrottledClickListener {
                // The report is sent on every tap, before either download path.
                AdsReportHelper.report(getReportSource())
                if (isUseApkDownloader()) {
                    ApkDownloader.start(getDownloadUrl())
                } else {
                    val ctx = requireContext()
                    // FLAG_ACTIVITY_NEW_TASK is added. If no app handles the market scheme,
                    // startActivity throws and the web page intent in the catch is tried; a second
                    // failure is only printed.
                    val marketIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.messenger")
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        ctx.startActivity(marketIntent)
                    } catch (e: Exception) {
                        val xiaomiIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://app.mi.com/details?id=com.example.messenger")
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            ctx.startActivity(xiaomiIntent)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                }
            }
            // 操作按钮：下载中则取消，可继续时恢复下载
            btnDownloadAction.setThrottledClickListener {
                // Ordinals 2, 3 and 6 restart the download with the same URL; ordinal 1 goes to
                // the cancel branch. Every other status does nothing.
                when (ApkDownloader.state.status.ordinal) {
                    2, 3, 6 -> {
                        ApkDownloader.start(getDownloadUrl())
                    }

                    1 -> {
                        // 检查当前任务状态并执行
                        val t = ApkDownloader.currentTask

                        // Nothing happens without a current task. The status is changed and
                        // dispatched before cancel(t), so listeners receive USER_PAUSED before the
                        // task is cancelled.
                        if (t != null && ApkDownloader.state.status == DownloadStatus.DOWNLOADING) {
                            // 手动标记状态，告诉 UI 这是用户行为，而不是系统报错
                            ApkDownloader.state = ApkDownloader.state.copy(status = DownloadStatus.USER_PAUSED)
                            ApkDownloader.dispatchState()

                            // 发送取消
                            ApkDownloader.downloadManager.cancel(t)
                        }
                    }

                    else -> {}
                }
            }
        }
        // Calling the listener right away draws the current download state without waiting for the
        // next change. In store mode a default State() is rendered, which gives showProgress false
        // and shows the original button.
        if (isUseApkDownloader()) {
            ApkDownloader.listeners.add(stateListener)
            stateListener.onStateChanged(ApkDownloader.state)
        } else {
            onDownloadStateChanged(DownloadState())
        }
    }
    /**
     * This is false when arguments are missing or the key is absent.
     */
    private fun isUseApkDownloader() = arguments?.getBoolean("use_apk_downloader") == true
    /**
     * State updates that arrive while the fragment is not added are dropped.
     */
    private val stateListener = ApkDownloader.StateListener { state ->
        if (isAdded) {
            onDownloadStateChanged(state)
        }
    }
    private fun onDownloadStateChanged(state: DownloadState) {
        when (state.status) {
            // dismissAllowingStateLoss lets a completion that arrives after the state was saved
            // still close the sheet.
            DownloadStatus.COMPLETED -> {
                // 下载完成，关闭弹窗
                dismissAllowingStateLoss()
            }
            else -> {
                renderState(state)
            }
        }
    }

    private fun renderState(state: DownloadState) {
        val useApk = isUseApkDownloader()
        // 判断逻辑：
        // 如果是 APP 下载，且不是空闲状态 -> 显示进度
        // 其他情况 -> 还原原始按钮
        val showProgress = useApk && state.status != DownloadStatus.IDLE
        val ordinal = state.status.ordinal
        (viewBinding).run{
            // 1. 显隐逻辑
            // 下载中：显示进度条，隐藏原始按钮
            btnImmediateDownload.visibility = if (showProgress) View.GONE else View.VISIBLE
            progressContainer.visibility = if (showProgress) View.VISIBLE else View.GONE
            // 仅在下载中或可继续下载的状态下显示操作按钮
            val isPauseSate = ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 6
            // For example, progress 100 with ordinal 1 hides the button, and ordinal 4 hides it at
            // any progress.
            btnDownloadAction.visibility = if (showProgress && state.progress < 100 && isPauseSate) View.VISIBLE else View.GONE

            // This return leaves renderState itself (run is inline), so the progress bar and text
            // keep their last values while hidden.
            if (!showProgress) return

            // 2. 更新进度条和文字
            val progress = state.progress
            progressBar.progress = progress
            // For example, a progress of 42 is shown as "42%".
            tvProgress.text = "${progress}%"

            // 3. 更新操作按钮文本
        when (ordinal) {
            // The label cases follow the same ordinal split as the click handler, so each label
            // matches the action a tap performs.
            1 -> {
                btnDownloadAction.text = "取消下载"
            }

            2, 3, 6 -> {
                btnDownloadAction.text = "继续下载"
            }

            else -> {
                // The other ordinals get an empty label, but the button is already GONE for them
                // because isPauseSate is false.
                btnDownloadAction.text =""
            }

        }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentTtqGuideSheetBinding {
        val root = inflater.inflate(R.layout.fragment_ttq_guide_sheet, parent, false)
        // 查找必需的控件，缺失时抛出异常
        fun <T : View> requireView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        val btnDownloadAction = requireView<TextView>(R.id.btnDownloadAction)
        val btnImmediateDownload = requireView<TextView>(R.id.btnImmediateDownload)
        val handle = requireView<View>(R.id.handle)
        val ivLogo = requireView<ImageView>(R.id.ivLogo)
        val progressBar = requireView<ProgressBar>(R.id.progressBar)
        val progressContainer = requireView<FrameLayout>(R.id.progressContainer)
        val tvProgress = requireView<TextView>(R.id.tvProgress)
        val tvTitle = requireView<TextView>(R.id.tvTitle)

        // The arguments are passed by position, so their order must match the
        // FragmentTtqGuideSheetBinding constructor.
        return FragmentTtqGuideSheetBinding(
            root as ConstraintLayout, btnDownloadAction, btnImmediateDownload, handle, ivLogo, progressBar,
            progressContainer, tvProgress, tvTitle)
    }
}
