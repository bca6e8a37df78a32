// Stand-in for the Lua page engine's (not served) holder of the error adapter the app hands it (a
// state's load and run errors go to it; no script runs here).
package app.lua.view;

import app.lua.view.adapter.ErrorHandler;

public final class ImageLoaderHolder {
    public static ErrorHandler errorHandler;

    private ImageLoaderHolder() {
    }
}
