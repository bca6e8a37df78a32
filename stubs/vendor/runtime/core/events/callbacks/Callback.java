// Stand-in for the Lua page engine's (not served) event callback type: a marker that the engine
// hands events through; it declares no members of its own.
package vendor.runtime.core.events.callbacks;

public interface Callback {
}
