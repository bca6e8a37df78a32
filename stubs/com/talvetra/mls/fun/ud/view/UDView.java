package com.talvetra.mls.fun.ud.view;

import android.content.Context;
import android.view.View;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

/**
 * Stand-in for the Lua page engine's (not served) view userdata: a Lua object that holds a view
 * (B), made from Java with its view, or from Lua, when the subclass builds the view (F) in the
 * context of the state's page (t()).
 */
public abstract class UDView<V extends View> extends LuaUserdata {
    public V B;

    public UDView(Globals g, V view) {
        super(g, view);
        B = view;
    }

    @SuppressWarnings("unchecked")
    public UDView(long L, LuaValue[] initParams) {
        super(L, initParams);
        B = (V) F(initParams);
        javaUserdata = B;
    }

    @SuppressWarnings("unchecked")
    public UDView(Globals g) {
        super(g);
        B = (V) F(new LuaValue[0]);
        javaUserdata = B;
    }

    public abstract View F(LuaValue[] initParams);

    /** The context the state's page runs in. */
    public Context t() {
        return globals != null ? globals.context : null;
    }

    /** Lua's startAnimation(anim): plays the animation userdata on the view. */
    public LuaValue[] startAnimation(LuaValue[] p) {
        Object anim = p.length > 0 && p[0] instanceof LuaUserdata ? ((LuaUserdata) p[0]).getJavaUserdata() : null;
        if (B != null && anim instanceof android.view.animation.Animation) {
            B.startAnimation((android.view.animation.Animation) anim);
        }
        return null;
    }

    public V getView() {
        return B;
    }
}
