/*
 * Lua binding for UDPropsHelper. Each method reads its arguments by position and keeps a value
 * only when it is present and of the expected Lua type, passing null otherwise. It then calls the
 * helper and returns nothing to Lua. Equality and string form follow the wrapped helper.
 */
package com.pelrotia.tietie.luaview.ud.app;

import com.talvetra.mls.annotation.CreatedByApt;

@CreatedByApt
@org.luaj.vm2.utils.LuaApiUsed
public class UDPropsHelper_udwrapper extends org.luaj.vm2.LuaUserdata {

    public UDPropsHelper_udwrapper(org.luaj.vm2.Globals g, java.lang.Object rawData) {
		super(g, rawData);
	}
	
	public UDPropsHelper_udwrapper(long L, org.luaj.vm2.LuaValue[] initParams) {
		super(L, initParams);
		// Builds a new helper from this wrapper's Globals; initParams is not used.
		javaUserdata = newUserdata(initParams);
	}
	
	public java.lang.Object newUserdata(org.luaj.vm2.LuaValue[] initParams) {
		return new UDPropsHelper(globals);
	}

	@org.luaj.vm2.utils.LuaApiUsed
	public org.luaj.vm2.LuaValue[] addMask(org.luaj.vm2.LuaValue[] p){
	    java.lang.String arg_src;
		// A missing argument or one of another type becomes null instead of raising an error, so
		// addMask receives null for src.
		if(p.length > 0 && p[0].isString()){
			arg_src = ((java.lang.String)p[0].toJavaString());
		}else{
			arg_src = null;
		}
		java.lang.String arg_propZipUrl;
		if(p.length > 1 && p[1].isString()){
			arg_propZipUrl = ((java.lang.String)p[1].toJavaString());
		}else{
			arg_propZipUrl = null;
		}
		java.lang.Float arg_propLength;
		if(p.length > 2 && p[2].isNumber()){
			// Numbers go through double and then float, so precision drops to float, e.g. 2.5
			// stays 2.5; a non-number gives a null Float.
			arg_propLength = ((java.lang.Float)(float)p[2].toDouble());
		}else{
			arg_propLength = null;
		}
		java.lang.String arg_type;
		if(p.length > 3 && p[3].isString()){
			arg_type = ((java.lang.String)p[3].toJavaString());
		}else{
			arg_type = null;
		}
		final app.lua.view.callback.BooleanCallback arg_callback;
		// The fifth argument becomes the callback only when it is present and not nil; it is
		// turned into a BooleanCallback through the registry for these Globals.
		if(p.length > 4 && !p[4].isNil()){
			arg_callback = ((app.lua.view.callback.BooleanCallback)app.lua.resource.ClassCacheRegistry.of(getGlobals()).translate(p[4], app.lua.view.callback.BooleanCallback.class));
		}else{
			arg_callback = null;
		}

	    ((UDPropsHelper) javaUserdata).addMask(arg_src, arg_propZipUrl, arg_propLength, arg_type, arg_callback);
		return null;
	}
	
	@org.luaj.vm2.utils.LuaApiUsed
	public org.luaj.vm2.LuaValue[] uploadVideo(org.luaj.vm2.LuaValue[] p){
	    java.lang.String arg_path;
		// A missing or non-string path becomes null, and uploadVideo then reports failure at once,
		// as it does for an empty path.
		if(p.length > 0 && p[0].isString()){
			arg_path = ((java.lang.String)p[0].toJavaString());
		}else{
			arg_path = null;
		}
		final app.lua.view.callback.BooleanCallback arg_cb;
		// A nil or missing callback is passed as null, and uploadVideo still stores that null on
		// the helper.
		if(p.length > 1 && !p[1].isNil()){
			arg_cb = ((app.lua.view.callback.BooleanCallback)app.lua.resource.ClassCacheRegistry.of(getGlobals()).translate(p[1], app.lua.view.callback.BooleanCallback.class));
		}else{
			arg_cb = null;
		}

	    ((UDPropsHelper) javaUserdata).uploadVideo(arg_path, arg_cb);
		return null;
	}

	public static final java.lang.String[] methods = new java.lang.String[]{	 
		"addMask",
		"uploadVideo"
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
		// Only exact UDPropsHelper_udwrapper instances can be equal, and then by the wrapped
		// helpers' equals; two wrappers holding null are equal.
		if(o.getClass() != UDPropsHelper_udwrapper.class) return false;

		if(javaUserdata == null) {
			return ((org.luaj.vm2.LuaUserdata) o).getJavaUserdata() == null;
		} else {
			return javaUserdata.equals(((org.luaj.vm2.LuaUserdata) o).getJavaUserdata());
		}
	}

	@Override
	@org.luaj.vm2.utils.LuaApiUsed
	public java.lang.String toString() {
		// Prints the helper, or "null" when none is held.
		return String.valueOf(javaUserdata);
	}

	@Override
	public UDPropsHelper getJavaUserdata() {
		return (UDPropsHelper) javaUserdata;
	}
	
}
