/*
 * Shows a dialog-style page that lists likes. The view model loads pages keyed by a cursor, and
 * LiveData observers either replace the adapter's items or append to them. A successful delete
 * removes the matching row and reloads the list when it becomes empty. Each method first asks
 * PatchProxy whether a patch handles the call; when isSupported is true, that result is used and
 * the normal body is skipped. createViewBinding falls back through several patch points before it
 * builds the binding by hand.
 */
package com.pelrotia.tietie.album.like

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.app.main.album.like.LikeDeleteResult
import base.app.main.album.like.LikeItemClickHook
import base.app.main.album.like.LikeItemModel
import base.app.main.album.like.LikeListScrollListener
import base.app.main.album.like.LikeListViewModel
import base.app.main.album.like.RefreshMovingListener
import base.app.main.databinding.FragmentLikeListBinding
import base.app.main.event.LikeDeletedEvent
import app.list.SettingAdapter
import app.util2.EventTracker
import common.toast.ToastUtil
import com.mm.rifle.Rifle
import core.app.main.friend.SpacingDecoration
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.LikeListResp
import com.pelrotia.tietie.album.RealMojiLikeResp
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.util.setDebouncedClickListener
import com.pelrotia.tietie.view.RefreshHead
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class LikeListFragment : BaseAnimDialogFragment<FragmentLikeListBinding>() {
    private val adapter = SettingAdapter()
    /**
     * Assigned in initViewModel. Reading it before then, for example in initObserver or
     * handleLikeDeleted, throws UninitializedPropertyAccessException.
     */
    private lateinit var vm: LikeListViewModel
    /**
     * Passed to both loadLikeList calls here: the first load and the reload after the list becomes
     * empty.
     */
    private var cursor = ""

    override fun initView() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 696,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // initList runs first so the RecyclerView has its adapter before any data arrives.
        // initViewModel must run before initObserver, because initObserver reads vm.
        initList()
        initViewModel()
        initObserver()
        initEvent()

        val params: Map<String, Any?>? = null
        // The page-show event is sent to both GrowingIO and EventTracker. Any Throwable from
        // either is reported through Rifle, so tracking cannot interrupt view setup.
        try {
            if (params != null) {
                val jsonObj = JSONObject()
                params.entries.forEach {
                    jsonObj.put(it.key, it.value)
                }
                AbstractGrowingIO.getInstance().track("realmoji_page_show", jsonObj)
            } else {
                AbstractGrowingIO.getInstance().track("realmoji_page_show")
            }
            EventTracker.track("realmoji_page_show", null)
        } catch (e: Throwable) {
            Rifle.reportException(e)
        }
    }

    private fun initList() = PatchProxy.proxy(
        arrayOf(), this, changeQuickRedirect, false, 700,
        arrayOf(),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        // The layout manager is set only when the fragment has a context. The adapter and spacing
        // decoration are attached either way.
        if (context != null) viewBinding.rvLikeList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        viewBinding.rvLikeList.adapter = adapter
        viewBinding.rvLikeList.addItemDecoration(SpacingDecoration())
    }

    private fun initViewModel() = PatchProxy.proxy(
        arrayOf(), this, changeQuickRedirect, false, 699,
        arrayOf(),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        // ViewModelProvider(this) scopes the view model to this fragment, and the first load
        // starts immediately with the current cursor.
        vm = ViewModelProvider(this).get(LikeListViewModel::class.java).apply {
            this.loadLikeList(cursor)
        }
    }

    private fun initObserver() = PatchProxy.proxy(
        arrayOf(), this, changeQuickRedirect, false, 697,
        arrayOf(),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        // The fragment itself is the lifecycle owner, so updates arrive only while it is at least
        // started, and the observers are removed when it is destroyed.
        vm.likeList.observe(this, ::showLikeList)
        vm.moreLikeList.observe(this, ::appendLikeList)
        vm.likeListResp.observe(this, ::onEmptyResponse)
        vm.deleteResult.observe(this, ::handleLikeDeleted)
    }

    private fun onEmptyResponse(resp: LikeListResp) {}

    private fun handleLikeDeleted(result: LikeDeleteResult) = PatchProxy.proxy(
        arrayOf(this, result), null, changeQuickRedirect, true, 704,
        arrayOf(LikeListFragment::class.java, LikeDeleteResult::class.java),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        // A failed delete changes nothing. On success, a LikeDeletedEvent is posted on the default
        // EventBus before the local row is removed.
        if (result.success) {
            EventBus.getDefault().post(LikeDeletedEvent())
            val data = adapter.items
            // Finds the first item that is a LikeItemModel with the deleted likeId. For example,
            // with rows whose likeIds are 1 and 2 and result.likeId 2, index is 1 and that row is
            // removed. If nothing matches, index is null and no row is removed.
            val index = data.indices.find {
                val item = data[it]
                return@find item is LikeItemModel && item.data.likeId == result.likeId
            }
            index?.let { adapter.removeItem(data[it]) }
            ToastUtil.show("已删除", 0)
            // Once the last row is removed, the list is loaded again with the cursor, so
            // showLikeList either refills it or switches to the empty view.
            if (adapter.items.isEmpty()) {
                vm.loadLikeList(cursor)
            }
        }
    }

    private fun initEvent() = PatchProxy.proxy(
        arrayOf(), this, changeQuickRedirect, false, 698,
        arrayOf(),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        adapter.addEventHook(LikeItemClickHook(this, LikeItemModel.ViewHolder::class.java))

        viewBinding.rvLikeList.addOnScrollListener(LikeListScrollListener(this))
        // 返回
        viewBinding.ivBack.setDebouncedClickListener { dismissAllowingStateLoss() }

        viewBinding.emptyTouchView.setDebouncedClickListener {

        }

        viewBinding.refreshHead.setMoving(RefreshMovingListener(this))
    }

    private fun showLikeList(list: List<RealMojiLikeResp>) = PatchProxy.proxy(
        arrayOf(this, list), null, changeQuickRedirect, true, 702,
        arrayOf(LikeListFragment::class.java, List::class.java),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        // A non-empty list replaces all items and shows the refresh layout; an empty one hides the
        // layout and shows the empty-state group. INVISIBLE, unlike GONE, keeps each view's space
        // in the layout.
        if (list.isNotEmpty()) {
            val data = list.map { LikeItemModel(it) }
            adapter.setItems(data)
            viewBinding.refreshLayout.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(viewBinding.refreshLayout, View.VISIBLE)
            viewBinding.groupEmptyView.visibility = View.INVISIBLE
        } else {
            viewBinding.refreshLayout.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(viewBinding.refreshLayout, View.INVISIBLE)
            viewBinding.groupEmptyView.visibility = View.VISIBLE
        }
    }

    private fun appendLikeList(list: List<RealMojiLikeResp>) = PatchProxy.proxy(
        arrayOf(this, list), null, changeQuickRedirect, true, 703,
        arrayOf(LikeListFragment::class.java, List::class.java),
        Void.TYPE
    ).isSupported.let {
        if (it) return@let
        // An empty later page is ignored, which leaves the current rows and the empty-state view
        // as they are. Otherwise the new rows are added after the old ones: for example, 20 shown
        // plus 10 loaded sets 30 items in one call.
        if (list.isNotEmpty()) {
            val data = list.map { LikeItemModel(it) }
            adapter.setItems(adapter.items + data)
        }
    }


    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PatchProxy.proxy(
        arrayOf(inflater, container), this, changeQuickRedirect, false, 701,
        arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
        FragmentLikeListBinding::class.java
    ).let {
        // A patch can supply the binding at three levels: this method, FragmentLikeListBinding's
        // LayoutInflater-only entry point, or its entry point that takes a LayoutInflater, a
        // parent and a flag. The layout is inflated here only when none of them handles the call.
        if (it.isSupported)
            it.result as FragmentLikeListBinding
        else {
            val inflateResult = PatchProxy.proxy(
                arrayOf(inflater), null, FragmentLikeListBinding.changeQuickRedirect, true, 3250,
                arrayOf(LayoutInflater::class.java),
                FragmentLikeListBinding::class.java
            )
            if (inflateResult.isSupported) {
                inflateResult.result as FragmentLikeListBinding
            } else {
                val inflateWithParentResult = PatchProxy.proxy(
                    arrayOf(inflater, null, 0.toByte()), null, FragmentLikeListBinding.changeQuickRedirect, true, 3251,
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java),
                    FragmentLikeListBinding::class.java
                )
                if (inflateWithParentResult.isSupported) {
                    inflateWithParentResult.result as FragmentLikeListBinding
                } else {
                    // Inflated with no parent and without attaching, so the returned view is the
                    // layout's own root.
                    val view = inflater.inflate(R.layout.fragment_like_list, null, false)
                    val bindResult = PatchProxy.proxy(
                        arrayOf(view), null, FragmentLikeListBinding.changeQuickRedirect, true, 3252,
                        arrayOf(View::class.java),
                        FragmentLikeListBinding::class.java
                    )
                    if (bindResult.isSupported) {
                        bindResult.result as FragmentLikeListBinding
                    } else {
                        // Every view of the layout is required
                        fun missingView(id: Int): Nothing = throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(id)
                        )

                        // If a lookup finds nothing, the NullPointerException message includes the
                        // resource name of the missing id, which identifies the view the layout
                        // lacks.
                        val clLikeContainer = view.findViewById<ConstraintLayout>(R.id.clLikeContainer)
                            ?: missingView(R.id.clLikeContainer)
                        val emptyTouchView = view.findViewById<View>(R.id.emptyTouchView)
                            ?: missingView(R.id.emptyTouchView)
                        val groupEmptyView = view.findViewById<Group>(R.id.groupEmptyView)
                            ?: missingView(R.id.groupEmptyView)
                        val ivBack = view.findViewById<ImageView>(R.id.ivBack)
                            ?: missingView(R.id.ivBack)
                        val ivEmptyLogo = view.findViewById<ImageView>(R.id.ivEmptyLogo)
                            ?: missingView(R.id.ivEmptyLogo)
                        val refreshHead = view.findViewById<RefreshHead>(R.id.refreshHead)
                            ?: missingView(R.id.refreshHead)
                        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?: missingView(R.id.refreshLayout)
                        val rvLikeList = view.findViewById<RecyclerView>(R.id.rvLikeList)
                            ?: missingView(R.id.rvLikeList)
                        val topSpace = view.findViewById<Space>(R.id.topSpace)
                            ?: missingView(R.id.topSpace)
                        val tvEmptyDesc = view.findViewById<TextView>(R.id.tvEmptyDesc)
                            ?: missingView(R.id.tvEmptyDesc)
                        val tvEmptyTitle = view.findViewById<TextView>(R.id.tvEmptyTitle)
                            ?: missingView(R.id.tvEmptyTitle)
                        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                            ?: missingView(R.id.tvTitle)
                        // The root is cast to ConstraintLayout, so a layout whose root has a
                        // different type throws ClassCastException here.
                        FragmentLikeListBinding(
                            view as ConstraintLayout,
                            clLikeContainer,
                            emptyTouchView,
                            groupEmptyView,
                            ivBack,
                            ivEmptyLogo,
                            refreshHead,
                            refreshLayout,
                            rvLikeList,
                            topSpace,
                            tvEmptyDesc,
                            tvEmptyTitle,
                            tvTitle
                        )
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
