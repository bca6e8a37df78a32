package app.common

import androidx.lifecycle.LifecycleOwner
import com.pelrotia.tietie.luaview.internal.LuaViewMaker
import com.talvetra.mls.InitData

/** The page id (`_bid`) a Lua page url names, or null. */
fun String.extractFirstGroup(): String? = Regex("[?&]_bid=(\\w+)").find(this)?.groupValues?.get(1)

@JvmName("newLuaViewMaker")
fun createLuaViewMaker(owner: LifecycleOwner, data: InitData) = LuaViewMaker(owner, data)

fun LifecycleOwner.createLuaViewMaker(data: InitData) = LuaViewMaker(this, data)
