package app.lua.view.loader.event;

import android.view.View;

/**
 * Stand-in for the Lua page engine's (not served) load event: the root view a script produced.
 */
public class LoadEvent {
    public View view;

    public LoadEvent(View view) {
        this.view = view;
    }
}
