package app.client.core.lua.loader

import app.beans.BeanLocator
import app.common.context.AppContextHolder
import app.engine.view.adapter.dependence.DependenceGroup
import app.util.FileUtils
import mln.project.ProjectDirSource
import java.io.File

/**
 * Where a Lua dependency bundle lies on disk: its offline copy (LuaProject/<path>/<version>) or
 * its copy unpacked from the app's assets (LuaAssets/<path>/<version>).
 */
object BundleLocator {
    fun resolveDir(bundleName: String?, bundlePath: String?, version: String?, fromAssets: Boolean): String {
        val root = BeanLocator.getBean(ProjectDirSource::class.java).getProjectDir()
        return File(File(root, if (fromAssets) "LuaAssets" else "LuaProject"), "${bundlePath ?: bundleName}${File.separator}$version").absolutePath
    }

    /** Unpacks the bundle's backup zip shipped in assets (luaview/<name>-<version>.zip) into its offline directory. */
    fun unzipBackup(group: DependenceGroup) {
        val name = "${group.bundleName}-${group.version}.zip"
        val zip = File(AppContextHolder.context.cacheDir, name)
        AppContextHolder.context.assets.open("luaview/$name").use { input -> zip.outputStream().use { input.copyTo(it) } }
        try {
            check(FileUtils.unzip(zip.path, resolveDir(group.bundleName, group.bundlePath, group.version, false))) { "unzip $name failed" }
        } finally {
            zip.delete()
        }
    }
}
