/*
 * Exposes a RingView to Lua as a view userdata: F builds the ring from the context returned by
 * t(), and setPercent casts the held view B back to RingView and forwards the value.
 */
package com.pelrotia.tietie.luaview.ud;

import android.view.View;

import com.talvetra.mls.fun.ud.view.UDView;
import com.pelrotia.tietie.view.RingView;

import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class UDRingView extends UDView {
    @LuaApiUsed
    public UDRingView(long L, LuaValue[] v) {
        super(L, v);
    }

    @Override
    public View F(LuaValue[] params) {
        return createRingView();
    }

    public RingView createRingView() {
        return new RingView(t());
    }

    /**
     * Names Lua may call; must match the public method below.
     */
    public static final String[] methods = {
            "setPercent",
    };

    @LuaApiUsed
    public void setPercent(float percent) {
        ((RingView) B).setPercent(percent);
    }
}
