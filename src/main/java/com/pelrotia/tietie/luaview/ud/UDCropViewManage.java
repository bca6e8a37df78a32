package com.pelrotia.tietie.luaview.ud;

import com.talvetra.mls.annotation.LuaClass;

/**
 * The Lua pages' crop view bridge, registered as "TTCropViewManage" by ZenvaNorInitializer. No file
 * of the program names a method of it.
 */
@LuaClass
public class UDCropViewManage {
}
