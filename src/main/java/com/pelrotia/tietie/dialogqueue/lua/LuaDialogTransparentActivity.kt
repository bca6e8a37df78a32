/*
 * Transparent Lua page that only opens when a dialog may show. It works the same way as the
 * bottom-sheet variant: the observer is attached first, then the page finishes or runs the parent
 * init.
 */
package com.pelrotia.tietie.dialogqueue.lua

import app.util2.stringOrDefault
import app.dialog.queue.PopupManager
import com.pelrotia.tietie.dialogqueue.lifecycle.LuaDialogActivityLifecycle
import com.pelrotia.tietie.luaview.open.LuaTransparentActivity

class LuaDialogTransparentActivity : LuaTransparentActivity() {
    private var canShowPages: String = ""
    private var pageId: String = ""

    override fun init() {
        //支持的弹窗页面
        canShowPages = intent?.getStringExtra("canShowPages").stringOrDefault()
        pageId = intent?.getStringExtra("pageId").stringOrDefault()
        // dispatcher resume
        lifecycle.addObserver(LuaDialogActivityLifecycle(pageId))

        var closePage = false
        // A true result from canShowPopup() closes the page before any Lua content loads.
        if (PopupManager.canShowPopup()) closePage = true

        if (!closePage && canShowPages.isNotEmpty()) {
            // Ids are split on commas; if none has a check returning true, the page finishes.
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

}
