package app.cache.sync

import android.os.Process
import android.text.TextUtils
import app.beans.BeanLocator
import app.cache.api.Converter
import app.cache.api.Loader
import app.di.RetrofitUtil
import app.login.UserKt.getUserId
import app.common.context.AppContextHolder
import app.lua.base.isLuaUrl
import app.lua.download.CacheStrategy
import app.lua.download.FinderConfig
import app.lua.download.RealFinder
import app.lua.download.Request
import app.common.extractFirstGroup
import app.lua.util.text.extractTargetVersion
import app.lua.util.text.formatVersion
import app.mls.api.UpdateApi
import app.res.fep.FepConfigControl
import app.util2.NetworkUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import mln.project.ProjectDirSource

/**
 *  lua 分包加载 带业务逻辑的 request转换 Loader以及执行所用的Finder
 */
class LuaRequestConvertor : Converter<String> {

    /**
     * ABI width of the running process as "64" or "32". It is compared with the width parsed from
     * bundled zip names and used in the ABI-mismatch error text.
     */
    private val nativeBits = if (Process.is64Bit()) "64" else "32"

    /**
     * The ABI width this process is not. A remote zip_url that names "android-" plus this value is
     * rejected before the request is updated.
     */
    private val otherNativeBits = if (Process.is64Bit()) "32" else "64"

    /**
     * The preloader resolves versions over the network, while the loader below only looks at
     * bundled assets.
     */
    override fun getPreloader(): Loader<String> = remoteResolver

    override fun getLoader(): Loader<String> = localResolver

    /**
     * Fills in remoteVersion, zipUrl and, if unset, majorVersion on the given request and returns
     * that same object. runBlocking blocks the calling thread until the update check finishes, so
     * this must not run on the main thread.
     */
    private val remoteResolver: Loader<String> = object : Loader<String> {
        @Throws(InterruptedException::class)
        override fun load(resourceRequest: Request): Request? {
            return runBlocking {
                val originalRequest = resourceRequest.originalRequest.toString()
                // A pinned version in the original URL skips the update check entirely.
                val targetVersion = originalRequest.extractTargetVersion()
                val targetVersionFormat = targetVersion?.formatVersion()
                /** 用户指定下载版本号 */
                if (!TextUtils.isEmpty(targetVersion) && !TextUtils.isEmpty(targetVersionFormat)) {
                    // majorVersion is only filled when empty and takes the first character of the
                    // formatted version, so a formatted value starting with "2" yields "2".
                    resourceRequest.remoteVersion = targetVersionFormat!!
                    resourceRequest.zipUrl = "https://${if (originalRequest.contains("test-"))"test-" else ""}g.cdn.example/offline/${resourceRequest.identity}/${resourceRequest.identity}-$targetVersion-spec-android-${if (Process.is64Bit()) "64" else "32"}.zip"
                    if (resourceRequest.majorVersion.isNullOrEmpty()) resourceRequest.majorVersion = targetVersionFormat[0].toString()
                    return@runBlocking resourceRequest
                }
                // The FEP-applied URL is what gets sent to the update check, not the raw
                // originalRequest.
                val fepResult = FepConfigControl.getInstance().getFepAppliedResult(resourceRequest.originalRequest.toString(), resourceRequest.identity, 0, "open_lua_url")
                // The network flag is "1" on Wi-Fi and "0" otherwise, and the ABI label follows
                // the process width.
                val response = RetrofitUtil.create(UpdateApi::class.java)
                        .checkUpdate(resourceRequest.identity,
                                "tietie",
                                getUserId(),
                                "2.0.55",
                                fepResult.fepAppliedUrl,
                                resourceRequest.subVersion,
                                if (NetworkUtils.isOnWifi()) "1" else "0",
                                if (Process.is64Bit()) "android-64" else "android-32")
                val remoteVersion = response.data()?.newest_version
                // The response is only accepted when its bid equals the request identity;
                // otherwise an IllegalStateException stops the load.
                if (resourceRequest.identity == response.data()?.bid) {

                    if (response.data()?.zip_url?.contains("android-$otherNativeBits") == true) {
                        throw IllegalStateException(("下发版本" + response.data()?.zip_url + "与本地不匹配x" + nativeBits).toString())
                    }
                    // A missing newest_version becomes "0", and the fallback majorVersion is then
                    // also "0".
                    resourceRequest.remoteVersion = remoteVersion ?: "0"
                    resourceRequest.zipUrl = response.data()?.zip_url
                    if (resourceRequest.majorVersion.isNullOrEmpty()) resourceRequest.majorVersion = remoteVersion?.get(0)?.toString() ?: "0"
                } else throw IllegalStateException(("检查更新的版本" + response.data()?.bid + "和请求更新的版本" + resourceRequest.identity + "不匹配").toString())
                return@runBlocking resourceRequest
            }
        }

    }

