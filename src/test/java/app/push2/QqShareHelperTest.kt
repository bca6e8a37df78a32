/*
 * Shares a web page through QqShareHelper from a plain Robolectric activity, where QQ isn't
 * installed. The test checks the toast shown and that the listener's onError is never called. The
 * main looper is idled first so any toast posted there appears.
 */
package app.push2

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QqShareHelperTest {
    /** Sharing a page to QQ without QQ on the device tells the user to install it and shares nothing. */
    @Test
    fun shareToQqWithoutQqAsksToInstallIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var answered = false
        QqShareHelper.getInstance().shareWebToQq("title", "https://cdn.example/a.jpg", "summary", "https://m.app.example/s", activity,
            object : com.tencent.tauth.DefaultUiListener() { override fun onError(error: com.tencent.tauth.UiError) { answered = true } })
        ShadowLooper.idleMainLooper()
        assertEquals("您需要安装QQ客户端", ShadowToast.getTextOfLatestToast())
        // The refusal is reported only by the toast, not through the listener.
        assertEquals(false, answered)
    }
}
