/*
 * Works like LuaViewActivity, and after init posts LaunchModeInit.INSTANCE to the main thread when
 * the session is valid.
 */
package com.pelrotia.tietie.luaview.open

import app.common2.AppUtilsKt
import app.login.UserKt.isSessionValid
import app.util2.LaunchModeInit

class LuaViewSingleTaskActivity : LuaViewActivity() {
    override fun init() {
        super.init()
        if (isSessionValid()) {
            AppUtilsKt.runOnMainThread(LaunchModeInit.INSTANCE)
        }
    }
}
