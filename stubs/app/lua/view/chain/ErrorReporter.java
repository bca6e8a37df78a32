package app.lua.view.chain;

/**
 * Stand-in for the Lua page engine's (not served) reporter of a failed page run; the client asks
 * its factory for one per run.
 */
public abstract class ErrorReporter {
    public abstract void report(Call call, Exception e);

    public interface Factory {
        ErrorReporter create(Call call);
    }
}
