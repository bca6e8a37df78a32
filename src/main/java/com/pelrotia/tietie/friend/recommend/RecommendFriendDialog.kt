package com.pelrotia.tietie.friend.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.StringUtils
import c.t.a.a0.FriendViewModel
import c.t.a.a0.NotifyQueueManager
import c.t.a.a0.l1.RecommenderAvatarClickListener
import c.t.a.n1.AnalyticsTracker
import c.t.a.n1.WidgetInstallHelper
import c.t.a.s.FragmentFriendRecommendBinding
import c.t.a.u.RecommendStatusManager
import c.t.a.x.RecommendRefreshEvent
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.friend.NotifyModel
import com.pelrotia.tietie.guide.node.WidgetGuideDialog
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.nullToEmpty
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.xiaomi.push.bq
import g.b.k.g_2
import g.p.e0
import org.json.JSONObject
import r.a.a.c_2

class RecommendFriendDialog(private val activity: g_2?) : BaseAnimDialogFragment<FragmentFriendRecommendBinding>() {
    /**
     * With the no-argument constructor, activity is null, so viewModel stays null and notifyShown
     * is skipped.
     */
    constructor() : this(null)
    private var shouldRefresh = true

    var viewModel: FriendViewModel? = null
    var notifyModel: NotifyModel? = null

    override fun setupViews() {
        // Paired with RecommendStatusManager.onDismiss in onDestroyView.
        RecommendStatusManager.onShow()

        // The companion click handlers take the dialog explicitly, so the fragment is captured
        // here.
        val dialog = this
        initViewModel()
        viewBinding.run {
            tvSure.setOnClickListener {
                onAcceptClick(dialog, it)
            }
            viewEmpty.setOnClickListener {
                onCancelClick(dialog, it)
            }
        }
        initView()
        notifyModel?.let {
            if (it.notifyId != null) {
                MDLog.d("testNotify", "notifyShow notifyId:${it.notifyId}")
                viewModel?.notifyShown(it.notifyId!!)
            }
        }
    }

    private fun initViewModel() {
        viewModel = activity?.let { e0(it).a(FriendViewModel::class.java) }
    }

    private fun initView() {
        viewBinding.run {
            // The installed widget count picks the button text here, and onAcceptClick checks the
            // same count to choose its action.
            tvSure.text = if (WidgetInstallHelper.installedCount() > 0) {
                "我知道了"
            } else {
                "设置屏幕小组件"
            }
            tvDes.text = if (WidgetInstallHelper.installedCount() > 0) {
                getString(R.string.cf_friend_desc)
            } else {
                String.format(getString(R.string.cf_widget_desc), notifyModel?.userInfo?.name)
            }
            val subTitle = notifyModel?.subTitle.nullToEmpty()
            if (StringUtils.isNotEmpty(subTitle)
            ) {
                tvSrcDesc.text = subTitle
                tvSrcDesc.visibility = View.VISIBLE
            } else {
                tvSrcDesc.visibility = View.GONE
            }
            c.c.a.c_2.c(context).g(this@RecommendFriendDialog).q(notifyModel?.userInfo?.avatar).K(ivDefaultRecommender)
            ivDefaultRecommender.setDebouncedClickListener(listener = RecommenderAvatarClickListener(this@RecommendFriendDialog))

            // Names of five or more characters are cut to five, followed by "..."
            var name = notifyModel?.userInfo?.name.nullToEmpty()
            if (name.length >= 5) {
                name = "${name.substring(0, 5)}..."
            }
            tvDefaultRecommendTitle.text = "$name 已成为你的朋友"
        }.also { it ->
            val propertyMap = bq.J0(
                    Pair("widgetInstall",  if (WidgetInstallHelper.installedCount() > 0) "1" else "0")
            )
            // Entries from logMap overwrite "widgetInstall" if they share the key, and null values
            // are sent as empty strings.
            notifyModel?.logMap?.forEach {
                propertyMap[it.key] = it.value.nullToEmpty()
            }
            val eventType = "accepted_friend_pageshow"
            try {
                // GrowingIO gets the properties as JSON, or the bare event when there are none
                if (propertyMap.isEmpty()) {
                    AbstractGrowingIO.getInstance().track(eventType)
                } else {
                    val properties = JSONObject()
                    for (entry in propertyMap.entries) {
                        properties.put(entry.key, entry.value)
                    }
                    AbstractGrowingIO.getInstance().track(eventType, properties)
                }
                AnalyticsTracker.logEvent(eventType, propertyMap)
            } catch (e: Throwable) {
                bq.A(e)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        notifyModel?.let {
            // The shown notification leaves the confirm queue when the view is destroyed,
            // whichever button closed it.
            val removed = NotifyQueueManager.confirmQueue.remove(it)
            MDLog.d("testNotify", "delRecommend confirmQueue size : ${NotifyQueueManager.confirmQueue.size} result:$removed")
        }
        // The refresh event is posted only when the dialog closed without handing off to the
        // widget guide; onDismiss gets the same flag.
        if (shouldRefresh) {
            c_2.b().g(RecommendRefreshEvent())
        }
        RecommendStatusManager.onDismiss(shouldRefresh)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFriendRecommendBinding {
        return FragmentFriendRecommendBinding.inflate(inflater)
    }

    companion object {
        private fun onAcceptClick(dialog: RecommendFriendDialog, view: View) {
            if (WidgetInstallHelper.installedCount() > 0) {
                dialog.dismissSafely()
            } else {
                // Clearing this before dismissing keeps onDestroyView from posting the refresh
                // event when the widget guide takes over from this dialog.
                dialog.shouldRefresh = false
                dialog.activity?.supportFragmentManager?.run {
                    WidgetGuideDialog.show(this, "friend_accept_window")
                }
                dialog.dismissSafely()
            }
        }

        private fun onCancelClick(dialog: RecommendFriendDialog, view: View) {
                dialog.dismissSafely()
        }
    }
}
