package com.pelrotia.tietie.dialogqueue.lua;

import com.talvetra.mls.annotation.LuaClass;

/**
 * The dialog queue's static Lua bridge, registered as "PriorityDialog" by ZenvaNorInitializer. No
 * file of the program names a method of it.
 */
@LuaClass(isSingleton = true, isStatic = true)
public class LTPriorityDialog {
}
