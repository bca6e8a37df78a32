package core.app.main.friend

import app.friend.ParseCodeResult

/** Hands a parsed share code (or null when the clipboard held none) to the invite screen. */
class ShareCodeListener(private val callback: InviteContract.Callback) {
    fun onParsed(result: ParseCodeResult?) = callback.onCodeParsed(result?.userInfo, result?.shareCode)
}
