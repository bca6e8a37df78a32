package app.lua.intercept;

import app.lua.view.g_2;
import c.a.o.k0.f;
import c.a.o.k0.h;
import c.a.o.k0.k.e_2;
import app.lua.view.k_2;

import org.luaj.vm2.Globals;

import kotlin.jvm.internal.Intrinsics;

public final class DebugInterceptor implements e_2 {

    @Override
    public c.a.o.k0.j.b f(e_2.a chain) throws Exception {
        f scriptContext = ((h) chain).a();
        // Only when k_2.e is set, and only for a g_2 payload, is c_4 replaced. The request
        // proceeds unchanged either way.
        if (k_2.e) {
            Globals globals;
            Object payload;
            if (scriptContext != null && (globals = scriptContext.a()) != null) {
                payload = globals.n;
            } else {
                payload = null;
            }
            g_2 $this$toLuaJsonPayload = payload instanceof g_2 ? (g_2) payload : null;
            if ($this$toLuaJsonPayload != null) {
                $this$toLuaJsonPayload.c_4 = new c.a.o.a(null);
            }
        }
        c.a.o.k0.j.b proceed = ((h) chain).b(((h) chain).c);
        Intrinsics.checkNotNullExpressionValue(
            proceed,
            "chain.proceed(chain.request())"
        );
        return proceed;
    }
}
