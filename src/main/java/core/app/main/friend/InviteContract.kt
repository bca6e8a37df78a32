package core.app.main.friend

import com.pelrotia.tietie.friend.ParseCodeModel

/** What the invite screen answers: whether it still needs its continue button, and a parsed share code. */
interface InviteContract {
    interface Callback {
        fun needsContinueButton(): Boolean

        fun onCodeParsed(model: ParseCodeModel?, code: String?)
    }
}
