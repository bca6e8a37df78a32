// Stand-in for the MLN-style Lua engine's (not served) list userdata: a page's list, holding its
// LuaRecyclerView.
package com.talvetra.mls.fun.ud.view.recycler;

import android.view.View;

import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.mls.fun.ui.LuaRecyclerView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public class UDRecyclerView extends UDView<LuaRecyclerView> {
    public UDRecyclerView(Globals g, LuaRecyclerView view) {
        super(g, view);
    }

    @Override
    public View F(LuaValue[] initParams) {
        return new LuaRecyclerView(t());
    }
}
