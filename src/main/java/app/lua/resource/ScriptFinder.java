package app.lua.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;

import kotlinx.coroutines.b1;

/**
 * Only d produces a value. a, b and e return null, and c does nothing.
 */
public class ScriptFinder implements u.e.a.e.f {
    public final ResourceSource delegate;

    public ScriptFinder(ResourceSource delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    @WorkerThread
    public byte[] a(@NonNull String path) {
        return null;
    }

    @Override
    public void c(@Nullable String path) {

    }

    @Nullable
    @Override
    public String b(@NonNull String moduleName) {
        return null;
    }

    @NonNull
    @Override
    public String d(@NonNull String moduleName) {
        // Same as the assets finder, except that names with ".." just get ".lua" appended.
        if (moduleName.endsWith(".lua")) {
            moduleName = moduleName.substring(0, moduleName.length() - 4);
        }
        if (!moduleName.contains("..")) {
            return b1.r(moduleName, '.', File.separatorChar) + ".lua";
        }

        return moduleName + ".lua";
    }

    @Nullable
    @Override
    public String e() {
        return null;
    }
}
