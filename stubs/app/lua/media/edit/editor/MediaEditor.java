package app.lua.media.edit.editor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.engine.view.resource.ResourceSource;

/**
 * Stand-in for the Lua page engine's (not served) reader of loaded bundles (onLoaded), and the
 * registry of pages that follow the debugger's life (register/unregister).
 */
public interface MediaEditor {
    void onLoaded(ResourceSource source);

    interface LifecycleListener {
    }

    List<LifecycleListener> LISTENERS = new CopyOnWriteArrayList<>();

    static void register(LifecycleListener listener) {
        LISTENERS.add(listener);
    }

    static void unregister(LifecycleListener listener) {
        LISTENERS.remove(listener);
    }
}
