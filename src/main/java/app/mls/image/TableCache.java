package app.mls.image;

/**
 * The Lua pages' image cache that ZenvaNorInitializer hands the engine (GlobalHolder.tableCache).
 * The engine's image widgets here are plain ImageViews, so nothing calls a member of it.
 */
public final class TableCache {
}
