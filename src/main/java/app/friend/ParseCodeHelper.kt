package app.friend

import com.pelrotia.tietie.friend.ParseCodeModel

object ParseCodeHelper {

    /**
     * api is a kotlin Lazy, so getValue returns the same FindFriendPresenter on every call.
     */
    val api: FindFriendPresenter by lazy(ParseCodeApiFactory.INSTANCE)

    interface ParseCodeListener {
        fun shouldHandle(): Boolean

        fun onParseResult(parseCodeModel: ParseCodeModel?, shareCode: String?)
    }

    /**
     * Looks up the user behind a pasted share text and suspends until the API call returns.
     */
    @JvmStatic
    suspend fun parseCode(shareCode: String): ParseCodeResult? = api.getFriendInfoFromApi(shareCode)
}
