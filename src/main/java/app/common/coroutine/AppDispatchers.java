/*
 * Central lookup of kotlinx dispatchers: main, getMain and uiDispatcher return Dispatchers.Main,
 * every other method returns Dispatchers.IO, and the class holds no state of its own.
 */
package app.common.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatchers the app launches its coroutines on: main for UI work, IO for the rest
 * (dispatcher, background, context and scope name the IO one).
 */
public final class AppDispatchers {
    /**
     * One instance for callers that reach these methods through an object; instance is the same
     * reference.
     */
    public static final AppDispatchers INSTANCE = new AppDispatchers();
    public static final AppDispatchers instance = INSTANCE;
    /**
     * Database work shares the IO pool; the value is read once, when the class loads.
     */
    public static final CoroutineDispatcher DB = Dispatchers.getIO();

    private AppDispatchers() {
    }

    public static CoroutineDispatcher main() {
        return Dispatchers.getMain();
    }

    public static CoroutineDispatcher getMain() {
        return main();
    }

    public static CoroutineDispatcher uiDispatcher() {
        return main();
    }

    public static CoroutineDispatcher io() {
        return Dispatchers.getIO();
    }

    public static CoroutineDispatcher dispatcher() {
        return io();
    }

    public static CoroutineDispatcher getDispatcher() {
        return io();
    }

    public static CoroutineDispatcher getDispatchers() {
        return io();
    }

    public static CoroutineDispatcher background() {
        return io();
    }

    public static CoroutineDispatcher context() {
        return io();
    }

    public static CoroutineDispatcher getContext() {
        return io();
    }

    public static CoroutineDispatcher getScope() {
        return io();
    }
}
