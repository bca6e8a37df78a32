/*
 * Drives Lua pages under Robolectric: a test writes a script into a temp directory and hands a
 * goto string to GotoRequest.GotoExecutor from a plain activity. It then builds whatever activity
 * the recorded intent names and idles the main looper or polls with Screens.idleUntil. Finally it
 * searches the window's view tree with luaViewsIn for the LuaView the page renders. Other tests
 * cover the dialog sheet inside a fragment host, a page held back by a missing widget bundle, and
 * a page whose script file is absent.
 */
package com.pelrotia.tietie.luaview

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import app.beans.BeanLocator
import app.route.GotoRequest
import mln.project.ProjectDirSource
import com.pelrotia.tietie.Screens
import androidx.fragment.app.FragmentActivity
import com.pelrotia.tietie.luaview.open.LuaBottomSheetActivity
import com.pelrotia.tietie.luaview.open.LuaBottomSheetDragDialog
import com.pelrotia.tietie.luaview.open.LuaTransparentActivity
import com.pelrotia.tietie.luaview.open.LuaViewActivity
import com.talvetra.mls.InitData
import com.talvetra.mls.`fun`.globals.LuaView
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuaPageTest {
    /**
     * JUnit makes a new instance for each test, so each test writes its index.lua into a directory
     * of its own.
     */
    private val dir = Files.createTempDirectory("luapage").toFile()
    /**
     * Built on first use; its shadow records the intents that goto starts.
     */
    private val from by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Wraps the JSON params as a goto_lua_page command and requires execute to accept it. It then
     * pops the intent the source activity started, which is null if none was started, so the
     * callers' component!! fails.
     */
    private fun goto(params: String): android.content.Intent {
        assertTrue(GotoRequest.GotoExecutor("[Lua|goto_lua_page|$params]", from).execute())
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun gotoOpensLuaPageOfLocalScript() {
        val script = File(dir, "index.lua").apply { writeText("print(1)") }
        val intent = goto("{\"url\":\"${script.path}\"}")
        assertEquals(LuaViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(LuaViewActivity::class.java, intent).setup().get()
        // Runs the work the page posted to the main looper before its LuaView is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(page.luaView)
        assertTrue(page.luaView is LuaView)
    }

    @Test
    fun presentGotoOpensBottomSheetWithItsLayout() {
        val script = File(dir, "index.lua").apply { writeText("print(1)") }
        // The pHeight 300 and banBackPress 1 of a present goto must arrive as the two int extras
        // below; a missing extra would read as getIntExtra's default 0.
        val intent = goto("{\"url\":\"${script.path}\",\"showType\":\"present\",\"pHeight\":300,\"banBackPress\":1}")
        assertEquals(LuaBottomSheetActivity::class.java.name, intent.component!!.className)
        assertEquals(300, intent.getIntExtra("TieTieLuaContentHeight", 0))
        assertEquals(1, intent.getIntExtra("TieTieLuaBanBackPress", 0))
        // a local script's url has no _bid: the sheet resumes and shows the page
        val sheet = Robolectric.buildActivity(LuaBottomSheetActivity::class.java, intent).setup().get()
        Screens.idleUntil { luaViewsIn(sheet.window.decorView).isNotEmpty() }
        assertEquals(1, luaViewsIn(sheet.window.decorView).size)
    }

    /**
     * Depth-first walk; the LuaView case is matched before ViewGroup, so a LuaView's own children
     * are not searched and nested LuaViews are not counted.
     */
    private fun luaViewsIn(view: android.view.View): List<LuaView> = when (view) {
        is LuaView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { luaViewsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun transparentAndDialogGotosShowTheLuaPageInTheirWindow() {
        val script = File(dir, "index.lua").apply { writeText("print(1)") }
        val intent = goto("{\"url\":\"${script.path}\",\"showType\":\"transparent\"}")
        assertEquals(LuaTransparentActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(LuaTransparentActivity::class.java, intent).setup().get()
        Screens.idleUntil { luaViewsIn(page.window.decorView).isNotEmpty() }
        assertEquals(1, luaViewsIn(page.window.decorView).size)

        // A dialog page opens over the screen in front, as a sheet.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A dialog goto starts no activity: the host must be a FragmentActivity because the sheet
        // is added to its fragment manager, and single() fails on zero or several sheets.
        assertTrue(GotoRequest.GotoExecutor("[Lua|goto_lua_page|{\"url\":\"${script.path}\",\"showType\":\"dialog\",\"pHeight\":300}]", host).execute())
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<LuaBottomSheetDragDialog>().single()
        // The sheet's view may not exist yet, so it is checked for null before requireView, which
        // would throw.
        Screens.idleUntil { sheet.view != null && luaViewsIn(sheet.requireView()).isNotEmpty() }
        assertEquals(1, luaViewsIn(sheet.requireView()).size)
    }

    /** A page's widgets come from a dependency bundle on disk; a page whose widget is missing there can't run. */
    @Test
    fun aPagesDependenciesAreFetchedBeforeItRuns() {
        File(dir, "index.lua").writeText("print(1)")
        // The config declares one group: bundle base at bundlePath base21, version 1, needing
        // widget button in dirName widgets.
        File(dir, "dependenceConfig.json").writeText("""{"groups":[{"bundleName":"base","bundlePath":"base21","version":"1","widgets":{"button":{"dirName":"widgets","name":"button","size":8}}}]}""")
        // The bundle root joins bundlePath and version under LuaProject: LuaProject/base21/1.
        val root = File(BeanLocator.getBean(ProjectDirSource::class.java).projectDir, "LuaProject/base21/1").apply { mkdirs() }
        File(root, "config.json").writeText("""{"url":"base"}""")
        fun open(): Activity {
            val page = Robolectric.buildActivity(LuaViewActivity::class.java, goto("{\"url\":\"${File(dir, "index.lua").path}\"}")).setup().get()
            // Waits up to 15 s for either outcome, so open returns whether the page renders or
            // shows the reload view's text.
            Screens.idleUntil(15000) { luaViewsIn(page.window.decorView).isNotEmpty() || Screens.visibleTexts(page.window.decorView).contains("加载异常") }
            return page
        }
        assertTrue(Screens.visibleTexts(open().window.decorView).contains("加载异常"))
        // The widget goes at bundleName/sources/dirName/name.lua, here
        // base/sources/widgets/button.lua; once it exists, a second open renders exactly one
        // LuaView.
        File(root, "base/sources/widgets/button.lua").apply { parentFile!!.mkdirs(); writeText("print(2)") }
        assertEquals(1, luaViewsIn(open().window.decorView).size)
    }

    @Test
    fun missingScriptShowsReloadView() {
        // Skips goto: the InitData goes straight under the __INIT_DATA extra, with a _bid query on
        // a path whose file was never written.
        val bundle = Bundle().apply { putParcelable("__INIT_DATA", InitData(File(dir, "gone/index.lua").path + "?_bid=9")) }
        val intent = android.content.Intent(from, LuaViewActivity::class.java).putExtras(bundle)
        val page = Robolectric.buildActivity(LuaViewActivity::class.java, intent).setup().get()
        val root = page.findViewById<android.view.ViewGroup>(android.R.id.content)
        Screens.idleUntil(15000) { Screens.visibleTexts(root).contains("加载异常") }
        assertTrue(Screens.visibleTexts(root).contains("加载异常"))
    }
}
