/*
 * Resolves a Lua project script for a ResourceHost, local sources first. load flags the host when
 * its bid is in a stored error list. resolveResource then tries a hot-reload file, a .lua module
 * or a found local path, and hands any hit to the editor and the host callback. Otherwise it
 * fetches over the network and routes a successful response to foundBlock and anything else to
 * cacheBlock. resolveResource reads resource, so load must set it first.
 */
package app.cache.sync

import android.text.TextUtils
import app.lua.download.Request
import app.lua.download.Response
import app.cache.api.Call
import app.cache.api.Converter
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import app.common2.AppUtilsKt
import app.lua.media.load.ErrorCode
import app.lua.media.load.LoadException
import app.core.lua.loader.SourceUrl
import app.engine.view.resource.ResourceSource
import app.lua.media.edit.editor.MediaEditor
import app.lua.media.load.host.ResourceHost
import app.lua.view.RuntimeRegistry
import app.lua.view.loader.ScriptLoader
import app.core.lua.util.FlagUtils
import app.text.StringUtils2
import luakit.util.PathUtil
import app.core.util.mln.localFileOf
import app.core.util.mln.mappedUrl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.ref.WeakReference
import java.net.URI

class LuaProjectScriptReader(url: String) : ScriptLoader(url) {

  var resource: ResourceHost? = null
  /**
   * Parsed once from srcUrl at construction, so later appends to srcUrl, such as the broken
   * marker, do not change it; foundBlock resolves the local file against this value.
   */
  @JvmField var srcUri = URI(srcUrl)
  @JvmField var version: String = "0"

  override fun getVersion() = version

  override fun load(task: ResourceHost) {
    resource = task
    // The outer runCatching silently drops failures before resolution; only errors thrown by
    // resolveResource reach the callback, as FILE_NOT_FOUND.
    runCatching {
      val path = task.hotReloadPath
      val url = if (path == null) {
        tag
      } else {
        SourceUrl(path, false)
      }
      task.markBrokenBid()
      runCatching {
        resolveResource(WeakReference(task), url, WeakReference(reader))
      }.exceptionOrNull()?.let {
        val error = ErrorCode.FILE_NOT_FOUND
        task.callback?.onFailure(LoadException(error.code, error.msg, it))
      }
    }
  }

  fun ResourceHost.markBrokenBid(): ResourceHost {
    runCatching {
      // The capture needs one preceding character other than i, so "a.lua?bid=42&x=1" yields "42",
      // while "ibid=42" or a bid at the very start of the string gives no match.
      val regex = "[^i]bid=(\\w+)".toRegex()
      val r = regex.find(srcUrl)
      val bid = r?.groupValues?.getOrNull(1)
      if (bid != null) {
        val e = DataStoreStorageKt.getString("LuaProjectRequireError", "error")
        if (!TextUtils.equals(e, "error")) {
          val d: MutableSet<String?> = Gson().fromJson(e, StringSetTypeToken().type)
          // bid在出错列表中时打上标记并移出列表
          if (d.contains(bid)) {
            // resolveResource later checks this bit to skip the network, and removing the bid
            // means only the next load of that bid gets marked.
            this.flags = this.flags or 1
            d.remove(bid)
            KvFacade.putGlobal("LuaProjectRequireError", Gson().toJson(d))
          }
        }
      }
    }
    return this
  }

  @Throws(LoadException::class)
  fun resolveResource(
      taskRef: WeakReference<ResourceHost>,
      url: SourceUrl?,
      readerRef: WeakReference<MediaEditor>
  ) {
    /**
     * 一、本地文件优先级更高
     * 二、网络服务器存在此模块，则使用网络模块
     */
    val localResult = run {
      var r: Pair<File?, ResourceSource>? = null
      if (url != null) {
        //可能没有本地文件
        if (!TextUtils.isEmpty(resource?.hotReloadPath)) {
          val hotReloadFile = File(resource?.hotReloadPath!!)
          if (hotReloadFile.exists()) {
            val temp = AppUtilsKt.parseBundle(srcUrl, hotReloadFile.absolutePath)
            r = Pair(hotReloadFile, temp)
          }
        }
        if (r == null) {
          //没有网络映射时才查找本地
          if (TextUtils.isEmpty(mappedUrl(srcUrl)) || RuntimeRegistry.debug && url != tag) {
            val path = url.path()
            if (url.isModule() && !path.isNullOrEmpty() && PathUtil.endsWith(path, ".lua")) {
              //模块格式的处理
              r = Pair(null, resourceFor(url))
            } else {
              val file = getPathName(url)
              //寻找本地文件
              val localFile = pathFor(file[0], file[1])
              if (!localFile.isNullOrEmpty()) {
                val t = File(localFile)
                if (t.exists()) {
                  r = Pair(t, fileResource(url.originUrl, localFile))
                }
              }
            }
          }
        }
      }
      r
    }

    if (localResult != null) {
      val res = localResult.second
      res.setSourceType(2)
      // Local hits report source type 2 and set both version, which getVersion returns, and
      // offlineVersion to "-1"; the editor is notified before the host callback.
      version = "-1"
      AppUtilsKt.mergeParams(res, mapOf("offlineVersion" to "-1"))
      readerRef.get()?.onLoaded(res)
      taskRef.get()?.callback?.onSuccess(res)
    }

    //本地没有找到资源时从网络获取
    if (localResult == null) {
      val n = taskRef.get()
      val broken = FlagUtils.hasFlag(n?.flags ?: 0, 1)
      if (broken) {
        // A broken host only appends the marker and skips the network call, so response stays null
        // and control falls through to cacheBlock.
        srcUrl += "&broken=true"
      }
      var response: Response? = null
      var call: Call? = null
      //断点续执行时不读网络
      if (!broken) {
        val request: Any = srcUrl
        val finder = LuaProjectManager.loader.config
        if (request is Request) {
          finder.createFinder(request).executeSafely()
        } else {
          val convertor = finder.converters[String::class.java] as Converter<String>
          val converted = convertor.convert(srcUrl)
          if (converted != null) {
            call = finder.createFinder(converted)
            response = call.executeSafely()
          }
        }
      }
      if (response != null && response.isSuccessful()) {
        foundBlock(response, call!!, taskRef, readerRef)
      }
      // The two conditions are complementary, so exactly one of foundBlock and cacheBlock runs; a
      // null conversion or a failed call also ends here.
      if (response == null || !response.isSuccessful()) {
        cacheBlock(taskRef, readerRef)
      }
    }
  }

  private fun foundBlock(
      response: Response,
      call: Call,
      taskRef: WeakReference<ResourceHost>,
      readerRef: WeakReference<MediaEditor>
  ) {
    val localFile = localFileOf(response, srcUri)
    StringUtils2.ifExists(localFile, OfflineSuccessHandler(this, response, readerRef, taskRef))
    StringUtils2.ifNotExists(localFile, MissingFileHandler(response, call, taskRef))
  }

  private fun cacheBlock(taskRef: WeakReference<ResourceHost>, readerRef: WeakReference<MediaEditor>) {
    val key = srcUrl
    LuaProjectManager.sendRequest(key, ResponseHandler(taskRef, this, readerRef))
  }

  /**
   * Supplies Gson with the generic Set type so the stored JSON decodes into a set of bids.
   */
  class StringSetTypeToken : TypeToken<Set<String?>?>()
}
