// Stand-in for the MLN-style Lua page engine's root view (com.talvetra.mls): the container a Lua
// page draws into. No Lua runs here; it counts the times the page was told it is shown and holds
// whether the page lets the back key through, its userdata (with the page's Lua state) and its
// updateView callback (j; null, since no page script runs to set it).
package com.talvetra.mls.fun.globals;

import android.content.Context;
import android.widget.FrameLayout;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaUserdata;

public class LuaView extends FrameLayout {
    /** False once the page takes the back key for itself. */
    public boolean backKeyEnabled = true;
    private int shownCount;
    public final LuaUserdata userdata = new LuaUserdata(new Globals());
    public LuaFunction j;

    public LuaView(Context context) {
        super(context);
    }

    /** Tells the page that it is on screen. */
    public void onShow() {
        shownCount++;
    }

    public int getShownCount() {
        return shownCount;
    }

    /** Lays the page out and draws it again. */
    public void refresh() {
        requestLayout();
        invalidate();
    }
}
