/*
 * A no-argument function that reloads a page by calling loadScript on the LuaViewMaker it holds,
 * in the shape ReloadErrorInterceptor takes as its reload action.
 */
package app.lua.reload;

import com.pelrotia.tietie.luaview.internal.LuaViewMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LuaReloadAction extends Lambda<Unit> implements Function0<Unit> {
    public final LuaViewMaker this$0;

    public LuaReloadAction(LuaViewMaker luaViewMaker) {
        super(0);
        this.this$0 = luaViewMaker;
    }

    @Override
    public Unit invoke() {
        this.this$0.loadScript();
        return Unit.INSTANCE;
    }
}
