/*
 * Unpacks the Lua arguments for calculateHeightText, resolves Globals from the native handle, and
 * returns the Java method's LuaValue array unchanged.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import app.annotation.CalledFromLua;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@CreatedByApt
@CalledFromLua
public class LabelUtility_sbwrapper {

public static final String[] methods = {
"calculateHeightText",
};
@CalledFromLua
    public static LuaValue[] calculateHeightText(long l, LuaValue[] luaValues){
        Globals globals = Globals.F(l);
        // A missing or non-string text or font name becomes null.
        String text = ((luaValues.length > 0) && luaValues[0].isString()) ? luaValues[0].toJavaString() : null;
        String fontName = ((luaValues.length > 1) && luaValues[1].isString()) ? luaValues[1].toJavaString() : null;
        // Style, size and width are read from positions 2 to 4, with size and width narrowed from
        // double to float.
        int fontStyle = luaValues[2].toInt();
        float fontSize = (float)luaValues[3].toDouble();
        float maxWidth = (float)luaValues[4].toDouble();
        return LabelUtility.calculateHeightText(globals, text, fontName, fontStyle, fontSize, maxWidth);
    }

}
