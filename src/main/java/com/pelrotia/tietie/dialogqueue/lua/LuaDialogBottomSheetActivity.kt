/*
 * Bottom-sheet Lua page that only opens when a dialog may show. init reads the page id and a
 * comma-separated list of allowed pages, attaches LuaDialogActivityLifecycle, then either finishes
 * or continues into the parent init.
 */
package com.pelrotia.tietie.dialogqueue.lua

import android.content.res.Configuration
import app.util2.stringOrDefault
import app.dialog.queue.PopupManager
import com.pelrotia.tietie.dialogqueue.lifecycle.LuaDialogActivityLifecycle
import com.pelrotia.tietie.luaview.open.LuaBottomSheetActivity

/**
 * 弹窗专用的lua页面
 */
class LuaDialogBottomSheetActivity : LuaBottomSheetActivity() {

    private var canShowPages: String = ""
    private var pageId: String = ""

    override fun init() {
        //支持的弹窗页面
        canShowPages = intent?.getStringExtra("canShowPages").stringOrDefault()
        pageId = intent?.getStringExtra("pageId").stringOrDefault()
        // dispatcher resume
        lifecycle.addObserver(LuaDialogActivityLifecycle(pageId))

        var closePage = false
        // When canShowPopup() returns true the page finishes without running the parent init.
        if (PopupManager.canShowPopup()) closePage = true

        // An empty canShowPages skips this check, so the page stays.
        if (!closePage && canShowPages.isNotEmpty()) {
            // Holds the first listed page id whose registered check returns true; an id with no
            // entry in pageShowChecks counts as false. For "a,b" with only b's check true, index
            // is "b" and the page stays.
            val index = canShowPages.split(",").firstOrNull {
                PopupManager.pageShowChecks[it]?.invoke() == true
            }
            if (index == null) {
                closePage = true
            }
        }

        if (closePage) {
            finish()
            return
        }

        super.init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
