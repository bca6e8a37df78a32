/*
 * Starts WXEntryActivity, hands it a WeChat "show message" request whose messageExt carries the
 * card's JSON, and inspects the intent it starts. The share code goes into the static
 * MainActivity.pendingGoto, and the page to open goes into the key_goto extra. The activity must
 * finish itself whatever the ext holds.
 */
package com.pelrotia.tietie.wxapi

import com.pelrotia.tietie.MainActivity
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A card shared to WeChat, opened there, brings the user to the main screen with the card's page and share code. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @After
    fun reset() {
        // pendingGoto is static and outlives each test, so it is cleared to keep one test's share
        // code out of the next.
        MainActivity.pendingGoto = ""
    }

    private fun open(ext: String): android.content.Intent {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        activity.onReq(ShowMessageFromWX.Req().apply { message = WXMediaMessage().apply { messageExt = ext } })
        assertTrue(activity.isFinishing)
        // This is the intent the activity launched before finishing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun sharedCardOpensMainWithItsPageAndShareCode() {
        // With activityExtra present, key_goto is not the raw goto string but new JSON naming
        // TTHomeMainPage, with activityExtra under param.
        val main = open("""{"shareCode":"TT-9XK2","activityExtra":"school-7","goto":"[a|b|c]"}""")
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("TT-9XK2", MainActivity.pendingGoto)
        val goto = JSONObject(main.getStringExtra("key_goto")!!)
        assertEquals("TTHomeMainPage", goto.getString("pageName"))
        assertEquals("school-7", goto.getJSONObject("param").getString("activityExtra"))

        // Without activityExtra, the goto value is passed through unchanged.
        assertEquals("[a|b|c]", open("""{"goto":"[a|b|c]"}""").getStringExtra("key_goto"))
        // Input that is not JSON still starts main, only with no key_goto extra.
        assertEquals("a card without its data still opens main", null, open("not json").getStringExtra("key_goto"))
    }
}
