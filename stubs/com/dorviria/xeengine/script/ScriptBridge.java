// Stand-in for the xeengine effects engine's script bridge types (an engine, not served): the
// callback a script message is answered through.
package com.dorviria.xeengine.script;

public final class ScriptBridge {
    private ScriptBridge() {
    }

    public interface Callback {
        void call(String message);
    }
}
