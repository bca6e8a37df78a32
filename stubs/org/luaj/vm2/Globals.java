// Stand-in for the MLN-style Lua engine (see LuaValue): one Lua state. Each state gets a number
// (its L) by which the bridge wrappers find it again.
package org.luaj.vm2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Globals extends LuaValue {
    /** True on a 32-bit VM. */
    public static boolean D = false;
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Globals> STATES = new ConcurrentHashMap<>();
    public final long L;
    /** The context of the page this state runs (set by the client that made it). */
    public android.content.Context context;
    /** The page's manager; its context is the page's context too (set with {@link #context}). */
    public final app.lua.view.LuaViewContext n = new app.lua.view.LuaViewContext();
    /** The kind of the last error the state met, or null. */
    public LuaErrorType errorType;
    private boolean destroyed;

    public Globals() {
        L = NEXT.getAndIncrement();
        STATES.put(L, this);
    }

    /** The state with the given number, or null once it is destroyed. */
    public static Globals F(long L) {
        return STATES.get(L);
    }

    /** A new state; the engine's cache config is not used by this stand-in. */
    public static Globals z(Object config) {
        return new Globals();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        STATES.remove(L);
    }

    @Override
    public String toString() {
        return "globals@" + L;
    }
}
