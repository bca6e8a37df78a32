package core.tietie.app.realmoji.like

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.ApiException

/** The like made with a RealMoji shot: its outcome for the feed it was sent to. */
class EmojiLikeViewModel : BaseViewModel() {
    val likeResult = MutableLiveData<LikeResult>()

    fun launchRequest(silent: Boolean, block: suspend () -> Unit, onError: (ApiException) -> Unit) =
        launchApiWithOptions(silent, block, onError)

    class LikeResult(val success: Boolean, val feedId: String)
}
