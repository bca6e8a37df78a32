/*
 * Shows the child settings of one parent setting as a bottom-sheet list of switch rows; the parent
 * is passed in the intent under "key_cur_setting". init reads the parent, sets the title and
 * builds one ChildSettingItem per child, each with a ChildSettingSwitchHandler bound to this
 * activity. onPostInit observes settingChangeLiveData. For each update result, applySwitchEvent
 * finds the rows with a matching key and stores the value on success. It then posts a
 * ChildSettingChangeEvent, which CommonSettingActivity uses to update its own copy, and sets the
 * switch from the stored value.
 */
package com.pelrotia.tietie.setting.interaction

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
import app.ui.binding.ChildSettingBinding
import app.ui.binding.TopIndicatorBinding
import app.avatar.UpdateSettingResult
import app.setting.child.ChildSettingChangeEvent
import app.setting.child.ChildSettingItem
import app.setting.child.ChildSettingSpacingDecoration
import app.setting.child.ChildSettingSwitchHandler
import app.setting.child.ChildSettingViewClick
import app.setting.common.CommonSettingViewModel
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BottomDragLayout
import com.pelrotia.tietie.setting.ParentSettingResp
import org.greenrobot.eventbus.EventBus

class ChildSettingActivity : BaseBottomSheetActivity<ChildSettingBinding>() {

    /**
     * This stays null if init finds no extra.
     */
    var parentSetting: ParentSettingResp? = null
    lateinit var vm: CommonSettingViewModel
    val adapter = SettingAdapter()

    override fun init() {
        val curSetting = intent.getParcelableExtra<ParentSettingResp>("key_cur_setting")
        // When the extra is missing, closeDragLayout is called, but init keeps going with
        // parentSetting null. The title then gets the stringOrDefault fallback and the list is set
        // empty.
        if (curSetting != null) {
            this.parentSetting = curSetting
            MDLog.d("testChildSetting", "curSetting:$curSetting")
        } else {
            // 参数传递错误
            closeDragLayout()
        }
        viewBinding.tvPageTitle.text = parentSetting?.title.stringOrDefault()
        viewBinding.ivBack.setThrottledClickListener(onClick = ChildSettingViewClick(this))
        viewBinding.rvSettings.adapter = adapter
        viewBinding.rvSettings.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.rvSettings.addItemDecoration(ChildSettingSpacingDecoration())
        val childSettings = mutableListOf<BaseModel<*>>()
        parentSetting?.children?.forEach {
            // Rows follow the order of children, and a null children list leaves the adapter
            // empty.
            childSettings.add(ChildSettingItem(it, ChildSettingSwitchHandler(this)))
        }
        adapter.setItems(childSettings)
    }

    override fun onPreInit() {
        // ViewModelProvider(this) scopes the view model to this activity, so it is a different
        // instance from the one CommonSettingActivity holds. Changes reach that screen only
        // through the EventBus event.
        vm = ViewModelProvider(this).get(CommonSettingViewModel::class.java)
    }

    override fun onPostInit() {
        vm.settingChangeLiveData.observe(this) {
            applySwitchEvent(it)
        }
    }

    // Inflates the layout and binds its required child views
    override fun createViewBinding(): ChildSettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_child_setting, null, false)
        // missingId names the first view not found, as on the common screen. A root that is not a
        // BottomDragLayout fails the cast.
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
                    missingId = R.id.rvSettings
                    val rvSettings = view.findViewById<RecyclerView>(R.id.rvSettings)
                    if (rvSettings != null) {
                        missingId = R.id.tvPageTitle
                        val tvPageTitle = view.findViewById<TextView>(R.id.tvPageTitle)
                        if (tvPageTitle != null) {
                            return ChildSettingBinding(view as BottomDragLayout, topIndicator, flContent, ivBack, rvSettings, tvPageTitle)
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

    // Dragging is only allowed while the list is scrolled to its top
    override fun isTopDragEnabled(): Boolean {
        val layoutManager = viewBinding.rvSettings.layoutManager as? LinearLayoutManager
        val firstVisible = layoutManager?.findFirstCompletelyVisibleItemPosition()
        // Position 0, -1 (nothing fully visible) and null (no LinearLayoutManager) all count as
        // top.
        val isTop = firstVisible == null || firstVisible == 0 || firstVisible == -1
        return !viewBinding.rvSettings.canScrollVertically(-1) && isTop
    }

    /**
     * Every row with a matching key is handled, not just the first, and rows of other types are
     * skipped. Example: a row stored as 0 is switched on and the update fails, so the value stays
     * 0 and the switch is set unchecked. If the update succeeds with value 1, the model becomes 1,
     * the event is posted and the switch is checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun applySwitchEvent(result: UpdateSettingResult) {
        for ((index, item) in adapter.items.withIndex()) {
            if (item is ChildSettingItem && item.model.key == result.key) {
                // This returns null for rows that are not laid out. Those rows still get the value
                // update and the event, and show the stored value when they are bound again.
                val holder = viewBinding.rvSettings.findViewHolderForAdapterPosition(index)
                if (result.isSuc) {
                    item.model.value = result.value
                    // Parent and child keys pass through stringOrDefault before posting, so a null
                    // key is replaced by its fallback.
                    EventBus.getDefault().post(ChildSettingChangeEvent(parentSetting?.key.stringOrDefault(), item.model.key.stringOrDefault(), result.value))
                }
                // The switch reflects the stored value, which stays unchanged on failure
                if (holder is ChildSettingItem.ChildSettingHolder) holder.binding.switchButton.isChecked = item.model.value == 1
            }
        }
    }
}
