package core.tietie.app.emoji

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.ApiException
import com.pelrotia.tietie.single.EmojiListResp

/** The emoji screen's list: the emojis a friend's feed can be answered with, and the hints. */
class EmojiViewModel : BaseViewModel() {
    val emojiList = MutableLiveData<EmojiListResp>()

    fun launchRequest(silent: Boolean, block: suspend () -> Unit, onError: (ApiException) -> Unit) =
        launchApiWithOptions(silent, block, onError)
}
