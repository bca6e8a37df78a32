package core.tools.app.dialog

/** The invite text the no-friend dialog shows. */
data class InviteInfo(val inviteText: String? = null)
