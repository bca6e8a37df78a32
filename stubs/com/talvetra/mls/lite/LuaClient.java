package com.talvetra.mls.lite;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import app.engine.view.resource.ResourceSource;
import app.lua.view.chain.Call;
import app.lua.view.chain.ErrorReporter;
import app.lua.view.chain.RealInterceptorChain;
import app.lua.view.chain.ScriptResult;
import app.lua.view.chain.api.Interceptor;
import app.lua.view.core.LuaInstance;
import app.lua.view.core.holder.LuaViewHolder;
import app.lua.view.core.holder.ViewMode;

import com.talvetra.mls.fun.globals.LuaView;

import org.luaj.vm2.Globals;

/**
 * Stand-in for the Lua page engine's (not served) client. A run (f) passes the script bundle
 * through the builder's interceptors (reload a, error catch b, resource c_4 and d_3, f) and then
 * the engine, which builds the page's LuaView in a new Lua state when the bundle names a directory
 * and fails otherwise. Lua code itself is not run: no VM can be had here.
 */
public class LuaClient {
    public static class Builder {
        public Interceptor a;
        public final List<Interceptor> b = new ArrayList<>();
        public final List<Interceptor> c_4 = new ArrayList<>();
        public final List<Interceptor> d_3 = new ArrayList<>();
        public final List<Interceptor> f = new ArrayList<>();
        public ErrorReporter.Factory h;
        public ViewMode j;
    }

    public static Builder a() {
        return new Builder();
    }

    private final Builder builder;
    private final LifecycleOwner owner;

    public LuaClient(Builder builder, LifecycleOwner owner) {
        this.builder = builder;
        this.owner = owner;
    }

    /** Runs the bundle; null when no page came out of it. */
    public LuaInstance f(ResourceSource source) {
        if (source == null) return null;
        if (source.context == null) source.context = hostContext();
        List<Interceptor> chain = new ArrayList<>();
        if (builder.a != null) chain.add(builder.a);
        chain.addAll(builder.b);
        chain.addAll(builder.c_4);
        chain.addAll(builder.d_3);
        chain.addAll(builder.f);
        chain.add(ENGINE);
        Call call = new Call(source);
        ErrorReporter reporter = builder.h != null ? builder.h.create(call) : null;
        Globals globals = new Globals();
        globals.context = source.context;
        globals.n.context = source.context;
        try {
            ScriptResult result = new RealInterceptorChain(chain, 0, source, call, reporter, globals).proceed(source);
            return result.luaRootView == null ? null : new LuaInstance(new LuaViewHolder(result.luaRootView));
        } catch (Exception e) {
            if (reporter != null) reporter.report(call, e);
            return null;
        }
    }

    private Context hostContext() {
        if (owner instanceof Fragment) return ((Fragment) owner).getActivity();
        if (owner instanceof ContextWrapper) return (Context) owner;
        return null;
    }

    private static final Interceptor ENGINE = chain -> {
        ResourceSource request = chain.request();
        if (request.basePath == null || !new java.io.File(request.basePath).isDirectory()) {
            throw new IllegalStateException("script not found: " + request.url);
        }
        LuaView view = new LuaView(request.context);
        view.onShow();
        return new ScriptResult.Builder().request(request).luaRootView(view).build();
    };
}
