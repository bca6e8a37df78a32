/*
 * Lua entry points for LTAppHelper, one static method per exposed name. Each decodes varargs,
 * calls the helper, and wraps any result as Lua values. String arguments that are absent or not
 * Lua strings become null. Boolean and int arguments at index 1 are read without a length check.
 * Map results are converted through the ClassCacheRegistry of the state L.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.lua.resource.ClassCacheRegistry;

import com.talvetra.mls.annotation.CreatedByApt;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
@CreatedByApt
public class LTAppHelper_sbwrapper {

    /**
     * Only launches the job; the fetch completes later and nothing is returned to Lua.
     */
    @LuaApiUsed
    public static LuaValue[] profileRequest(long L, LuaValue[] varargs) {
        LTAppHelper.profileRequest();
        return null;
    }

    /**
     * The map is converted with the registry of the globals owned by L, so the table belongs to
     * the calling state.
     */
    @LuaApiUsed
    public static LuaValue[] userProfileMap(long L, LuaValue[] varargs) {
        Map<String, Object> result = LTAppHelper.userProfileMap();
        Globals globals = Globals.F(L);
        return LuaValue.varargsOf(ClassCacheRegistry.forGlobals(globals).toLua(globals, result));
    }

    /**
     * A nil or missing argument passes a null map, which Gson serializes as the JSON text null.
     */
    @LuaApiUsed
    public static LuaValue[] saveUserProfileMap(long L, LuaValue[] varargs) {
        Map map0 = null;
        if (varargs.length > 0 && !varargs[0].isNil()) {
            map0 = ClassCacheRegistry.forGlobals(Globals.F(L)).toJava(varargs[0], java.util.Map.class);
        }

        LTAppHelper.saveUserProfileMap(map0);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] logoutAction(long L, LuaValue[] varargs) {
        LTAppHelper.logoutAction();
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] gotoHomeScreen(long L, LuaValue[] varargs) {
        LTAppHelper.gotoHomeScreen();
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] oneKeyInstallWidget(long L, LuaValue[] varargs) {
        LTAppHelper.oneKeyInstallWidget();
        return null;
    }

    /**
     * Wraps the lowercased manufacturer string as a single Lua string result.
     */
    @LuaApiUsed
    public static LuaValue[] getBrand(long L, LuaValue[] varargs) {
        String result = LTAppHelper.getBrand();
        return LuaValue.varargsOf(LuaString.i(result));
    }

    /**
     * Returns one Lua table with the two version entries.
     */
    @LuaApiUsed
    public static LuaValue[] appVersionInfo(long L, LuaValue[] varargs) {
        Map<String, String> result = LTAppHelper.appVersionInfo();
        Globals globals = Globals.F(L);
        return LuaValue.varargsOf(ClassCacheRegistry.forGlobals(globals).toLua(globals, result));
    }

    /**
     * Returns the fraction from 0 to 1 as a Lua number.
     */
    @LuaApiUsed
    public static LuaValue[] getAudioVolume(long L, LuaValue[] varargs) {
        float result = LTAppHelper.getAudioVolume();
        return LuaValue.varargsOf(LuaNumber.i(result));
    }

    @LuaApiUsed
    public static LuaValue[] saveUserBoolean(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        // Index 1 is read directly, so calling with only a key throws instead of defaulting.
        boolean value1 = varargs[1].toBoolean();
        LTAppHelper.saveUserBoolean(key0, value1);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveUserString(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        String value1 = null;
        // A non-string value, such as a number, is not converted and stores null.
        if (varargs.length > 1 && varargs[1].isString()) {
            value1 = varargs[1].toJavaString();
        }

        LTAppHelper.saveUserString(key0, value1);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveUserInt(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        // Same unchecked read of index 1 as saveUserBoolean.
        int value1 = varargs[1].toInt();
        LTAppHelper.saveUserInt(key0, value1);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] getUserBoolean(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        boolean default1 = varargs[1].toBoolean();
        boolean result = LTAppHelper.getUserBoolean(key0, default1);
        // Maps the Java boolean onto the shared Lua true/false constants.
        return LuaValue.varargsOf(result ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public static LuaValue[] getUserString(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        String default1 = null;
        if (varargs.length > 1 && varargs[1].isString()) {
            // When the default is not a Lua string it is passed as null, so a missing key yields
            // whatever the store returns for a null default.
            default1 = varargs[1].toJavaString();
        }

        String result = LTAppHelper.getUserString(key0, default1);
        return LuaValue.varargsOf(LuaString.i(result));
    }

    @LuaApiUsed
    public static LuaValue[] getUserInt(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        // Index 1 is required; a call passing only the key throws.
        int default1 = varargs[1].toInt();
        int result = LTAppHelper.getUserInt(key0, default1);
        // Returns the int as a single Lua number.
        return LuaValue.varargsOf(LuaNumber.valueOf(result));
    }

    @LuaApiUsed
    public static LuaValue[] saveSystemBoolean(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        // Writes go through putGlobal, while getSystemBoolean reads back through getSystemBoolean.
        boolean value1 = varargs[1].toBoolean();
        LTAppHelper.saveSystemBoolean(key0, value1);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveSystemString(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        String value1 = null;
        if (varargs.length > 1 && varargs[1].isString()) {
            value1 = varargs[1].toJavaString();
        }

        // A non-string key or value is forwarded as null.
        LTAppHelper.saveSystemString(key0, value1);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] saveSystemInt(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        // Index 1 is read without a length check, as in the other int setters.
        int value1 = varargs[1].toInt();
        LTAppHelper.saveSystemInt(key0, value1);
        return null;
    }

    @LuaApiUsed
    public static LuaValue[] getSystemBoolean(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        boolean default1 = varargs[1].toBoolean();
        boolean result = LTAppHelper.getSystemBoolean(key0, default1);
        // As in getUserBoolean, but read from the system store.
        return LuaValue.varargsOf(result ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public static LuaValue[] getSystemString(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        String default1 = null;
        if (varargs.length > 1 && varargs[1].isString()) {
            default1 = varargs[1].toJavaString();
        }

        // Both the key and the default fall back to null when not Lua strings.
        String result = LTAppHelper.getSystemString(key0, default1);
        return LuaValue.varargsOf(LuaString.i(result));
    }

    @LuaApiUsed
    public static LuaValue[] getSystemInt(long L, LuaValue[] varargs) {
        String key0 = null;
        if (varargs.length > 0 && varargs[0].isString()) {
            key0 = varargs[0].toJavaString();
        }

        int default1 = varargs[1].toInt();
        int result = LTAppHelper.getSystemInt(key0, default1);
        // Returns the stored int, or the given default, as a Lua number.
        return LuaValue.varargsOf(LuaNumber.valueOf(result));
    }

    /**
     * The order here differs from the declarations above; only the names matter, and each must
     * match a static method.
     */
    public static final String[] methods = {
        "userProfileMap",
        "saveUserProfileMap",
        "appVersionInfo",
        "logoutAction",
        "profileRequest",
        "getAudioVolume",
        "saveSystemString",
        "getSystemString",
        "saveSystemInt",
        "getSystemInt",
        "saveSystemBoolean",
        "getSystemBoolean",
        "saveUserString",
        "getUserString",
        "saveUserInt",
        "getUserInt",
        "saveUserBoolean",
        "getUserBoolean",
        "gotoHomeScreen",
        "getBrand",
        "oneKeyInstallWidget"
    };

}
