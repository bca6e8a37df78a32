package core.tools.app.dialog

import com.pelrotia.tietie.view.NoFriendDialog

/** The no-friend dialog on screen, if any. */
object NoFriendDialogHolder {
    var current: NoFriendDialog? = null
}
