// Stand-in for the Lua page engine's (not served) error adapter: the engine hands the app each
// error a state meets; true when the app took care of it.
package app.lua.view.adapter;

import org.luaj.vm2.Globals;

public interface ErrorHandler {
    boolean handleError(boolean debugMode, Globals globals, Throwable t);
}
