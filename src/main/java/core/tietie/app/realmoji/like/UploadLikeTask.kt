package core.tietie.app.realmoji.like

import app.di.RetrofitUtil
import app.feed2.FeedApi
import app.publish.PublishRepository
import java.io.File

/** Uploads the RealMoji shot, then likes [feedId] with it and the emoji it was taken for. */
class UploadLikeTask(
    private val file: File,
    private val type: String,
    private val feedId: String,
    private val emojiId: String,
    private val viewModel: EmojiLikeViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val img = PublishRepository().uploadImageFile(file)?.data()?.filename
            ?.takeIf { it.isNotEmpty() } ?: throw IllegalStateException("Image upload returned no filename")
        RetrofitUtil.create(FeedApi::class.java).loadAlbumDefault(feedId, type, "emoji", emojiId, img).data()
        viewModel.likeResult.postValue(EmojiLikeViewModel.LikeResult(true, feedId))
    }
}
