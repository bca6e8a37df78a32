package app.engine.view.adapter.dependence;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import app.engine.view.resource.ResourceSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Lua page engine's (not served) dependency fetcher. A page's
 * dependenceConfig.json lists its groups: {"groups":[{"bundleName","bundlePath","version",
 * "widgets":{"key":{"dirName","name","size"}}}]}.
 */
public abstract class DependenceFetcher {
    /** Finds the page's dependencies on disk; false when one is missing. */
    public abstract boolean fetchLocalDependence(ResourceSource scriptBundle);

    /** The dependencies a bundle's config names, or null when it can't be read. */
    public static DependenceCache parseConfig(String basePath) {
        try {
            byte[] bytes = Files.readAllBytes(new File(basePath, "dependenceConfig.json").toPath());
            JSONArray groups = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONArray("groups");
            DependenceCache cache = new DependenceCache();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject g = groups.getJSONObject(i);
                DependenceGroup group = new DependenceGroup(g.optString("bundleName"), g.optString("bundlePath"), g.optString("version"));
                JSONObject widgets = g.optJSONObject("widgets");
                if (widgets == null) continue;
                for (Iterator<String> keys = widgets.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONObject w = widgets.getJSONObject(key);
                    cache.entries.put(key, new DependenceEntry(group, w.optString("dirName"), w.optString("name"), w.optLong("size")));
                }
            }
            return cache;
        } catch (Exception e) {
            return null;
        }
    }
}
