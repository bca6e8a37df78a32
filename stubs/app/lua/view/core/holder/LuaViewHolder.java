package app.lua.view.core.holder;

import android.view.View;

import app.lua.view.loader.event.LoadEvent;

/**
 * Stand-in for the Lua page engine's (not served) holder of a built page's root view.
 */
public class LuaViewHolder extends LoadEvent {
    public LuaViewHolder(View view) {
        super(view);
    }
}
