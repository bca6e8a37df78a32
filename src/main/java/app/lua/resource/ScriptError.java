/*
 * An Error subclass, so callers need not declare it; holds only a message.
 */
package app.lua.resource;

public class ScriptError extends Error {

    public ScriptError(String message) {
        super(message);
    }
}
