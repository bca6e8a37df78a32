/*
 * Shows a pop-up panel over MainFragment with two entry rows. initView moves the first row below
 * the status bar, then attaches throttled click listeners. Tapping the root view only closes the
 * panel. The second row opens the create-group page, and the third opens the friend list. Both
 * rows then close the panel through hideExtraFragment on the enclosing MainFragment.
 */
package com.pelrotia.tietie.session

import android.view.LayoutInflater
import android.view.ViewGroup
import app.config.FriendUrls
import app.ui.binding.FourLinearBinding
import app.util2.StatusBarUtils
import app.util2.buildPageJson
import app.util2.openLuaPresentLogged
import app.util2.setThrottledClickListenerDefault
import com.google.gson.Gson
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.main.MainFragment
import app.route.GotoRequest
import com.pelrotia.tietie.util.dpToPx

/**
 * 创建聊天弹窗
 */
class CreateGroupFragment : BaseFragment<FourLinearBinding>() {

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FourLinearBinding {
        // Inflates with no parent, so the root view's layout params are not taken from container.
        return FourLinearBinding.inflate(inflater)
    }

    override fun initView() {
        // StatusBar Height
        val llPopWindow = (viewBinding as FourLinearBinding).row1
        val layoutParams = llPopWindow.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin is 45 dp plus the status bar height; for example, at 3x density 45 dp is
        // 135 px, and adding a 72 px status bar gives 207 px.
        layoutParams.topMargin = dpToPx(45) + StatusBarUtils.getStatusBarHeight(requireContext())
        // Assigning layoutParams back asks the view for a new layout pass, so the changed margin
        // takes effect.
        llPopWindow.layoutParams = layoutParams

        (viewBinding as FourLinearBinding).root.setThrottledClickListenerDefault {
            // When findParentFragment returns null, parent stays null and the hide call is
            // skipped.
            val parent = findParentFragment(MainFragment::class.java) as MainFragment?
            parent?.hideExtraFragment()
        }

        // 群聊入口
        (viewBinding as FourLinearBinding).row2.setThrottledClickListenerDefault {
            // Builds a route JSON for TTCreateGroupPage with no parameters and runs it with the
            // fragment's context; requireContext throws if the fragment is detached.
            GotoRequest.GotoExecutor(buildPageJson("TTCreateGroupPage", mutableMapOf()), requireContext()).execute()

            val parent = findParentFragment(MainFragment::class.java) as MainFragment?
            parent?.hideExtraFragment()
        }

        // 添加好友
        (viewBinding as FourLinearBinding).row3.setThrottledClickListenerDefault {
            // context?.let opens the friend list only while a context is attached; the extra init
            // map is turned into JSON holding key_source "home_index_btn" and an empty key_action.
            context?.let { openLuaPresentLogged(it,
                FriendUrls.friendListUrl,
                extraInitMapStr = Gson().toJson(
                    mutableMapOf(
                        "key_source" to "home_index_btn",
                        "key_action" to "",
                    )
                ),
            ) }

            val parent = findParentFragment(MainFragment::class.java) as MainFragment?
            parent?.hideExtraFragment()
        }
    }
}
