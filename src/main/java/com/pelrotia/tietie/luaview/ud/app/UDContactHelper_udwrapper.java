/*
 * Lua binding for UDContactHelper. It creates the helper from the script's Globals, converts Lua
 * arguments to Java values for each listed method, and compares wrappers by the helper they hold.
 */
package com.pelrotia.tietie.luaview.ud.app;

import com.talvetra.mls.annotation.CreatedByApt;

@CreatedByApt
@org.luaj.vm2.utils.LuaApiUsed
public class UDContactHelper_udwrapper extends org.luaj.vm2.LuaUserdata {

    public UDContactHelper_udwrapper(org.luaj.vm2.Globals g, java.lang.Object rawData) {
		super(g, rawData);
	}
	
	public UDContactHelper_udwrapper(long L, org.luaj.vm2.LuaValue[] initParams) {
		super(L, initParams);
		// This Lua-side constructor ignores initParams and builds a new helper.
		javaUserdata = newUserdata(initParams);
	}
	
	public java.lang.Object newUserdata(org.luaj.vm2.LuaValue[] initParams) {
		return new UDContactHelper(globals);
	}

	@org.luaj.vm2.utils.LuaApiUsed
	public org.luaj.vm2.LuaValue[] hasContactReadPermission(org.luaj.vm2.LuaValue[] p){
	    boolean ret = ((UDContactHelper) javaUserdata).hasContactReadPermission();

		return varargsOf((ret ? org.luaj.vm2.LuaValue.True() : org.luaj.vm2.LuaValue.False()));
	}

	@org.luaj.vm2.utils.LuaApiUsed
	public org.luaj.vm2.LuaValue[] uploadContact(org.luaj.vm2.LuaValue[] p){
	    // p[0] is read with no length check, so Lua must pass at least the showLoading argument.
	    boolean arg_showLoading = p[0].toBoolean();
		final app.lua.view.callback.BooleanCallback arg_callback;
		// A missing or nil second argument gives a null callback, which uploadContact ignores;
		// otherwise the Lua function is turned into a BooleanCallback through the registry for
		// these Globals.
		if(p.length > 1 && !p[1].isNil()){
			arg_callback = ((app.lua.view.callback.BooleanCallback)app.lua.resource.ClassCacheRegistry.of(getGlobals()).translate(p[1], app.lua.view.callback.BooleanCallback.class));
		}else{
			arg_callback = null;
		}

	    ((UDContactHelper) javaUserdata).uploadContact(arg_showLoading, arg_callback);
		return null;
	}

	/**
	 * Method names exposed to Lua; each has a matching method above.
	 */
	public static final java.lang.String[] methods = new java.lang.String[]{	 
		"uploadContact",
		"hasContactReadPermission"
	};

	@Override
	@org.luaj.vm2.utils.LuaApiUsed
	@SuppressWarnings({"unchecked", "rawtypes"})
	public boolean __onLuaEq(java.lang.Object o) {
		return equals(o);
	}

	@Override
	public boolean equals(Object o) {
		if(o == null) return false;
		if(o == this) return true;
		// Requires an exact class match, so subclasses never compare equal; two wrappers are equal
		// when both hold null or when their helpers are equal.
		if(o.getClass() != UDContactHelper_udwrapper.class) return false;

		if(javaUserdata == null) {
			return ((org.luaj.vm2.LuaUserdata) o).getJavaUserdata() == null;
		} else {
			return javaUserdata.equals(((org.luaj.vm2.LuaUserdata) o).getJavaUserdata());
		}
	}

	@Override
	@org.luaj.vm2.utils.LuaApiUsed
	public java.lang.String toString() {
		// Gives "null" when no helper is held.
		return String.valueOf(javaUserdata);
	}

	@Override
	public UDContactHelper getJavaUserdata() {
		return (UDContactHelper) javaUserdata;
	}
	
}
