package com.pelrotia.tietie.session

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.config.FriendUrls
import app.ui.binding.FourLinearBinding
import app.util2.StatusBarUtils
import app.util2.buildPageJson
import app.util2.openLuaPresentLogged
import app.util2.setThrottledClickListenerDefault
import com.google.gson.Gson
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.main.MainFragment
import common.tracker.logEvent
import common.util.dp2

/**
 * 创建聊天弹窗
 */
class CreateGroupFragment : BaseFragment() {

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FourLinearBinding.inflate(inflater)
    }

    override fun initView() {
        // StatusBar Height
        val llPopWindow = (viewBinding as FourLinearBinding).llPopWindow
        val layoutParams = llPopWindow.layoutParams as ViewGroup.MarginLayoutParams
        // Places the popup 45.dp2 plus the status bar height from the top, so it never sits under
        // the status bar.
        layoutParams.topMargin = 45.dp2 + StatusBarUtils.getStatusBarHeight(contextOrThrow)
        llPopWindow.layoutParams = layoutParams

        (viewBinding as FourLinearBinding).root.setThrottledClickListenerDefault {
            // Tapping outside the options closes the popup; without a MainFragment ancestor
            // nothing happens.
            val parent = findParentFragment(MainFragment::class.java) as MainFragment?
            parent?.hideExtraFragment()
        }

        // 群聊入口
        (viewBinding as FourLinearBinding).llCreateGroup.setThrottledClickListenerDefault {
            // Selecting group chat records a TTCreateGroupPage event and then closes the popup.
            logEvent(
                buildPageJson("TTCreateGroupPage", mutableMapOf()), contextOrThrow
            )

            val parent = findParentFragment(MainFragment::class.java) as MainFragment?
            parent?.hideExtraFragment()
        }

        // 添加好友
        (viewBinding as FourLinearBinding).llAddFriend.setThrottledClickListenerDefault {
            // When the fragment has no context the friend list is not opened, but the popup is
            // still hidden below.
            context?.openLuaPresentLogged(
                FriendUrls.friendListUrl,
                jsonParams = Gson().toJson(
                    mutableMapOf(
                        "key_source" to "home_index_btn",
                        "key_action" to "",
                    )
                ),
            )

            val parent = findParentFragment(MainFragment::class.java) as MainFragment?
            parent?.hideExtraFragment()
        }
    }
}
