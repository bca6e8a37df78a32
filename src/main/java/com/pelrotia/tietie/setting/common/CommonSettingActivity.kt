/*
 * Shows the general settings as a draggable bottom-sheet list and keeps their child values in step
 * with changes made on another screen. onPreInit creates the view model. init wires the
 * RecyclerView, the click handlers and the EventBus subscription, then asks for all settings.
 * onPostInit observes the loaded response, and renderSettings turns it into one row per general
 * setting. Child changes arrive as ChildSettingChangeEvent on the main thread and are written into
 * the response object that the LiveData already holds.
 */
package com.pelrotia.tietie.setting.common

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.list.BaseModel
import app.list.SettingAdapter
import app.base.BaseBottomSheetActivity
import app.ui.binding.CommonSettingBinding
import app.ui.binding.TopIndicatorBinding
import app.setting.child.ChildSettingChangeEvent
import app.setting.common.CommonSettingViewModel
import app.setting.common.ParentSettingItem
import app.setting.common.ParentSettingItemClicker
import app.setting.common.ParentSettingSpacingDecoration
import app.setting.common.ParentSettingViewClick
import app.util2.setThrottledClickListener
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BottomDragLayout
import com.pelrotia.tietie.setting.SettingListResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonSettingActivity: BaseBottomSheetActivity<CommonSettingBinding>() {
    /**
     * This must be assigned by onPreInit before init, onPostInit or the event handler read it,
     * since reading an unassigned lateinit property throws.
     */
    lateinit var vm: CommonSettingViewModel
    val adapter = SettingAdapter()

    override fun onPreInit() {
        vm = ViewModelProvider(this).get(CommonSettingViewModel::class.java)
    }

    override fun onPostInit() {
        vm.settingsLiveData.observe(this) {
            renderSettings(it)
        }
    }

    // Dragging is only allowed while the list is scrolled to its top
    override fun isTopDragEnabled(): Boolean {
        val layoutManager = viewBinding.rvSettingList.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstCompletelyVisibleItemPosition()
        // A null position (no LinearLayoutManager) counts as top, and so does -1 (no item fully
        // visible, as with an empty list). So only a first fully visible row past 0 blocks
        // dragging here.
        val isTop = firstVisible == null || firstVisible == 0 || firstVisible == -1
        // canScrollVertically(-1) is false once nothing remains above, so both tests must agree
        // before the sheet may be dragged.
        return !viewBinding.rvSettingList.canScrollVertically(-1) && isTop
    }

    override fun init() {
        viewBinding.rvSettingList.adapter = adapter
        viewBinding.rvSettingList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.rvSettingList.addItemDecoration(ParentSettingSpacingDecoration())
        vm.getAllSettings()
        adapter.addEventHook(ParentSettingItemClicker(this, ParentSettingItem.ParentSettingHolder::class.java))
        viewBinding.ivBack.setThrottledClickListener(onClick = ParentSettingViewClick(this))
        // This stays registered until onDestroy. EventBus throws if the same subscriber registers
        // twice, so init must run once per instance.
        EventBus.getDefault().register(this)
    }

    /**
     * Finds the parent by key, then the child by key, and overwrites the child's value in place.
     * If settings have not loaded or either key is absent, the null-checked chain stops and
     * nothing changes. The LiveData is not reassigned, so observers are not notified and the rows
     * are not rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildSettingChanged(event: ChildSettingChangeEvent) {
        val curSettings = vm.settingsLiveData.value
        curSettings?.generalSettings?.find {
            it.key == event.parentKey
        }?.children?.find {
            it.key == event.childKey
        }?.value = event.value
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Inflates the layout and binds its required child views
    override fun createViewBinding(): CommonSettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_common_setting, null, false)
        // missingId moves to each next ID just before that view is looked up, so the exception
        // names the first view not found. A root that is not a BottomDragLayout fails the cast
        // with a ClassCastException.
        var missingId = R.id.dialog_top
        val dialogTop = view.findViewById<View>(R.id.dialog_top)
        if (dialogTop != null) {
            val topIndicator = TopIndicatorBinding.bind(dialogTop)
            missingId = R.id.fl_content
            val flContent = view.findViewById<LinearLayout>(R.id.fl_content)
            if (flContent != null) {
                missingId = R.id.ivBack
                val ivBack = view.findViewById<ImageView>(R.id.ivBack)
                if (ivBack != null) {
                    missingId = R.id.ivPageTitle
                    val ivPageTitle = view.findViewById<TextView>(R.id.ivPageTitle)
                    if (ivPageTitle != null) {
                        missingId = R.id.rvSettingList
                        val rvSettingList = view.findViewById<RecyclerView>(R.id.rvSettingList)
                        if (rvSettingList != null) {
                            return CommonSettingBinding(view as BottomDragLayout, topIndicator, flContent, ivBack, ivPageTitle, rvSettingList)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getDragContentView(): ViewGroup {
        return viewBinding.flContent
    }

    private fun renderSettings(settingResp: SettingListResp) {
        val items = mutableListOf<BaseModel<*>>()
        // A null generalSettings gives an empty list. Otherwise each entry becomes one
        // ParentSettingItem, in response order.
        for (setting in settingResp.generalSettings.orEmpty()) {
            items.add(ParentSettingItem(setting))
        }
        adapter.setItems(items)
        viewBinding.rvSettingList.visibility = View.VISIBLE
    }
}
