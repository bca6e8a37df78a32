/*
 * Presents an incoming friend request described by notify: the avatar, name and recommendation
 * text, with confirm and cancel buttons. initView marks a dialog as showing in
 * RecommendStatusManager, obtains the activity-scoped FriendViewModel and binds the views. It also
 * reports the notify as shown and logs a page-show event. onDestroyView reverses this by posting
 * RecommendRefreshEvent, removing the notify from FriendNotifyManager's queue and telling
 * RecommendStatusManager the dialog is gone. notify must be assigned before the view is built, and
 * most steps first let a PatchProxy patch take over the call.
 */
package com.pelrotia.tietie.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import core.tools.app.databinding.FragmentAcceptRequestDialogBinding
import core.tools.app.event.RecommendRefreshEvent
import app.friend.FriendViewModel
import app.friend.FriendNotifyManager
import core.tools.app.recommend.RecommendStatusManager
import app.util2.EventTracker as AnalyticsTracker
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.base.BaseDialogFragment
import com.pelrotia.tietie.friend.NotifyModel
import com.pelrotia.tietie.util.setDebouncedClickListener
import app.util2.stringOrDefault
import com.mm.rifle.Rifle
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AcceptRequestDialog constructor(private val fragmentManager: FragmentManager?) :
    BaseDialogFragment<FragmentAcceptRequestDialogBinding>() {

    /**
     * A no-argument constructor lets the fragment manager recreate the dialog. Such an instance
     * has a null fragmentManager, and its notify starts null because notify is not kept in
     * arguments.
     */
    constructor() : this(null)

    var notify: NotifyModel? = null

    /**
     * The view model is scoped to the host activity, so the dialog shares the activity's
     * FriendViewModel. It stays null if the dialog has no activity when initViewModel runs.
     */
    private var viewModel: FriendViewModel? = null
    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                10417,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onDestroyView()
        EventBus.getDefault().post(RecommendRefreshEvent())
        val current = notify
        // Unless a patch takes over FriendNotifyManager's handling (no redirect object is passed
        // here), the current notify is removed from notifyQueue.
        if (!PatchProxy.proxy(
                arrayOf(current),
                FriendNotifyManager.INSTANCE,
                null,
                false,
                5300,
                arrayOf(NotifyModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            FriendNotifyManager.notifyQueue.remove(current)
        }
        RecommendStatusManager.onDialogDismiss()
    }

    override fun onStart() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                10409,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onStart()
        // These are set in onStart because the Dialog object exists by then, so taps outside the
        // dialog and the back key both dismiss it.
        this.dialog?.setCanceledOnTouchOutside(true)
        this.dialog?.setCancelable(true)
    }

    override fun initView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                10410,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        RecommendStatusManager.onDialogShow()
        initViewModel()
        initContentView()
        // Only a notify carrying a notifyId is reported to the view model as shown, and a null
        // view model skips the report.
        notify?.notifyId?.let { viewModel?.notifyShown(it) }
        logPageShow()//log
    }

    private fun initViewModel() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                10412,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewModel = activity?.let { ViewModelProvider(it).get(FriendViewModel::class.java) }
    }

    private fun initContentView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                10411,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewBinding.apply {
            Glide.with(ivAvatar.context).load(notify?.userInfo?.avatar).into(ivAvatar)
            ivAvatar.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            tvName.text = notify?.userInfo?.name.stringOrDefault()
            // Unlike the name, the whole call is skipped when notify or recommendText is null,
            // which leaves tvDesc's text null rather than defaulted.
            tvDesc.text = notify?.recommendText?.stringOrDefault()
            emptyView.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            // A no-op handler makes the content area handle its own taps, so clicks on the card do
            // not dismiss the dialog.
            content.setDebouncedClickListener { }
            tvConfirm.setDebouncedClickListener {
                // Accept is sent (to the request's sender) only when remoteId is present, but the
                // dialog is dismissed either way.
                notify?.remoteId?.let { viewModel?.acceptRequest(it, notify?.type) }
                dismissAllowingStateLoss()
            }
            tvCancel.setDebouncedClickListener { //关闭
                dismissAllowingStateLoss()
            }
        }
    }

    //页面埋点上报
    private fun logPageShow(){
        val logMap = notify?.logMap
        try{
            // A null or empty logMap still records the event to GrowingIO, just without
            // properties. A non-empty map is copied key by key into a JSONObject.
            if (logMap != null && logMap.isNotEmpty()) {
                val json = JSONObject().apply {
                    logMap.forEach { entry->
                        this.put(entry.key, entry.value)
                    }
                }
                AbstractGrowingIO.getInstance().track("receive_invite_pageshow",json)
            }else{
                AbstractGrowingIO.getInstance().track("receive_invite_pageshow")
            }
            // The same event name also goes to AnalyticsTracker with the raw map, which may be
            // null here.
            AnalyticsTracker.logEvent("receive_invite_pageshow",logMap)
        }catch (e:Throwable){
            Rifle.reportException(e)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentAcceptRequestDialogBinding {
        // A patch may supply the binding outright. Otherwise the layout is inflated without a
        // parent.
        val result = PatchProxy.proxy(
            arrayOf(inflater, group),
            this,
            changeQuickRedirect,
            false,
            10419,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
            FragmentAcceptRequestDialogBinding::class.java
        )
        if (result.isSupported) {
            return result.result as FragmentAcceptRequestDialogBinding
        }
        return FragmentAcceptRequestDialogBinding.inflate(inflater)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
