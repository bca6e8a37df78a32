// Stand-in for the Lua page engine's (not served) native module binder: binds the app's native
// (C) Lua modules into a state. This build has no VM and no native modules, so there is nothing
// to bind.
package com.talvetra.mls;

import org.luaj.vm2.Globals;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static void bind(Globals globals) {
    }
}
