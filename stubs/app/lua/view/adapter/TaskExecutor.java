// Stand-in for the Lua page engine's (not served) thread adapter: the engine hands its background
// work to the app through it, by priority or under a tag that can be cancelled.
package app.lua.view.adapter;

public interface TaskExecutor {
    enum Priority { LOW, NORMAL, HIGH }

    void executeWithPriority(Priority priority, Runnable runnable);

    void executeTaskByTag(Object tag, Runnable runnable);

    void cancelTaskByTag(Object tag);
}
