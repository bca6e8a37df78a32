package lib.main.core.friend

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.friend.FriendRepository
import app.friend.ShareCodeModel
import app.share.ShareInfo
import app.util2.ShareHelper
import kotlinx.coroutines.launch

/** Shares the user's share code on the channel picked in an invite row. */
class InviteCallback(private val activity: FragmentActivity) {
    fun onChannelSelected(info: ShareInfo) {
        activity.lifecycleScope.launch {
            runCatching { FriendRepository().getShareCodeV2() }.getOrNull()?.let {
                ShareHelper.INSTANCE.shareByChannel(ShareCodeModel(it, info.type), activity)
            }
        }
    }
}
