package app.lua.resource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

import app.lua.util.PathUtil;
import kotlinx.coroutines.b1;

/**
 * <p>
 * Description: 在assets中查找LUA代码文件
 * <p>
 */
public class AssetScriptFinder implements u.e.a.e.f {
    public String lastError;
    @NonNull
    public final Context context;

    public AssetScriptFinder(@NonNull Context context) {
        // The application context is kept so the finder does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public byte[] a(@NonNull String path) {
        // Cleared first so that e() reports only the latest read.
        this.lastError = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            // The buffer is sized by available(). A read that returns fewer bytes gives null, not
            // a partial script.
            final int available = is.available();
            final byte[] bytes = new byte[available];
            if (is.read(bytes) == available) {
                return bytes;
            } else {
                return null;
            }
        } catch (Throwable tr) {
            // Failures are not thrown. The message is kept for e() and null is returned.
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
    public void c(@Nullable String path) {

    }

    @Nullable
    @Override
    public String b(@NonNull String path) {
        return null;
    }

    @NonNull
    @Override
    public String d(@NonNull String moduleName) {
        // A trailing ".lua" is removed first. Names containing ".." skip the dot conversion and
        // are joined with ".lua" appended.
        if (moduleName.endsWith(".lua")) {
            moduleName = moduleName.substring(0, moduleName.length() - 4);
        }
        if (!moduleName.contains("..")) {
            return b1.r(moduleName, '.', File.separatorChar) + ".lua";
        }

        return PathUtil.join("", moduleName + ".lua");
    }

    @Nullable
    @Override
    public String e() {
        return lastError;
    }

    /**
     * All instances are equal. hashCode returns a constant 0 to match.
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
