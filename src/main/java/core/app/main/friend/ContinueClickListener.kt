package core.app.main.friend

import android.view.View
import app.list.SettingAdapter
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.friend.InviteFriendActivity
import core.app.main.friend.contact.ContactItem

/** The invite screen's continue button: joins the parsed group when its people are checked, else goes on to the main screen. */
class ContinueClickListener(private val activity: InviteFriendActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val groupId = activity.groupId
        if (groupId != null && (activity.binding.rvInviteList.adapter as SettingAdapter).items.any { it is ContactItem && it.checked }) {
            activity.groupViewModel.join(groupId)
        } else {
            MainActivity.start(activity)
        }
    }
}
