package app.lua.view.chain;

import android.view.View;

import app.engine.view.resource.ResourceSource;

/**
 * Stand-in for the Lua page engine's (not served) result of running a page: its request and root
 * view.
 */
public class ScriptResult {
    public final ResourceSource request;
    public final View luaRootView;

    ScriptResult(Builder builder) {
        this.request = builder.request;
        this.luaRootView = builder.luaRootView;
    }

    public static class Builder {
        ResourceSource request;
        View luaRootView;

        public Builder request(ResourceSource request) {
            this.request = request;
            return this;
        }

        public Builder luaRootView(View view) {
            this.luaRootView = view;
            return this;
        }

        public ScriptResult build() {
            return new ScriptResult(this);
        }
    }
}
