/*
 * Builds the Lua comment bar's user data on a bare activity and works it through its view binding:
 * text and maximum length are set as Lua values, the send button is tapped, and the count label is
 * read back. Sent text reaches the Lua callback given to setSendCommentCallback, which here adds
 * it to a list. The top-level lastClickTime is set to 0 before each tap, and once more at the end,
 * because it is shared by every test in the process.
 */
package com.pelrotia.tietie.luaview

import android.app.Activity
import app.util2.lastClickTime
import com.pelrotia.tietie.luaview.ud.view.keyboard.UDCommentView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaFunction
import org.luaj.vm2.LuaValue
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The Lua comment bar (TTCommentView): what the user types goes to the page's send callback. */
@RunWith(RobolectricTestRunner::class)
class CommentViewBridgeTest {
    @Test
    fun sendHandsTheTrimmedTextToThePageAndRefusesOverLongText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ud = UDCommentView(Globals().apply { context = activity })
        val sent = mutableListOf<String>()
        // The Lua function's first argument is the sent text; it returns null because the bar does
        // not need the result.
        ud.setSendCommentCallback(arrayOf(LuaFunction { args -> sent += args[0].toJavaString(); null }))
        val bar = ud.B.binding

        ud.setText(LuaValue.rString("  hi  "))
        ud.setMaxLength(LuaValue.rNumber(5.0))
        // The count uses the untrimmed text: "  hi  " has 6 characters against a limit of 5,
        // giving "6/5".
        assertEquals("6/5", bar.tvTips.text.toString())
        lastClickTime = 0L
        bar.btnComment.performClick()
        // The limit is checked after trimming, so "hi" (2 characters) is sent even though the
        // count showed 6 over 5.
        assertEquals(listOf("hi"), sent)

        ud.setText(LuaValue.rString("too long"))
        lastClickTime = 0L
        bar.btnComment.performClick()
        // "too long" is 8 characters after trimming, over the limit of 5, so nothing new is sent
        // and the toast names the limit.
        assertEquals(listOf("hi"), sent)
        assertEquals("最长支持5个字", ShadowToast.getTextOfLatestToast())
        // A refused send leaves the typed text in the bar.
        assertEquals("too long", ud.getText(arrayOf())!![0].toJavaString())
        lastClickTime = 0L
    }

    @Test
    fun theCountFollowsWhatTheUserTypes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ud = UDCommentView(Globals().apply { context = activity })
        ud.setMaxLength(LuaValue.rNumber(140.0))
        // Typing straight into the EditText, not through setText, still updates the count: 5
        // characters out of 140.
        ud.B.binding.etComment.setText("hello")
        assertEquals("5/140", ud.B.binding.tvTips.text.toString())
    }
}
