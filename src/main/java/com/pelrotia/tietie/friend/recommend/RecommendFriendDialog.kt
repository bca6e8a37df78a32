/*
 * Shows a dialog announcing that a user has become a friend, filled from a NotifyModel the caller
 * assigns before the view is built. initView registers the dialog with RecommendStatusManager,
 * gets the activity-scoped FriendViewModel, wires the two clicks, fills the views and reports the
 * notification as shown. Whether any photo widget is installed decides the button label, the
 * description text and what accepting does. onDestroyView takes the model out of
 * FriendNotifyManager's queue, posts a refresh event unless accept handed off to the widget guide,
 * and reports the dismiss.
 */
package com.pelrotia.tietie.friend.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.common.StringUtils
import app.common2.AppUtilsKt
import app.friend.FriendNotifyManager
import app.friend.FriendViewModel
import app.util2.EventTracker
import app.util2.PhotoWidgetUpdater
import com.bumptech.glide.Glide
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.databinding.FragmentFriendRecommendBinding
import core.tools.app.event.RecommendRefreshEvent
import core.tools.app.recommend.RecommendStatusManager
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.friend.NotifyModel
import com.pelrotia.tietie.guide.node.WidgetGuideDialog
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.setDebouncedClickListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RecommendFriendDialog(private val activity: AppCompatActivity?) : BaseAnimDialogFragment<FragmentFriendRecommendBinding>() {
    /**
     * With this constructor the activity is null, so initViewModel yields no view model and
     * onAcceptClick cannot open the widget guide.
     */
    constructor() : this(null)
    /**
     * Cleared only by onAcceptClick when no widget is installed, and read once in onDestroyView.
     */
    private var shouldRefresh = true

    var viewModel: FriendViewModel? = null
    /**
     * When null, the views get empty values, and neither notifyShown nor the queue removal
     * happens.
     */
    var notifyModel: NotifyModel? = null

    override fun initView() {
        // Paired with RecommendStatusManager.onDialogDismiss in onDestroyView.
        RecommendStatusManager.onDialogShow()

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
        showNotify()
        notifyModel?.let {
            // notifyShown is reported only for notifications that carry an id.
            if (it.notifyId != null) {
                MDLog.d("testNotify", "notifyShow notifyId:${it.notifyId}")
                viewModel?.notifyShown(it.notifyId!!)
            }
        }
    }

    private fun initViewModel() {
        // Scoping the provider to the activity returns the same FriendViewModel instance the
        // activity and its other fragments use.
        viewModel = activity?.let { ViewModelProvider(it).get(FriendViewModel::class.java) }
    }

    private fun showNotify() {
        viewBinding.run {
            // The same widget-count test drives the label, the description, the widgetInstall
            // property and the accept branch, so all of them agree.
            tvSure.text = if (PhotoWidgetUpdater.instance.getWidgetCount() > 0) {
                "我知道了"
            } else {
                "设置屏幕小组件"
            }
            tvDes.text = if (PhotoWidgetUpdater.instance.getWidgetCount() > 0) {
                getString(R.string.cf_friend_desc)
            } else {
                String.format(getString(R.string.cf_widget_desc), notifyModel?.userInfo?.name)
            }
            val subTitle = notifyModel?.subTitle.orEmpty()
            if (StringUtils.isNotEmpty(subTitle)
            ) {
                tvSrcDesc.text = subTitle
                tvSrcDesc.visibility = View.VISIBLE
            } else {
                tvSrcDesc.visibility = View.GONE
            }
            Glide.with(this@RecommendFriendDialog).load(notifyModel?.userInfo?.avatar).into(ivDefaultRecommender)
            // Tapping the avatar opens the profile for remoteId, tagged with
            // "friend_accept_window" as the source.
            ivDefaultRecommender.setDebouncedClickListener { AppUtilsKt.startPersonalProfile(it.context, notifyModel?.remoteId, "friend_accept_window") }

            // Names of five or more characters are cut to five, followed by "..."
            var name = notifyModel?.userInfo?.name.orEmpty()
            // With the >= test, a name of exactly five characters keeps every character but still
            // gains "...", while "abcdefg" becomes "abcde...".
            if (name.length >= 5) {
                name = "${name.substring(0, 5)}..."
            }
            tvDefaultRecommendTitle.text = "$name 已成为你的朋友"
        }.also { it ->
            val propertyMap = mutableMapOf(
                    Pair("widgetInstall",  if (PhotoWidgetUpdater.instance.getWidgetCount() > 0) "1" else "0")
            )
            // Entries from logMap overwrite widgetInstall if they share its key, and null values
            // are sent as empty strings.
            notifyModel?.logMap?.forEach {
                propertyMap[it.key] = it.value.orEmpty()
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
                EventTracker.instance.track(eventType, propertyMap, false)
            } catch (e: Throwable) {
                MDLog.printErrStackTrace("RecommendFriendDialog", e)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        notifyModel?.let {
            // Removal matches by equality with the queued model, and its result is only logged.
            val removed = FriendNotifyManager.notifyQueue.remove(it)
            MDLog.d("testNotify", "delRecommend confirmQueue size : ${FriendNotifyManager.notifyQueue.size} result:$removed")
        }
        // The refresh event is posted only when the dialog closed without handing off to the
        // widget guide.
        if (shouldRefresh) {
            EventBus.getDefault().post(RecommendRefreshEvent())
        }
        RecommendStatusManager.onDialogDismiss()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFriendRecommendBinding {
        return FragmentFriendRecommendBinding.inflate(inflater)
    }

    companion object {
        /**
         * Dialogs with no widget get the guide first, and shouldRefresh is cleared before
         * dismissing so that onDestroyView, running on dismiss, skips the refresh event.
         */
        private fun onAcceptClick(dialog: RecommendFriendDialog, view: View) {
            if (PhotoWidgetUpdater.instance.getWidgetCount() > 0) {
                dialog.dismissSafely()
            } else {
                dialog.shouldRefresh = false
                dialog.activity?.supportFragmentManager?.run {
                    WidgetGuideDialog.show(this, "friend_accept_window")
                }
                dialog.dismissSafely()
            }
        }

        /**
         * Tapping the empty area only dismisses; shouldRefresh stays true, so the refresh event is
         * posted.
         */
        private fun onCancelClick(dialog: RecommendFriendDialog, view: View) {
                dialog.dismissSafely()
        }
    }
}
