package com.pelrotia.tietie.dialogqueue

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.route.GotoRequest
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import com.pelrotia.tietie.dialogqueue.lua.LuaDialogBottomSheetActivity
import com.pelrotia.tietie.dialogqueue.lua.LuaDialogTransparentActivity
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A queued Lua pop-up opens as a sheet or a transparent page; the sheet records its showing and closes where its pages can't show. */
@RunWith(RobolectricTestRunner::class)
class LuaDialogPagesTest {
    @After
    fun reset() {
        KvFacade.removeGlobal("battery_guide_last_time")
    }

    /** The pop-up's script, a local file (no page server is stood in). */
    private val script = File(Files.createTempDirectory("luapopup").toFile(), "index.lua").apply { writeText("print(1)") }

    /** Runs the pop-up's goto as the dialog queue does, with the queue's extras. */
    private fun open(from: FragmentActivity, showType: String, canShowPages: String): Intent {
        val goto = """{"t":"","pageName":"show_lua_alert","param":{"url":"${script.path}?_bid=1003642","showType":"$showType"}}"""
        val executor = GotoRequest.GotoExecutor(goto, from)
        executor.request.extras = mapOf("canShowPages" to canShowPages, "from" to "QUEUE", "pageId" to "battery_optimization")
        assertTrue(executor.execute())
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun queuedPopupOpensItsLuaPage() {
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = open(from, "present", "")
        assertEquals(LuaDialogBottomSheetActivity::class.java.name, sheet.component!!.className)
        assertEquals("battery_optimization", sheet.getStringExtra("pageId"))
        val page = Robolectric.buildActivity(LuaDialogBottomSheetActivity::class.java, sheet).setup().get()
        assertFalse(page.isFinishing)
        assertTrue("the battery guide's showing is recorded", DataStoreStorageKt.getLong("battery_guide_last_time", 0L) > 0)

        assertEquals(LuaDialogTransparentActivity::class.java.name, open(from, "transparent", "").component!!.className)

        // a pop-up limited to pages that aren't showing closes at once
        val limited = Robolectric.buildActivity(LuaDialogBottomSheetActivity::class.java, open(from, "present", "no_such_page")).setup().get()
        assertTrue(limited.isFinishing)
    }
}
