/*
 * Reads Lua script bytes out of the app's assets for a ResourceFinder-based loader. getContent
 * opens the asset, reads it into an array sized by available(), and on failure stores a message in
 * lastError and returns null, which getError then reports. preCompress turns module names into
 * asset paths, while findPath answers null.
 */
package app.lua.resource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.luaj.vm2.utils.ResourceFinder;

import java.io.File;
import java.io.InputStream;

import luakit.util.PathUtil;

/**
 * <p>
 * Description: 在assets中查找LUA代码文件
 * <p>
 */
public class AssetScriptFinder implements ResourceFinder {
    public String lastError;
    @NonNull
    public final Context context;

    public AssetScriptFinder(@NonNull Context context) {
        // Keeps the application context so the finder holds no Activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public byte[] getContent(@NonNull String path) {
        // Cleared first so that getError() reports only the latest read.
        this.lastError = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            final int available = is.available();
            final byte[] bytes = new byte[available];
            // One read must fill the whole array; a shorter read gives null, not a truncated
            // script.
            if (is.read(bytes) == available) {
                return bytes;
            } else {
                return null;
            }
        } catch (Throwable tr) {
            // Failures are not thrown. The message is kept for getError() and null is returned.
            this.lastError = "ARF: 从Assets中读取" + path + "出错，" + tr.toString();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void afterContentUse(@Nullable String path) {

    }

    @Nullable
    @Override
    public String findPath(@NonNull String path) {
        return null;
    }

    @NonNull
    @Override
    public String preCompress(@NonNull String moduleName) {
        // For example "ui.list.lua" loses its extension to "ui.list", then dots become separators:
        // "ui/list.lua" on Android.
        if (moduleName.endsWith(".lua")) {
            moduleName = moduleName.substring(0, moduleName.length() - 4);
        }
        // A name with "..", such as "x..y", keeps its dots and becomes PathUtil.join("",
        // "x..y.lua").
        if (!moduleName.contains("..")) {
            return moduleName.replace('.', File.separatorChar) + ".lua";
        }

        return PathUtil.join("", moduleName + ".lua");
    }

    @Nullable
    @Override
    public String getError() {
        return lastError;
    }

    /**
     * All instances compare equal with hash code 0, so a set or map keeps only one.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        return o != null && AssetScriptFinder.class == o.getClass();
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
