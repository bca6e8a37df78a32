package app.sharecode

import app.share.ShareInfo
import com.pelrotia.tietie.friend.SendCodeDialog
import com.pelrotia.tietie.sharecode.ShareCodeActivity

/** The channel picked in the invite dialog is kept for the tapped text, as the Lua dialog's SHARE_CODE_CLICK does. */
class SendCodeCallback(private val activity: ShareCodeActivity) : SendCodeDialog.OnChannelSelectListener {
    override fun onChannelSelected(shareInfo: ShareInfo) {
        if (activity.isCurrentItemShared()) activity.shareVm.shareInfo = shareInfo
    }
}
