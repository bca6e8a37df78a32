package app.lua.view.core;

import app.lua.view.core.holder.LuaViewHolder;

/**
 * Stand-in for the Lua page engine's (not served) running page: holds the view it built.
 */
public class LuaInstance {
    public final LuaViewHolder viewHolder;

    public LuaInstance(LuaViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public LuaViewHolder getViewHolder() {
        return viewHolder;
    }
}
