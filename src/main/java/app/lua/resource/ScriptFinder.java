/*
 * Resolves Lua module names into relative .lua file paths, keeping a ResourceSource as its
 * delegate.
 */
package app.lua.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.luaj.vm2.utils.ResourceFinder;

import java.io.File;

import app.engine.view.resource.ResourceSource;


/**
 * Only preCompress produces a value. getContent, findPath and getError return null, and
 * afterContentUse does nothing.
 */
public class ScriptFinder implements ResourceFinder {
    public final ResourceSource delegate;

    public ScriptFinder(ResourceSource delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    @WorkerThread
    public byte[] getContent(@NonNull String path) {
        return null;
    }

    @Override
    public void afterContentUse(@Nullable String path) {

    }

    @Nullable
    @Override
    public String findPath(@NonNull String moduleName) {
        return null;
    }

    @NonNull
    @Override
    public String preCompress(@NonNull String moduleName) {
        // For example "a.b.lua" becomes "a.b", then "a/b.lua"; a name with "..", such as "a..b",
        // becomes "a..b.lua" as written.
        if (moduleName.endsWith(".lua")) {
            moduleName = moduleName.substring(0, moduleName.length() - 4);
        }
        if (!moduleName.contains("..")) {
            return moduleName.replace('.', File.separatorChar) + ".lua";
        }

        // Unlike AssetScriptFinder, names with ".." are not passed through PathUtil.join; only the
        // extension is appended.
        return moduleName + ".lua";
    }

    @Nullable
    @Override
    public String getError() {
        return null;
    }
}
