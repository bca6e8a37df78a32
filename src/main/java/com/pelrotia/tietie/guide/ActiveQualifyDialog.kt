/*
 * Shows a prompt whose title, description and button text come from ActiveDataCache, read once
 * when the dialog object is created. Tapping the button asks the view model for active data, and
 * the result comes back through the activeListData observer set up in addOb. A non-null result
 * closes this dialog and opens ActiveSuccessDialog with values mapped from the response. initView
 * tells RecommendStatusManager the dialog is showing, and onDestroyView reports the dismissal and
 * clears the shared cache.
 */
package com.pelrotia.tietie.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.databinding.ActiveQualifyBinding
import com.pelrotia.tietie.friend.ActiveListResp
import app.friend.FriendViewModel as ActiveViewModel
import core.tools.app.recommend.RecommendStatusManager
import app.util2.EventTracker
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.orDefault
import com.pelrotia.tietie.util.intOrDefault as orDefaultInt
import app.util2.stringOrDefault as orEmptyString
import com.pelrotia.tietie.util.setDebouncedClickListener
import org.json.JSONObject

class ActiveQualifyDialog(
    private val fragmentManager: FragmentManager? = null
) : BaseAnimDialogFragment<ActiveQualifyBinding>() {

    /**
     * Read at construction, so ActiveDataCache.data must be set before this dialog is created. If
     * it is null, every text view shows the orEmptyString fallback.
     */
    private var qualifyData: ActiveQualifyData? = ActiveDataCache.data
    private var viewModel: ActiveViewModel? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here means the next dialog only gets content if the cache is filled
        // again first.
        ActiveDataCache.data = null
        RecommendStatusManager.onDialogDismiss()
    }

    override fun initView() {
        // ViewModelProvider(this) scopes the view model to this dialog fragment, so a request
        // started here only reaches this dialog's observer.
        viewModel = ViewModelProvider(this).get(ActiveViewModel::class.java)
        RecommendStatusManager.onDialogShow()
        updateViewContent()
        addOb()
        addClickListener()
        // Exposure tracking of the dialog
        val params = mapOf("friend_num" to qualifyData?.friendNum.toString())
        // runCatching keeps a tracking failure from breaking initView. A null friendNum becomes
        // the text "null" through the nullable toString.
        runCatching {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("tietie-show-feed.feed_detail-window.is_update", json)
            } else {
                AbstractGrowingIO.getInstance().track("tietie-show-feed.feed_detail-window.is_update")
            }
            EventTracker.instance.track("tietie-show-feed.feed_detail-window.is_update", params, false)
        }
    }

    private fun updateViewContent() {
        viewBinding.tvTitle.text = qualifyData?.title.orEmptyString()
        viewBinding.tvDesc.text = qualifyData?.desc.orEmptyString()
        viewBinding.tvBtn.text = qualifyData?.btnText.orEmptyString()
    }

    private fun addOb() {
        // This dialog is the lifecycle owner, so the observer is removed when the dialog is
        // destroyed.
        viewModel?.activeListData?.observe(this) {
            handleActiveResult(this, it)
        }
    }

    private fun addClickListener() {
        viewBinding.emptyTouchView.setDebouncedClickListener { dismissSafely() }
        viewBinding.tvBtn.setDebouncedClickListener {
            // Nothing is returned here; the result arrives through the observer registered in
            // addOb.
            viewModel?.getActiveData()
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        ActiveQualifyBinding.inflate(inflater)


    companion object {
        private fun handleActiveResult(dialog: ActiveQualifyDialog, resp: ActiveListResp?) {
            // A null response leaves this dialog open with no change.
            resp ?: return
            dialog.dismissSafely()
            // A missing friendsCnt becomes -1 and missing lists become empty. fromFriend is passed
            // as false, and the whole response is also passed as JSON for the Lua-hosted path in
            // show.
            ActiveSuccessDialog.show(
                ActiveSuccessData(
                    resp.title.orEmptyString(),
                    resp.text.orEmptyString(),
                    resp.canUpgrade.orDefaultInt(),
                    resp.canInvite.orDefaultInt(),
                    resp.friends.orEmpty(),
                    resp.friendsCnt.orDefault(-1)
                ),
                false,
                Gson().toJson(resp),
                dialog.parentFragmentManager,
                dialog.activity
            )
        }
    }
}
