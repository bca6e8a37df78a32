/*
 * Invites a user with no friends to add one, built on CommonPicDialog. The init block sets fixed
 * texts, an icon, and a confirm action that opens FriendUrls.friendListUrl. When the view is
 * created, the content line is replaced by inviteInfo's text and RecommendStatusManager is told a
 * dialog is showing. When the view is destroyed, inviteInfo and NoFriendDialogHolder.current are
 * cleared and the dialog is reported as dismissed.
 */
package com.pelrotia.tietie.view

import android.os.Bundle
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R
import com.pelrotia.tietie.common.CommonPicDialog
import app.config.FriendUrls
import app.util2.openLuaPresentLogged
import app.util2.stringOrDefault
import androidx.fragment.app.FragmentManager
import core.tools.app.dialog.InviteInfo
import core.tools.app.dialog.NoFriendDialogHolder
import core.tools.app.recommend.RecommendStatusManager

class NoFriendDialog(private val fragmentManager:FragmentManager?):CommonPicDialog(){

    constructor() : this(null)

    init {
        title = "邀请第一个朋友来贴贴"
        // textColor is set to -1 unless a patch registered on CommonPicDialog's redirect claims
        // the call.
        if (!PatchProxy.proxy(
                arrayOf(-1),
                this,
                CommonPicDialog.changeQuickRedirect,
                false,
                3388,
                arrayOf(Integer.TYPE),
                CommonPicDialog::class.java
            ).isSupported
        ) {
            textColor = -1
        }
        content = "拍照贴到TA的屏幕"
        confirmText = "去邀请"
        cancelText = "取消"
        iconRes = R.drawable.icon_no_friend
        onConfirmListener = {
            context?.let { openLuaPresentLogged(it, FriendUrls.friendListUrl, HashMap(), 0, 0, 1, "", -1) }
        }

    }

    /**
     * The caller assigns this before showing the dialog. A missing value or text falls back to
     * stringOrDefault's default instead of the content set in init.
     */
    var inviteInfo: InviteInfo? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                10576,
                arrayOf(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // This runs after super.onViewCreated, so this text replaces whatever the base class
            // wrote to tvContent.
            tvContent.text = inviteInfo?.inviteText.stringOrDefault()
        }
        RecommendStatusManager.onDialogShow()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                10582,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        super.onDestroyView()
        inviteInfo = null
        // Resets the shared holder to null along with inviteInfo once this view is gone.
        NoFriendDialogHolder.current = null
        RecommendStatusManager.onDialogDismiss()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
