package app.lua.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.luaj.vm2.utils.ResourceFinder;

import app.engine.view.adapter.dependence.DependenceCache;
import app.engine.view.adapter.dependence.DependenceEntry;
import kotlin.text.StringsKt;

/**
 * 依赖资源查找
 *
 */
public final class DependencyResourceFinder implements ResourceFinder {
    /**
     * May be null. In that case findPath returns null and leaves lastError empty.
     */
    @Nullable
    public final DependenceCache resources;
    @NonNull
    public String lastError;

    public DependencyResourceFinder(@Nullable DependenceCache resources) {
        this.resources = resources;
        this.lastError = "";
    }

    @Nullable
    @Override
    public byte[] getContent(@NonNull final String path) {
        return null;
    }

    @Override
    public void afterContentUse(@Nullable final String path) {

    }

    @Nullable
    @Override
    public String findPath(@NonNull final String moduleName) {
        // Reset on each lookup, so getError() reflects only the last findPath call. An empty string means no
        // error.
        this.lastError = "";

        if (this.resources == null) {
            return null;
        }

        // The key is the exact moduleName. It is not normalized here.
        final DependenceEntry depResource = this.resources.entries.get(moduleName);
        if (depResource == null) {
            this.lastError = "DepResourceFinder " + moduleName + " 查找失败：" + this.resources.errorMessage;
            return null;
        }

        final String filePath = depResource.path;
        // A path that is whitespace only counts as missing.
        if (filePath == null || StringsKt.isBlank(filePath)) {
            this.lastError = "DepResourceFinder " + moduleName
                    + " 查找失败：filePath为空:" + depResource + "，请检查DependenceFetcher中的逻辑是否有误";
            return null;
        }

        return filePath;
    }

    @NonNull
    @Override
    public String preCompress(@NonNull String moduleName) {
        // A null name becomes "" so preCompress never returns null. For example, "a/b.lua" becomes "a/b".
        // The match is case-sensitive.
        if (moduleName == null) {
            moduleName = "";
        }
        return StringsKt.endsWith(moduleName, ".lua", false)
                ? StringsKt.trim(StringsKt.replace(moduleName, ".lua", "", false)).toString()
                : moduleName;
    }

    @Nullable
    @Override
    public String getError() {
        return this.lastError;
    }
}
