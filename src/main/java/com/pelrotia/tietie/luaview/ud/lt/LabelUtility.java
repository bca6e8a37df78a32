/*
 * Gives Lua a static label-height function whose Func metadata declares text, a nullable font
 * name, style, size and maximum width as inputs, and one Float as the result.
 */
package com.pelrotia.tietie.luaview.ud.lt;

import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * 标签计算
 */
@LuaClass(isSingleton = true,isStatic = true)
public class LabelUtility {


    @ZenvaNor(
            @ZenvaNor.Func(params = {
                    @ZenvaNor.Type(name = "text", value = String.class),
                    @ZenvaNor.Type(name = "fontName", value = String.class, nullable = true),
                    @ZenvaNor.Type(name = "fontStyle", value = Integer.class),
                    @ZenvaNor.Type(name = "fontSize", value = Float.class),
                    @ZenvaNor.Type(name = "maxWidth", value = Float.class)
            }, returns = @ZenvaNor.Type(value = Float.class))
    )
    public static LuaValue[] calculateHeightText(Globals globals,final String text, final String fontName, final int fontStyle, final float fontSize, final float maxWidth) {
        // The result is always 200.0 as one Lua number; none of the text or font arguments affect
        // it.
        return LuaValue.rNumber(200.0);

    }

}
