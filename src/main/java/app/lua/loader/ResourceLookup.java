/*
 * Resolves Android resource names to integer ids in the app's own package, with ResourceType
 * supplying the type string passed to getIdentifier.
 */
package app.lua.loader;

import android.util.LruCache;

import app.common.context.AppContextHolder;

public class ResourceLookup {
    static {
        new LruCache<>(50);
    }

    public static int getResourceId(String resourceId, ResourceType resourceType) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return AppContextHolder.context.getResources().getIdentifier(resourceId, resourceType.toString(), AppContextHolder.getPackageName());
    }

    public enum ResourceType {
        DRAWABLE("drawable"),
        ID("id"),
        DIMEN("dimen"),
        LAYOUT("layout"),
        RAW("raw");

        public String value;

        ResourceType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }
}
