package core.tietie.app.emoji

import app.di.ApiException
import com.pelrotia.tietie.single.EmojiListResp

/** A failed list load shows an empty grid, so the screen's spinner closes. */
class LoadEmojiListCallback(private val viewModel: EmojiViewModel) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        viewModel.emojiList.value = EmojiListResp()
    }
}
