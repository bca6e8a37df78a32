package com.pelrotia.tietie.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.shared.core.analytics.AnalyticsTracker
import app.shared.core.databinding.FragmentSendRequestDialogBinding
import app.shared.core.event.RecommendRefreshEvent
import app.shared.core.friend.RequestHelper
import app.shared.core.friend.SendRequestTask
import app.shared.core.parse.code.ParseCodeTracker
import app.shared.core.recommend.RecommendStatusManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.FriendRequestModel
import com.pelrotia.tietie.util.safeString
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.xiaomi.push.bq
import g.b.k.g_2
import n.a.f1
import n.a.s0
import org.json.JSONObject

class SendRequestDialog(private val host: g_2? = null, private val from: String = "from_main") : DialogFragment() {
    private lateinit var binding: FragmentSendRequestDialogBinding
    private val requestHelper: RequestHelper by lazy { RequestHelper() }
    private var requestModel: FriendRequestModel? = null

    /**
     * Must be called before the view is created; otherwise the name shows empty and no request is
     * sent.
     */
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
        // Must match the condition in onViewCreated so every onDialogShow gets exactly one
        // onDialogDismiss and one refresh event.
        if (from == "from_main") {
            r.a.a.c_2.b().g(RecommendRefreshEvent())
            RecommendStatusManager.onDialogDismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val dm = requireContext().resources.displayMetrics
        val width = dm.widthPixels
        // Full screen width, with height following the content.
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        // Transparent window background, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (from == "from_main") {
            RecommendStatusManager.onDialogShow()
        }
        binding.tvRequest.setOnClickListener { sendRequest(it) }
        binding.tvName.text = requestModel?.parseCodeResult?.inviterInfo?.name ?: ""
        c.c.a.c_2.f(view).q(requestModel?.parseCodeResult?.inviterInfo?.avatar)
                .w(c.c.a.p.x.c.k_2())
                .K(binding.ivAvatar)
        binding.ivAvatar.setDebouncedClickListener {
            // Tapping the avatar does nothing when no host was given.
            val fragment = (host ?: return@setDebouncedClickListener)
            ParseCodeTracker.open(fragment, requestModel?.parseCodeResult?.inviter.safeString(), "window_parse_code")
        }
        binding.tvRequest.text = "申请"
        // 埋点
        val equals = from == "from_reg_guide"
        val map = mapOf(
                "remote_id" to requestModel?.parseCodeResult?.inviter.safeString(),
                "is_reg_page" to if (equals) "1" else "0"
        )
        // Any tracking failure is swallowed so it cannot break the dialog; a failure in the first
        // tracker also skips the second.
        runCatching {
            if (map.isNotEmpty()) {
                val json = JSONObject()
                map.forEach { (key, value) ->
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("send_invite_pageshow", json)
            } else AbstractGrowingIO.getInstance().track("send_invite_pageshow")
            AnalyticsTracker.track("send_invite_pageshow", map)
        }
    }

    private fun sendRequest(view: View) {
        VdsAgent.lambdaOnClick(view)
        val keyCode = requestModel?.shareCode
        // Without a share code, no request is sent but the dialog still closes.
        if (keyCode != null) {
            val helper = requestHelper
            // Only "from_reg_guide" counts as the registration page; every other source,
            // "from_main" included, reports "window".
            val pageSource = if (from == "from_reg_guide") "reg_invitefirend_guide" else "window"
            val isRegPage = from == "from_reg_guide"
            // Sends the request on a background coroutine and keeps its job on the helper
            helper.requestJob = bq.w0(f1.a, s0.c, null, SendRequestTask(helper, keyCode, pageSource, isRegPage, null), 2, null)
        }
        // Allows state loss so closing does not throw if the tap lands after the host has saved
        // its state.
        dismissAllowingStateLoss()
    }
}
