/*
 * Declares an empty interface; RenderEngineImpl returns an anonymous instance.
 */
package app.render;

public interface EngineExtras {
}
