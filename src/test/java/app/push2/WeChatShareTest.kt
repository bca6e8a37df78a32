package app.push2

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeChatShareTest {
    /** Without WeChat on the device an image share is refused with a message and the image stays usable. */
    @Test
    fun imageShareWithoutWeChatIsRefused() {
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        WeChatShare.getInstance().shareImage(bitmap, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("您还没有安装微信，分享失败", ShadowToast.getTextOfLatestToast())
        assertFalse(bitmap.isRecycled)
    }
}
