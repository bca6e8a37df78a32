package core.tietie.app.emoji

import app.di.RetrofitUtil
import app.feed2.FeedApi

/** Fetches the emojis for answering [remoteId]'s feed and posts them to the list. */
class LoadEmojiListTask(private val viewModel: EmojiViewModel, private val remoteId: String) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.emojiList.postValue(RetrofitUtil.create(FeedApi::class.java).getEmojiList(remoteId).data())
    }
}
