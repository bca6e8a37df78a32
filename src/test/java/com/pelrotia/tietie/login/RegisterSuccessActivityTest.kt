/*
 * Signs a user in on the ApiServer, then opens RegisterSuccessActivity. The copy channel fetches
 * the share code and places a fixed sentence ending in "TT" plus signIn's result on the clipboard.
 * The continue button starts WidgetGuideActivity with "from" set to "from_register". The clipboard
 * is cleared after each test.
 */
package com.pelrotia.tietie.login

import android.content.ClipboardManager
import android.content.Context
import app.di.RetrofitUtil
import app.util2.ClipboardUtils
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.activity.WidgetGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The screen after registering: the copy channel puts the user's share code on the clipboard, continue opens the widget guide. */
@RunWith(RobolectricTestRunner::class)
class RegisterSuccessActivityTest {
    @After
    fun clearClip() = ClipboardUtils.clearClipboard()

    @Test
    fun copyPutsTheShareCodeOnTheClipboardAndContinueOpensTheWidgetGuide() {
        val server = ApiServer.start()
        // The client is rebuilt so Retrofit sends requests to the server just started.
        RetrofitUtil.updateClient()
        val me = Screens.signIn(server, "13900000201")
        val activity = Robolectric.buildActivity(RegisterSuccessActivity::class.java).setup().get()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Returns the text of the clip's first item, or null when there is no clip yet.
        fun clip() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()

        activity.findViewById<android.view.View>(R.id.llCopy).performClick()
        // The share code arrives over the network, so the test waits until the clip ends with "TT"
        // and the user's value.
        Screens.idleUntil { clip()?.endsWith("TT$me") == true }
        assertEquals("复制这条消息，打开贴贴加我好友 TT$me", clip())

        activity.findViewById<android.view.View>(R.id.tvContinue).performClick()
        // Started activities are read from the application shadow, which records starts from any
        // context.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WidgetGuideActivity::class.java.name, next.component?.className)
        assertEquals("from_register", next.getStringExtra("from"))
    }
}
