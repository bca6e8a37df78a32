package core.tietie.app.realmoji.like

import app.di.ApiException

/** A failed upload or like: the spinner closes and the emoji screen stays for another try. */
class UploadLikeCallback(private val viewModel: EmojiLikeViewModel, private val feedId: String) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        viewModel.likeResult.value = EmojiLikeViewModel.LikeResult(false, feedId)
    }
}
