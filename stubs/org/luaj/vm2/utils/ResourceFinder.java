// Stand-in for the MLN-style Lua engine (see LuaValue): how a state finds the script of a module
// that Lua code requires. The engine tries its finders in turn; the first path or content wins.
package org.luaj.vm2.utils;

public interface ResourceFinder {
    /** The module name in the finder's own file form (e.g. "a.b" to "a/b.lua"). */
    String preCompress(String name);

    /** A file path that holds the module, or null. */
    String findPath(String name);

    /** The module's bytes, or null. */
    byte[] getContent(String name);

    /** Called once the engine is done with what getContent gave. */
    void afterContentUse(String name);

    /** Why the last lookup found nothing, or null/empty. */
    String getError();
}
