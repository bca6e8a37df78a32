/*
 * Opens AgreeMentActivity with a terms URL and a title in its launch intent. It checks that the
 * title is shown and the URL is loaded in the page's WebView, and that the navigation button
 * closes the page. The back key first steps back through the WebView's history and only closes the
 * page when there is none left.
 */
package com.unicom.xiaowo.account.shield.ui

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import com.pelrotia.tietie.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The carrier's terms page: the terms it is handed, under their name, in its own web view. */
@RunWith(RobolectricTestRunner::class)
class AgreeMentActivityTest {
    /**
     * The activity reads web_intent and web_title_name from its launch intent, so they are set
     * before setup runs it through create, start and resume.
     */
    private fun open() = Robolectric.buildActivity(AgreeMentActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AgreeMentActivity::class.java)
            .putExtra("web_intent", "https://m.app.example/terms/unicom.html")
            .putExtra("web_title_name", "联通统一认证服务条款")).setup().get()

    @Test
    fun showsTheTermsItIsHandedAndReturnCloses() {
        val page = open()
        assertEquals("联通统一认证服务条款", page.findViewById<TextView>(R.id.unicom_one_login_nav_title).text.toString())
        // Robolectric's WebView shadow records the last URL passed to loadUrl, which here must be
        // exactly the web_intent extra.
        assertEquals("https://m.app.example/terms/unicom.html", shadowOf(page.findViewById<WebView>(R.id.unicom_one_login_web)).lastLoadedUrl)
        // Clicking the navigation image button must finish the page.
        page.findViewById<ImageButton>(R.id.unicom_one_login_nav_iv).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun backStepsThroughThePageHistoryBeforeClosing() {
        val page = open()
        val web = shadowOf(page.findViewById<WebView>(R.id.unicom_one_login_web))
        // Pretending the WebView has history makes the back key call goBack once and keeps the
        // activity open.
        web.setCanGoBack(true)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        // With no history left, the same back key finishes the activity.
        web.setCanGoBack(false)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
    }
}
