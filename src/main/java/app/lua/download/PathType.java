package app.lua.download;

/**
 * Depth of a project path: the project's id directory, its major-version directory, or the full
 * version directory.
 */
public enum PathType {
    ID,
    MAJOR,
    FULL
}