    /**
     * Tries to satisfy the request from a zip bundled in assets under the ABI-specific folder. It
     * returns a new Request pointing at that asset, or the unchanged request when nothing suitable
     * is found.
     */
    private val localResolver: Loader<String> = object : Loader<String> {
        override fun load(resourceRequest: Request): Request? {
            /** 用户指定下载版本号 */
            val originalRequest = resourceRequest.originalRequest.toString()
            val targetVersion = originalRequest.extractTargetVersion()
            // Pinned versions must come from the network, so bundled assets are ignored for them.
            if (!TextUtils.isEmpty(targetVersion)) return resourceRequest

            // If listing the folder gives null or an empty array, the listing is retried with a
            // trailing separator.
            val assetFileList = AppContextHolder.application.assets.list(if (Process.is64Bit()) "luaview/lua_64" else "luaview/lua_32")?.takeIf { !it.isNullOrEmpty() }
                    ?: AppContextHolder.application.assets.list((if (Process.is64Bit()) "luaview/lua_64" else "luaview/lua_32") + File.separator)

            assetFileList?.let {
                val majorVersion = resourceRequest.majorVersion
                // Picks the first name containing identity + "-" + majorVersion + ".". For
                // identity 123 and major 1, that means "123-1.". A null majorVersion never
                // matches.
                val zipName = it.firstOrNull { zipPkgName -> zipPkgName.contains(resourceRequest.identity) && majorVersion?.let { mv -> zipPkgName.contains(resourceRequest.identity + "-" + mv + ".") } == true }
                        ?: return resourceRequest
                // For "123-1.2.3-spec-android-64.zip" this captures identity "123", rawVersion
                // "1.2.3" and archBits "64".
                val match = Regex("(\\d+)-([\\d.]+)\\D*-android-(\\d+)").find(zipName)?: return resourceRequest
                val (identity, rawVersion, archBits) = match.destructured
                when {
                    archBits != nativeBits -> return resourceRequest
                    resourceRequest.identity != identity -> return resourceRequest
                    else -> {
                        // Only the first character is taken, so "12.0.1" gives "1".
                        val majorVersionInFileName = rawVersion.slice(0..0)
                        // Each of exactly three parts is zero-padded to four digits, so "1.2.3"
                        // becomes "000100020003". Any other part count returns the original
                        // request.
                        val remoteVersionInFileName = rawVersion.split(".").takeIf {l->l.size==3 }?.map {str: String -> String.format("%4s", str).replace(" ", "0") }?.joinToString("") ?: return resourceRequest
                        // Stripping leading zeros turns "000100020003" into "100020003".
                        val subVersionInFileName = remoteVersionInFileName.replaceFirst(Regex("^0*"), "")
                        // A trailing "1" marks a "-spec-" zip and "0" any other, giving
                        // "1000200031" for the example.
                        val newZipSubV = subVersionInFileName +if(zipName.contains("-spec-"))"1"else"0"
                        return Request(resourceRequest.identity, resourceRequest.originalRequest, resourceRequest.downloadMapper, resourceRequest.errorListener, resourceRequest.projectDir).apply {
                            this.majorVersion = majorVersionInFileName
                            this.remoteVersion = newZipSubV
                            // Throws IllegalStateException if the new request has no subVersion
                            // when its local path is about to be set.
                            check(!this.subVersion.isNullOrEmpty()) { "设置下载后的目标文件前 请指定相应具体子版本" }
                            this.localPath = "${if (Process.is64Bit()) "luaview/lua_64" else "luaview/lua_32"}${File.separator}$zipName"
                        }
                    }

                }
            }
            // Reached when the asset folder cannot be listed at all.
            return resourceRequest
        }

    }

    /**
     * Returns null for non-Lua URLs or when no id can be extracted; otherwise builds the request
     * whose fields the loaders above read.
     */
    override fun convert(input: String): Request? {
        if (!input.isLuaUrl()) return null

        return input.extractFirstGroup()?.let { id ->
            var majorVersion: String? = null
            // majorVersion comes from a "v-/<digits>" segment and stays null without one.
            Regex("v-/(\\d+)").find(input)?.groupValues?.getOrNull(1)?.let {
                majorVersion = it
            }
            // URLs containing "test-" get a separate project directory.
            Request(id, input, LuaProjectManager.downloadMapper, LuaProjectManager.errorListener, BeanLocator.getBean(ProjectDirSource::class.java).getProjectDir().absolutePath + File.separator + if (input.contains("test-")) "LuaProject-test" else "LuaProject").apply {
                this.majorVersion = majorVersion
                // Takes the first run of characters other than '/', '^' or '?' with no '/' after
                // it. For ".../app/main.lua?x=1" that is "main.lua"; with no match it uses
                // "index.lua".
                this.entryFile = Regex("[^/^?]+(?!.*/)").find(input)?.groupValues?.get(0) ?: "index.lua"
                this.completionHandler = SourceCompletionHandler.INSTANCE
                val targetVersion = this.originalRequest.toString().extractTargetVersion()
                val targetVersionFormat = targetVersion?.formatVersion()
                /** 用户指定下载版本号 */
                if (!TextUtils.isEmpty(targetVersion) && !TextUtils.isEmpty(targetVersionFormat)) {
                    // A pinned version sets subVersion and forces a network-only cache strategy.
                    this.subVersion = targetVersionFormat!!
                    this.cacheStrategy = CacheStrategy.ONLY_NET
                }

                // 带 broken 标记时先同步执行一次查找，成功与失败分别交给对应的处理
                if (input.contains("&broken=true")) {
                    // Runs the finder synchronously on the calling thread. Exactly one handler
                    // runs: a null result counts as failure and goes to MarkDoneHandler.
                    val finder = (LuaProjectManager.finderLazy.value as FinderConfig).createFinder(this) as RealFinder
                    val executeSafely = finder.executeSafely()
                    RetryClearHandler(this).takeIf { executeSafely?.isSuccessful() == true }?.invoke(executeSafely)
                    MarkDoneHandler(this).takeUnless { executeSafely?.isSuccessful() == true }?.invoke(executeSafely)
                }
            }

        }
    }


}
