/*
 * Shows an upgrade prompt from an activity with no layout of its own. onCreate makes the window
 * draw edge to edge under a transparent status bar and reads the download URL and description from
 * the launching intent. It then either finishes at once or shows a CommonPicDialog. Confirming
 * hands the URL to DownloadHelper and closes the activity, while cancelling only closes it. Each
 * method first asks PatchProxy whether a patch registered in changeQuickRedirect handles the call,
 * and returns early if one does.
 */
package com.pelrotia.tietie.update

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.download.DownloadHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.common.CommonPicDialog
import com.pelrotia.tietie.util.showDialogSafely

/**
 * @description 应用升级对话框
 */
class NewVersionActivity : AppCompatActivity() {

    /**
     * Both fields are filled from the intent extras "download_url" and "desc" in onCreate, and
     * showUpgradeDialog and installApk read them later.
     */
    var downloadUrl: String? = null
    var desc: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                9694,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Alpha is zero, so the status bar is transparent over the content laid out beneath
            // it.
            statusBarColor = 0x00000000
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp: WindowManager.LayoutParams = attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                attributes = lp
            }
        }
        // On API 26 the orientation is left unlocked, and every other level forces portrait.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        downloadUrl = intent.getStringExtra("download_url")
        desc = intent.getStringExtra("desc")

        // A missing or empty value for either extra ends the activity without showing anything,
        // which is what lets showUpgradeDialog use desc!!.
        if (downloadUrl.isNullOrEmpty() || desc.isNullOrEmpty()) {
            finish()
        } else {
            showUpgradeDialog()
        }
    }

    fun installApk() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9696, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        DownloadHelper.downloadOrOpen(this, downloadUrl, "贴贴升级", "application/vnd.android.package-archive")
        // The activity closes right after handing off the download, without waiting for it.
        finish()
    }

    private fun showUpgradeDialog() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9695, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val dialog = CommonPicDialog()
        dialog.title = "应用升级"
        dialog.content = desc!!
        dialog.confirmText = "升级"
        dialog.cancelText = "取消"

        dialog.canCancel = false
        // Confirm goes through installApk and cancel calls finish, so both buttons end this
        // activity.
        dialog.onConfirmListener = { installApk() }
        dialog.onCancelListener = { finish() }
        dialog.showDialogSafely(supportFragmentManager, "update")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
