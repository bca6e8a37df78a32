/*
 * Shows a dialog that lists friends from the activity-scoped MemoryViewModel and lets the user
 * pick up to five of them to open a memory feed page. onAttach gets the view model from the host
 * activity. initView wires the background, content and confirm clicks, then calls initObserver,
 * which passes each friends update to updateFriendList to reset selections and refill the lazily
 * built adapter. Confirm reads the isSelect flags from the adapter's data, converts the chosen
 * items to MemoryFriendData, tracks their ids and opens the "MemorySelectFeed" Lua page before
 * dismissing. The host must be an AppCompatActivity, because vm is only assigned there and
 * initObserver reads it.
 */
package com.pelrotia.tietie.memory.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import common.toast.ToastUtil
import app.route.GotoRequest
import app.util2.EventTracker as AnalyticsTracker
import app.util2.stringOrDefault
import core.app.main.memory.friend.FriendIdFormatter
import core.app.main.memory.friend.FriendSelectAdapter
import app.memory.play.MemoryViewModel
import core.app.main.databinding.FragmentSelectFriendBinding
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.friend.FriendModel
import com.pelrotia.tietie.innergoto.gotoimpl.MemoryFriendData
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.util.toLuaPageJson

class SelectFriendFragment : BaseAnimDialogFragment<FragmentSelectFriendBinding>() {
    companion object {
        // Hot-fix hook checked by the Robust patch proxies
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Scoped to the activity, so the dialog sees the same friends data as the screen that opened
     * it. It is assigned only in onAttach with an AppCompatActivity host.
     */
    lateinit var vm: MemoryViewModel

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 8375, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onAttach(context)
        if (context is AppCompatActivity) {
            vm = ViewModelProvider(context).get(MemoryViewModel::class.java)
        }
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8376, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Tapping the dimmed background closes the dialog.
        viewBinding.vBg.setDebouncedClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 8384, arrayOf(View::class.java), Void.TYPE).isSupported) {
                return@setDebouncedClickListener
            }
            dismissSafely()
        }
        // Swallows clicks on the content so they do not reach the background
        viewBinding.clRoot.setDebouncedClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 8386, arrayOf(View::class.java), Void.TYPE).isSupported) {
                return@setDebouncedClickListener
            }
        }
        viewBinding.tvConfirm.setDebouncedClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 8388, arrayOf(View::class.java), Void.TYPE).isSupported) {
                return@setDebouncedClickListener
            }
            // Every selected item is counted, so choosing six or more shows a toast and leaves the
            // dialog open. With none selected, the empty list still goes through tracking and
            // navigation.
            adapter.dataList.filter { item -> item.isSelect }.let {
                if (it.size > 5) {
                    ToastUtil.show("最多可选择5位朋友", Toast.LENGTH_SHORT)
                    return@setDebouncedClickListener
                }
                it.map { item ->
                    val userId = item.userid.stringOrDefault()
                    val name = item.userinfo?.name.stringOrDefault()
                    val realName = item.userinfo?.realName.stringOrDefault()
                    val avatar = item.userinfo?.avatar.stringOrDefault()
                    // The arguments are in the order avatar, realName, name, userId, which differs
                    // from the order the values are read above.
                    MemoryFriendData(avatar, realName, name, userId)
                }.also { list ->
                    AnalyticsTracker.track(
                        "create_memory_friend_click",
                        mapOf(Pair("friend_id", list.joinToString(",", transform = FriendIdFormatter)))
                    )
                    // Navigation runs only while the fragment still has a context; the tracking
                    // event has already been sent either way.
                    context?.let {
                        GotoRequest.GotoExecutor(
                            toLuaPageJson("MemorySelectFeed",
                                mapOf(Pair("selectList", list)))
                            , it
                        ).execute()
                    }
                }
            }
            // Reached after navigation and also when context is null, but not on the over-limit
            // path, which returns earlier.
            dismissSafely()
        }
        initObserver()
    }

    private fun initObserver() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8377, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Each emission replaces the whole list shown in the dialog.
        vm.friends.observe(this) {
            updateFriendList(it)
        }
    }

    private fun updateFriendList(list: List<FriendModel>?) {
        if (PatchProxy.proxy(arrayOf(this, list), null, changeQuickRedirect, true, 8379, arrayOf(SelectFriendFragment::class.java, List::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty list only shows the empty hint; the adapter and any rows it already
        // holds are left as they were.
        if (list.isNullOrEmpty()) {
            viewBinding.llEmpty.visibility = View.VISIBLE
        } else {
            // Selections are cleared on the incoming models, so each refresh drops any checks the
            // user made.
            list.forEach {
                it.isSelect = false
            }
            viewBinding.llEmpty.visibility = View.GONE
            // The same adapter instance is reattached and fully refilled, and notifyDataSetChanged
            // redraws every row without diffing.
            viewBinding.rvFriend.adapter = adapter.apply {
                dataList.clear()
                dataList.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSelectFriendBinding {
        val redirect = PatchProxy.proxy(
            arrayOf(inflater, container),
            this,
            changeQuickRedirect,
            false,
            8378,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
            FragmentSelectFriendBinding::class.java
        )
        // A patch result is used if one is supplied; otherwise the layout is inflated unattached,
        // for the dialog framework to add.
        return if (redirect.isSupported) redirect.result as FragmentSelectFriendBinding else {
            FragmentSelectFriendBinding.inflate(inflater, container, false)
        }
    }

    /**
     * The adapter is built on first access, which may be confirm reading dataList before any
     * friends arrive; in that case the list is empty.
     */
    private val adapterLazy = lazy(AdapterFactory)
    private val adapter by adapterLazy
    private object AdapterFactory : Function0<FriendSelectAdapter> {
        override fun invoke(): FriendSelectAdapter {
            val redirect = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8383,
                arrayOf(),
                Any::class.java
            )
            // Two patch points are checked in turn, and only when neither handles the call is a
            // fresh FriendSelectAdapter created.
            if (redirect.isSupported) {
                return redirect.result as FriendSelectAdapter
            }
            val redirect1 = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8382,
                arrayOf(),
                FriendSelectAdapter::class.java
            )
            return if (redirect1.isSupported) redirect1.result as FriendSelectAdapter else {
                FriendSelectAdapter()
            }
        }
    }
}
