// Stand-in for the MLN-style Lua page engine's root view (com.talvetra.mls): the container a Lua
// page draws into. No Lua runs here; it counts the times the page was told it is shown and holds
// whether the page lets the back key through.
package com.talvetra.mls.fun.globals;

import android.content.Context;
import android.widget.FrameLayout;

public class LuaView extends FrameLayout {
    /** False once the page takes the back key for itself. */
    public boolean backKeyEnabled = true;
    private int shownCount;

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
