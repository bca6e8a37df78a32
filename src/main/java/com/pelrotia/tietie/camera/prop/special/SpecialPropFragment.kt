/*
 * Shows special-prop panels as child fragments inside flSpecialPropGroup and keeps them in step
 * with the dialog data. The panels are the first intro, the lucky effect, the received effect and
 * the current effect. onPreInit takes an activity-scoped view model, and onPostInit takes one
 * scoped to the enclosing SingleCameraFragment. initView registers with EventBus and, under
 * MainActivity, requests an update, and propDialogData changes then drive handleShowType. After
 * every add or remove, the size of the fragments list is pushed to the shared stateEvent LiveData.
 */
package com.pelrotia.tietie.camera.prop.special

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import app.camera.addChildFragment
import app.camera.action.FragmentTransactions
import app.camera.prop.special.SpecialPropRefreshEvent as NewSpecialPropEvent
import app.camera.prop.special.SpecialPropViewModel
import app.camera.prop.special.SpecialPropViewModel2
import app.camera.prop.special.update
import app.ui.binding.FragmentSpecialPropBinding

import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.SingleCameraFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 特殊道具fragment
 */
class SpecialPropFragment : BaseFragment<FragmentSpecialPropBinding>() {

    /**
     * Tracks the children added by showPropFragment. removePropFragment and closeReceiveProp
     * search this list rather than childFragmentManager.
     */
    @JvmField val fragments = mutableListOf<Fragment>()
    var viewModel: SpecialPropViewModel2? = null //相机内的该特效viewModel
    var sharedViewModel: SpecialPropViewModel? = null //activity范围共享的viewModel

    override fun onPostInit() {
        //在相机内使用viewModel
        findParentFragment(SingleCameraFragment::class.java)?.let {
            // Stays null when there is no SingleCameraFragment ancestor. Every viewModel call here
            // is then skipped, and showPropFragment never finds a model to show.
            viewModel = getViewModel(it, SpecialPropViewModel2::class.java)
        }
    }

    override fun onPreInit() {
        //activity范围的viewModel
        sharedViewModel = getActivityViewModel(SpecialPropViewModel::class.java)
    }

    override fun initView() {
        //注册
        EventBus.getDefault().register(this)
        // The update block runs through launchApi with the view model as receiver. newSpecialProp
        // repeats this same call.
        if (hostActivity is MainActivity) {
            viewModel?.run {
                launchApi(true) { update(this) }
            }
        }
    }

    override fun onViewInitialized() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel?.propDialogData?.observe(viewLifecycleOwner) {
            handleShowType(it)
        }
    }

    /**
     * 处理展示逻辑
     */
    private fun handleShowType(data: SpecialPropDialogData) {
        // The "receive" and "lucky" types act only under MainActivity, while "clear" is handled
        // for any host.
        if (hostActivity is MainActivity) {
            if (data.showType == "receive") {
                //显示接受的特殊道具
                showPropFragment(3)
                // A received effect replaces the lucky panel: type 3 is added and type 2 is
                // removed.
                removePropFragment(2)

                // An existing CurrentEffectFragment is updated in place with the new currentProp.
                // If none is in the list, nothing is added.
                data.currentProp?.let { model ->
                    fragments.find { it is CurrentEffectFragment }?.let {
                        (it as CurrentEffectFragment).apply {
                            propModel = model
                            bindData()
                        }
                    }
                }

            } else if (data.showType == "lucky") {
                //显示幸运道具
                showPropFragment(2)
            }
        }

        if (data.showType == "clear") {
            //清空frame
            childFragmentManager.fragments.forEach {
                FragmentTransactions.removeChildFragment(this, it)
            }
            fragments.clear()
            sharedViewModel?.stateEvent?.value = fragments.size
        }
    }

    /**
     * 关闭接收特殊道具
     */
    fun closeReceiveProp() {
        // Removes the lucky panel, and posts 1 to intData only when no received-prop panel
        // remains.
        removePropFragment(2)
        val receiveFrag = fragments.find { it is SpecialReceivePropFragment }
        if (receiveFrag == null) {
            //没有接收道具页时通知
            viewModel?.intData?.postValue(1)
        }
    }

    /**
     * 刷新次数(刷新livedata，触发更新)
     */
    fun refreshCount() {
        sharedViewModel?.stateEvent?.let {
            // Assigning the current value back makes LiveData dispatch again, so observers receive
            // the unchanged count once more.
            it.value = it.value
        }
    }

    /**
     * 显示道具view  type 1：特殊道具首次介绍、2：幸运特效道具、3：接受幸运特效道具,4.当前道具
     */
    fun showPropFragment(type: Int) {
        var frag: Fragment? = null

        // Each type reads its model from the current propDialogData value. If that value or the
        // needed field is null, or the type is unknown, frag stays null and nothing changes.
        when (type) {
            1 -> {
                viewModel?.propDialogData?.value?.firstIntro?.let { model ->
                    frag = SpecialPropCommonFragment().apply {
                        propModel = model
                        clickType = 1
                    }
                }
            }

            2 -> {
                viewModel?.propDialogData?.value?.lucky?.let { model ->
                    frag = SpecialPropCommonFragment().apply {
                        propModel = model
                        clickType = 2
                    }
                }
            }

            3 -> {
                viewModel?.propDialogData?.value?.receive?.let {
                    frag = SpecialReceivePropFragment().apply {
                        propModel = it
                    }
                }
            }

            4 -> {
                viewModel?.propDialogData?.value?.currentProp?.let { model ->
                    frag = CurrentEffectFragment().apply {
                        propModel = model
                    }
                }
            }
        }

        frag?.let {
            //添加view
            val oldFrag = fragments.find { old -> old.javaClass.name == it.javaClass.name }
            oldFrag?.let { old ->
                FragmentTransactions.removeChildFragment(this, old)
                fragments.remove(old)
            }

            addChildFragment(it, R.id.flSpecialPropGroup)
            fragments.add(it)
            // For example, with a lucky panel and a received panel shown, observers see 2.
            sharedViewModel?.stateEvent?.value = fragments.size
        }
    }

    /**
     * 移除道具view
     */
    fun removePropFragment(type: Int?) {
        val frag = when (type) {
            // Types 1 and 2 are told apart only by the clickType that showPropFragment assigns.
            1 -> fragments.find { it is SpecialPropCommonFragment && it.clickType == 1 }
            3 -> fragments.find { it is SpecialReceivePropFragment }
            2 -> fragments.find { it is SpecialPropCommonFragment && it.clickType == 2 }
            4 -> fragments.find { it is CurrentEffectFragment }
            else -> null
        }

        frag?.let {
            //移除view
            FragmentTransactions.removeChildFragment(this, it)
            fragments.remove(it)
            sharedViewModel?.stateEvent?.value = fragments.size
        }
    }

    /**
     * 拿到新的特效时触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun newSpecialProp(event: NewSpecialPropEvent) {
        viewModel?.run {
            // Runs the same update as initView whenever a refresh event arrives, delivered on the
            // main thread.
            launchApi(true) { update(this) }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSpecialPropBinding {
        // Inflates without a parent. The cast that follows throws if the layout root is not a
        // FrameLayout.
        val rootView = inflater.inflate(R.layout.fragment_special_prop, null, false)
            ?: throw NullPointerException("rootView")
        val layout = rootView as FrameLayout
        return FragmentSpecialPropBinding(layout, layout.findViewById(R.id.flSpecialPropGroup))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so newSpecialProp stops being delivered after
        // the view is gone.
        EventBus.getDefault().unregister(this)
    }
}
