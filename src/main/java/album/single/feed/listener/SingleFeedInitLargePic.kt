/*
 * Fetches the fragment's photo as a bitmap with a blocking Glide call inside requestApi, then
 * switches to the main thread. There it puts the same bitmap into both the large view and the
 * child photo view, turning rotation off and setting the same default size on each. Only after
 * both views are filled does it bind the PAG animation listener.
 */
package album.single.feed.listener

import com.pelrotia.tietie.util.dpToPx
import app.util2.dpToPx
import app.util2.requestApi
import c.d.a.Glide
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.album.single.feed.SingleFeedFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载大图
 */
internal suspend fun SingleFeedFragment.initLargePic(scope: CoroutineScope) {
    scope.requestApi(true) {
        val photoModel = this@initLargePic.photoModel
        // submit().get() blocks this coroutine until Glide has decoded the image, so the views
        // below are only touched once a bitmap exists.
        val bitmap = Glide.with(this@initLargePic).asBitmap().load(photoModel?.img).submit().get()
        withContext(Dispatchers.Main) {
            viewBinding.largeView.isRotateEnabled = false
            // The size is the screen height passed through dpToPx, minus 25 dp converted to
            // pixels.
            viewBinding.largeView.setDefaultDrawableSize(dpToPx(this@initLargePic.contextOrThrow, UIUtils.getScreenHeight().toFloat()) - dpToPx(25))
            viewBinding.largeView.setImageBitmap(bitmap)

            childViewBinding.photoView.isRotateEnabled = false
            childViewBinding.photoView.setDefaultDrawableSize(dpToPx(this@initLargePic.contextOrThrow, UIUtils.getScreenHeight().toFloat()) - dpToPx(25))
            childViewBinding.photoView.setImageBitmap(bitmap)

            // Bound last, so the listener starts only when both views already show the image.
            this@initLargePic.bindPagAnimListener()
        }
    }
}
