/*
 * Shows one friend-recommendation notice taken from the head of FriendNotifyManager.notifyQueue. A
 * queue host first calls shouldShow, which needs a resumed MainActivity or a FeedActivity whose
 * feed is ready, plus a non-empty queue. It then calls showDialog, which copies the head into
 * notifyModel without removing it and shows the fragment on the host activity. initView fills the
 * avatars, texts and add button from that model and logs a page view. onDestroyView posts a
 * refresh event and only then takes the shown model out of the queue.
 */
package com.pelrotia.tietie.friend.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.album.FeedActivity
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.friend.NotifyModel
import com.pelrotia.tietie.util.dismissSafely
import app.util2.stringOrDefault as formatName
import com.pelrotia.tietie.util.setDebouncedClickListener as setOnSafeClickListener
import com.pelrotia.tietie.util.showDialogSafely as showFragment
import com.mm.rifle.Rifle
import app.lifecycle.TopActivityTracker
import com.client.app.databinding.DialogRecommendRequestBinding
import app.friend.FriendNotifyManager
import app.friend.FriendViewModel as RecommendViewModel
import app.util2.EventTracker
import com.client.app.dialog.queue.RecommendDialogHost
import core.tools.app.event.RecommendRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RecommendRequestDialog : BaseAnimDialogFragment<DialogRecommendRequestBinding>,RecommendDialogHost {

    /**
     * This constructor leaves hostActivity null, so showDialog shows nothing and initView gets no
     * view model; the add button then only dismisses.
     */
    constructor() : super() {
        //不能删除，用于fragmentManager创建
        hostActivity = null
    }

    val hostActivity: AppCompatActivity?

    constructor(activity: AppCompatActivity) : super() {
        this.hostActivity = activity
    }


    override fun isAttached() = isAdded

    override fun showDialog() {
        // Peeking rather than polling keeps the notice queued until the view is destroyed, so a
        // notice whose dialog never appears stays for the next attempt.
        val peek = FriendNotifyManager.notifyQueue.peek() ?: return
        notifyModel = peek
        hostActivity?.supportFragmentManager?.let {
            showFragment(it, "recommendRequestDialog")
        }
    }

    override fun shouldShow(): Boolean {
        val currentActivity = TopActivityTracker.currentResumedActivity
        val shouldShowActivity = currentActivity is MainActivity
                || (currentActivity is FeedActivity && currentActivity.isFeedReady())
        return shouldShowActivity && FriendNotifyManager.notifyQueue.isNotEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The recommendations refresh, as after the other friend dialogs.
        EventBus.getDefault().post(RecommendRefreshEvent())
        // The model is removed by identity with the queue, so the same notice is not shown twice
        // once the dialog has gone.
        notifyModel?.also {
            FriendNotifyManager.notifyQueue.remove(it)
        }
    }

    private val binding: DialogRecommendRequestBinding
        get() = viewBinding

    var viewModel: RecommendViewModel? = null

    override fun initView() {
        hostActivity?.let {
            viewModel = ViewModelProvider(it).get(RecommendViewModel::class.java)
        }
        binding.clRoot.setOnClickListener(this::onCloseClick)
        binding.vBg.setOnSafeClickListener {
            dismissSafely()
        }

        Glide.with(this).load(notifyModel?.recommenderUserInfo?.avatar).into(binding.ivRecommender)
        Glide.with(this).load(notifyModel?.userInfo?.avatar).into(binding.ivRecommendedPerson)
        binding.tvRecommendTips.text = notifyModel?.recommendText
        binding.tvRecommendedPerson.text = notifyModel?.userInfo?.name.formatName()

        // The request is sent before dismissing, so the notice leaves the queue only after the
        // request was issued.
        binding.tvAdd.setOnSafeClickListener {
            viewModel?.sendRequest(notifyModel?.remoteId.formatName(), "applyRecommend", "window", null, "")
            dismissSafely()
        }
        // notifyShown runs only when the notice has an id and a view model exists.
        notifyModel?.notifyId?.let {
            viewModel?.notifyShown(it)
        }
        // The plain let runs this block even for a null map; a null or empty map tracks the bare
        // event, otherwise every entry is copied into a JSONObject as properties.
        notifyModel?.logMap.let { map ->
            try {
                if (map == null || map.isEmpty()) {
                    AbstractGrowingIO.getInstance().track("receive_recommend_friend_pageshow")
                } else {
                    val json = JSONObject()
                    map.forEach {
                        json.put(it.key, it.value)
                    }
                    AbstractGrowingIO.getInstance()
                        .track("receive_recommend_friend_pageshow", json)
                }
                EventTracker.logEvent("receive_recommend_friend_pageshow",map)
            } catch (e: Throwable) {
                Rifle.reportException(e)
            }
        }
    }


    var notifyModel: NotifyModel? = null

    override fun createViewBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DialogRecommendRequestBinding {
        return DialogRecommendRequestBinding.inflate(layoutInflater)
    }

    // Consumes clicks on the card so they don't reach the dismissing background.
    private fun onCloseClick(view: View?) {
    }
}
