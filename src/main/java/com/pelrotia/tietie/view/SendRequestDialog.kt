/*
 * Shows a dialog with an inviter's name and round avatar, taken from a FriendRequestModel, and
 * sends a friend request using the model's share code. Call setRequestModel before the view is
 * created, because onViewCreated reads the model only once. The from value shapes the behaviour:
 * "from_main" wraps the dialog's life in RecommendStatusManager show and dismiss calls and posts a
 * refresh event on destroy, while "from_reg_guide" changes the tracking flag and the request's
 * page source.
 */
package com.pelrotia.tietie.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.util2.EventTracker as AnalyticsTracker
import app.shared.core.databinding.FragmentSendRequestDialogBinding
import core.tools.app.event.RecommendRefreshEvent
import app.shared.core.friend.RequestHelper
import app.shared.core.friend.SendRequestTask
import app.common2.AppUtilsKt
import core.tools.app.recommend.RecommendStatusManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.FriendRequestModel
import app.util2.stringOrDefault
import com.pelrotia.tietie.util.setDebouncedClickListener
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * host is used only to open the inviter's profile, so when it is null, avatar taps do nothing.
 */
class SendRequestDialog(private val host: AppCompatActivity? = null, private val from: String = "from_main") : DialogFragment() {
    private lateinit var binding: FragmentSendRequestDialogBinding
    private val requestHelper: RequestHelper by lazy { RequestHelper() }
    /**
     * Stays null until setRequestModel is called, so every read below is null-safe and falls back
     * to empty values.
     */
    private var requestModel: FriendRequestModel? = null

    fun setRequestModel(requestModel: FriendRequestModel) {
        this.requestModel = requestModel
    }

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSendRequestDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with onDialogShow in onViewCreated, so both calls happen only for
        // "from_main".
        if (from == "from_main") {
            EventBus.getDefault().post(RecommendRefreshEvent())
            RecommendStatusManager.onDialogDismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        // The window takes the full screen width and wraps its height, and the transparent
        // background lets the layout's own shape show.
        val dm = requireContext().resources.displayMetrics
        val width = dm.widthPixels
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (from == "from_main") {
            RecommendStatusManager.onDialogShow()
        }
        binding.tvRequest.setOnClickListener { sendRequest(it) }
        binding.tvName.text = requestModel?.parseCodeResult?.inviterInfo?.name ?: ""
        Glide.with(view).load(requestModel?.parseCodeResult?.inviterInfo?.avatar)
                .transform(CircleCrop())
                .into(binding.ivAvatar)
        binding.ivAvatar.setDebouncedClickListener {
            // With no host, the click returns early without opening anything.
            val fragment = (host ?: return@setDebouncedClickListener)
            AppUtilsKt.startPersonalProfile(fragment, requestModel?.parseCodeResult?.inviter.stringOrDefault(), "window_parse_code")
        }
        binding.tvRequest.text = "申请"
        // 埋点
        val equals = from == "from_reg_guide"
        val map = mapOf(
                "remote_id" to requestModel?.parseCodeResult?.inviter.stringOrDefault(),
                "is_reg_page" to if (equals) "1" else "0"
        )
        // runCatching swallows any exception from either tracker, so a tracking failure cannot
        // stop view setup.
        runCatching {
            if (map.isNotEmpty()) {
                val json = JSONObject()
                map.forEach { (key, value) ->
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("send_invite_pageshow", json)
            } else AbstractGrowingIO.getInstance().track("send_invite_pageshow")
            AnalyticsTracker.logEvent("send_invite_pageshow", map)
        }
    }

    private fun sendRequest(view: View) {
        VdsAgent.lambdaOnClick(view)
        // With no share code, no request is sent, but the dialog still closes.
        val keyCode = requestModel?.shareCode
        if (keyCode != null) {
            val helper = requestHelper
            // For example, "from_main" gives the page source "window" and isRegPage false.
            val pageSource = if (from == "from_reg_guide") "reg_invitefirend_guide" else "window"
            val isRegPage = from == "from_reg_guide"
            // Sends the request on a background coroutine and keeps its job on the helper
            helper.requestJob = GlobalScope.launch(Dispatchers.IO, block = SendRequestTask(helper, keyCode, pageSource, isRegPage, null))
        }
        // This dismisses without throwing even if the host's state has already been saved.
        dismissAllowingStateLoss()
    }
}
