/*
 * Asks the user for a rating, built on CommonPicDialog. The init block fills in the title, the
 * button labels, a hidden hint and a 65 dp launcher icon. It wires confirm to a
 * "SysFavorableComment" page request and cancel to AdviseActivity, and each click is logged. Hint
 * visibility and icon size are only held in fields until onViewCreated applies them to the
 * binding. At that point the dialog also registers with RecommendStatusManager, records in global
 * key-value storage that the guide was shown, and logs a show event. onDestroyView posts
 * RecommendRefreshEvent and unregisters from RecommendStatusManager.
 */
package com.pelrotia.tietie.view

import android.content.Intent
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.fragment.app.FragmentManager
import app.route.GotoRequest
import app.storage.kv.KvFacade
import app.storage.kv.getStringIfAvailable
import app.util2.EventTracker as AnalyticsTracker
import app.util2.buildPageJson
import com.pelrotia.tietie.util.dpToPx
import core.tools.app.dialog.GradeGuideHelper
import core.tools.app.event.RecommendRefreshEvent
import core.tools.app.recommend.RecommendStatusManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R
import com.pelrotia.tietie.common.CommonPicDialog
import com.pelrotia.tietie.setting.AdviseActivity
import org.greenrobot.eventbus.EventBus

/**
 * 挽留好评弹窗
 *
 */
class GradeGuideDialog(fm: FragmentManager?) : CommonPicDialog() {

    private var fragmentManager = fm

    /**
     * These fields are declared above the init block, so their initializers run first. If they
     * were placed below it, they would reset the values that setHint and setIconAndSize store from
     * init.
     */
    private var hintVisibility: Int = 0

    private var imageSize: Size? = null

    init {
        title = "好评鼓励“贴贴”？"
        confirmText = "给好评"
        // Empty text with View.GONE keeps the hint hidden, and onViewCreated applies the stored
        // visibility to tvHint.
        setHint("", View.GONE)
        cancelText = "提建议"
        // dpToPx converts 65 dp to pixels for the current density, and using it for both sides
        // gives a square icon.
        val size = Size(dpToPx(65), dpToPx(65))
        setIconAndSize(R.drawable.icon_launcher, size)
        // Each listener only logs when the dialog has no context attached, since the navigation is
        // wrapped in context?.let.
        onConfirmListener = {
            context?.let { GotoRequest.GotoExecutor(buildPageJson("SysFavorableComment", hashMapOf()), it).execute() }
            AnalyticsTracker.logEvent("GuideCommentsClick", mapOf("click_type" to "good"))//log
        }
        onCancelListener = {
            context?.let { it.startActivity(Intent(it, AdviseActivity::class.java)) }
            AnalyticsTracker.logEvent("GuideCommentsClick", mapOf("click_type" to "advice"))//log
        }
    }


    constructor() : this(null)

    /**
     * Stores the text in hint and the visibility in hintVisibility, then returns this dialog for
     * chaining. A patch may return a different dialog instead.
     */
    fun setHint(content: String, visibility: Int): CommonPicDialog {
        val result = PatchProxy.proxy(
            arrayOf(content, visibility),
            this,
            changeQuickRedirect,
            false,
            10481,
            arrayOf(String::class.java, Integer.TYPE),
            CommonPicDialog::class.java
        )
        if (result.isSupported) {
            return result.result as CommonPicDialog
        }
        hint = content
        hintVisibility = visibility
        return this
    }

    /**
     * Sets the inherited iconRes and stores the size for onViewCreated. A null size leaves
     * ivIcon's layout params untouched.
     */
    fun setIconAndSize(iconRes: Int, size: Size?): GradeGuideDialog {
        val result = PatchProxy.proxy(
            arrayOf(iconRes, size),
            this,
            changeQuickRedirect,
            false,
            10483,
            arrayOf(Integer.TYPE, Size::class.java),
            GradeGuideDialog::class.java
        )
        if (result.isSupported) {
            return result.result as GradeGuideDialog
        }
        this.iconRes = iconRes
        imageSize = size
        return this
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                10490,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onDestroyView()
        EventBus.getDefault().post(RecommendRefreshEvent())
        RecommendStatusManager.onDialogDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                10480,
                arrayOf(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onViewCreated(view, savedInstanceState)
        RecommendStatusManager.onDialogShow()
        val hintView = viewBinding.tvHint
        hintView.visibility = hintVisibility
        // The visibility change is also reported to GrowingIO's VdsAgent.
        VdsAgent.onSetViewVisibility(hintView, hintVisibility)
        imageSize?.let{
            val lp = viewBinding.ivIcon.layoutParams
            lp.width = it.width
            lp.height = it.height
            viewBinding.ivIcon.layoutParams = lp
        }
        // remember that the grade guide has been shown
        if (!PatchProxy.proxy(
                arrayOf(),
                GradeGuideHelper,
                GradeGuideHelper.changeQuickRedirect,
                false,
                10496,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            KvFacade.putGlobal("has_grade_guide", java.lang.Boolean.TRUE)
        }
        // Logs the stored school name, or an empty string when none is available.
        AnalyticsTracker.logEvent("GuideComments", mapOf("UserShow" to (getStringIfAvailable("user_school_name", "") ?: "")))//log
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
