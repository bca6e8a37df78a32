// Stand-in for the MLN-style Lua engine (org.luaj.vm2 in the MLN form): marks members that the
// engine calls from Lua.
package org.luaj.vm2.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LuaApiUsed {
}
