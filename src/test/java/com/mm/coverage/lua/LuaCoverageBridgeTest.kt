/*
 * Saves a Lua table through UDSaveLuaData_udwrapper and reads the coverage folder's path from
 * LuaCoverageBridge_udwrapper. It then checks the files written there as JSON. The app context
 * must be set up before either wrapper is used, so it is initialised before each test.
 */
package com.mm.coverage.lua

import android.app.Application
import app.common.context.AppContextHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaNumber
import org.luaj.vm2.LuaString
import org.luaj.vm2.LuaTable
import org.luaj.vm2.LuaValue
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** A Lua page hands its coverage record to the bridge and reads back the folder that keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LuaCoverageBridgeTest {
    /**
     * Each test instance has its own Globals; the wrappers are built on globals.L.
     */
    private val globals = Globals()

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    /**
     * getCoveragePath returns Lua values; the first one is the folder path as a string.
     */
    private fun dir() = File(LuaCoverageBridge_udwrapper(globals.L, arrayOf()).getCoveragePath(arrayOf())[0].toJavaString())

    @Test
    fun savedRecordLandsInTheCoverageFolder() {
        // set returns the table, so the calls chain; the "page" field must come back in the saved
        // JSON.
        val table = LuaTable().set("page", LuaString.i("home.lua")).set("lines", LuaNumber.i(12.0))
        UDSaveLuaData_udwrapper(globals.L, arrayOf()).saveCoverageData(arrayOf<LuaValue>(table))
        val files = dir().listFiles()!!
        // One save gives exactly one file, holding the record as JSON.
        assertEquals(1, files.size)
        assertEquals("home.lua", JSONObject(files[0].readText()).getString("page"))
    }

    @Test
    fun nilRecordSavesNothing() {
        // Neither a nil argument nor an empty argument list writes a file.
        UDSaveLuaData_udwrapper(globals.L, arrayOf()).saveCoverageData(arrayOf(LuaValue.Nil()))
        UDSaveLuaData_udwrapper(globals.L, arrayOf()).saveCoverageData(arrayOf())
        assertTrue(dir().listFiles()!!.isEmpty())
    }
}
