/*
 * Finds the local Lua file for a dependency widget. From the dependency root, it locates the
 * sources directory named by the url in config.json and caches that path per root in
 * SourceRootLog.sourceRootCache. It returns the widget file's absolute path only when the file
 * exists with the expected size. A null result means no usable file, and each failure to find the
 * source root is logged.
 */
package app.lua.loader;

import app.engine.view.adapter.dependence.DependenceEntry;
import app.engine.view.log.LuaLogger;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONObject;


public final class SourceRootFinder {

    public static final String resolveWidgetPath(String depRoot, DependenceEntry widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // A null root skips all lookup and returns null.
        if (depRoot != null) {
            SourceRootLog tag = SourceRootLog.INSTANCE;
            Intrinsics.checkNotNullParameter(depRoot, "depRoot");
            // A cached non-empty path is used without checking the disk again, so a sources
            // directory deleted later stays cached.
            String sourceRoot = SourceRootLog.sourceRootCache.get(depRoot);
            if (sourceRoot == null || sourceRoot.length() == 0) {
                File depRootFile = new File(depRoot);
                if (!depRootFile.exists()) {
                    LuaLogger.log(tag, "findSourceRootDir depRootFile:" + depRoot + " \u4e0d\u5b58\u5728");
                    sourceRoot = null;
                } else if (!depRootFile.isDirectory()) {
                    LuaLogger.log(tag, "findSourceRootDir depRootFile:" + depRoot + " \u4e0d\u662f\u6587\u4ef6\u5939");
                    sourceRoot = null;
                } else {
                    File configFile = new File(depRootFile, "config.json");
                    try {
                        String config = FilesKt.readText(configFile, Charsets.UTF_8);
                        String url = new JSONObject(config).optString("url");
                        // Example: depRoot /d with url pkg gives /d/pkg/sources, while a missing
                        // or empty url gives /d/sources.
                        File sourcesDir = new File(new File(depRoot, url), "sources");
                        if (sourcesDir.exists() && sourcesDir.isDirectory()) {
                            sourceRoot = sourcesDir.getAbsolutePath();
                            // Only successful lookups are cached, so each failure is retried on
                            // the next call.
                            SourceRootLog.sourceRootCache.put(depRoot, sourceRoot);
                        } else {
                            LuaLogger.log(tag, "findSourceRootDir sourceRoot:" + sourcesDir + " \u6587\u4ef6\u5939\u4e0d\u5b58\u5728");
                            sourceRoot = null;
                        }
                    } catch (Exception e) {
                        LuaLogger.log(tag, "findSourceRootDir configJson \u89e3\u6790\u5931\u8d25:\nexist:"
                                + configFile.exists() + "\ne:" + e);
                        sourceRoot = null;
                    }
                }
            }
            if (sourceRoot != null) {
                // Characters other than ASCII letters, digits, underscore, dot and hyphen become
                // underscores, so the dir name a b/c becomes a_b_c.
                File widgetDir = new File(sourceRoot, widget.dirName.replaceAll("[^\\w.-]", "_"));
                File widgetFile = new File(widgetDir, widget.name + ".lua");
                boolean matches;
                // Only the length is compared with widget.size; the file content is not read.
                if (widgetFile.exists() && widgetFile.length() == widget.size) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (matches) {
                    return widgetFile.getAbsolutePath();
                }
            }
        }

        return null;
    }
}
