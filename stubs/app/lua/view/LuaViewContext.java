// Stand-in for the MLN-style Lua engine's per-page manager (renamed into app.lua.view), which a
// state holds as Globals.n: the context of the page the state runs.
package app.lua.view;

import android.content.Context;

public class LuaViewContext {
    public Context context;
    /** The url of the page (set with the context). */
    public String url;
}
