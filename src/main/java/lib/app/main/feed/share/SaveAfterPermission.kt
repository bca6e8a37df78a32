package lib.app.main.feed.share

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.util2.showDialogSafely
import com.pelrotia.tietie.album.common.FeedShareFragment
import com.pelrotia.tietie.album.common.ShareGifFragment

/**
 * The sticker (GIF) channel of FeedShareFragment, once the storage permission is answered: with it
 * granted, the program's GIF share sheet opens over the feed's picture.
 */
class SaveAfterPermission(
    private val feedId: String,
    private val authorId: String,
    private val propId: String,
    private val context: Context,
    private val imageUrl: String,
    private val fragment: FeedShareFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted || context !is AppCompatActivity) return
        val gif = ShareGifFragment()
        gif.feedId = feedId
        gif.feed_owner = authorId
        gif.propId = propId
        gif.img = imageUrl
        gif.showDialogSafely(context.supportFragmentManager, "ShareGifFragment")
    }
}
