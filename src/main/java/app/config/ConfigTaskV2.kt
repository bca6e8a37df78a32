/*
 * Fetches V2 remote configuration and spreads it to handlers, providers and local storage. The
 * constructor registers the handler set once. `startPost` runs the work in a background coroutine
 * bound to the caller's job, and `startPostNoThread` collects every switch id to request.
 * `getConfigV2` joins those ids into one request, then `saveConfigs` stores and routes each
 * returned section. After that, `saveValues` lets providers write their values into user and
 * global key-value storage, so it must run after `saveConfigs`.
 */
package app.config

import android.content.ContentValues
import app.config.handler.DataStoreHandler
import app.config.handler.HideGroupInviteHandler
import app.config.handler.LogSwitchHandler
import app.config.handler.MkWebDirHandler
import app.config.handler.OaidHandler
import app.config.handler.WidgetGuideHandler
import app.config.robust.DataConfigHandler
import app.config.robust.EmptyConfigHandler
import app.di.RetrofitUtil
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import app.text.StringUtils2
import app.common.coroutine.AppDispatchers
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 新版配置任务，处理V2版本的配置获取和分发
 */
class ConfigTaskV2 : ConfigLoader {

    /**
     * Always reports loaded, so callers never wait on this loader.
     */
    override fun isLoaded(): Boolean = true

    init {
        // The registrar is a local, so only the effects of the eight `register` calls outlast this
        // block.
        val configRegistrar = ConfigRegistrar()
        configRegistrar.register(EmptyConfigHandler())
        configRegistrar.register(DataConfigHandler())
        configRegistrar.register(HideGroupInviteHandler())
        configRegistrar.register(LogSwitchHandler())
        configRegistrar.register(MkWebDirHandler())
        configRegistrar.register(DataStoreHandler())
        configRegistrar.register(WidgetGuideHandler())
        configRegistrar.register(OaidHandler())
    }

    /**
     * 在后台协程中拉取配置
     */
    override fun startPost(job: Job) {

        // Adding `job` to the context lets the caller cancel the fetch, while `GlobalScope` keeps
        // it free of any UI lifecycle.
        GlobalScope.launch(AppDispatchers.dispatcher() + job) {
            startPostNoThread()
        }
    }

    /**
     * 获取到配置并且保存币分发到各个配置监听当中
     */
    override suspend fun startPostNoThread() {
        // Any exception here is swallowed, so a failed fetch leaves earlier stored configs as they
        // are.
        runCatching {
            // 使用配置分发器获取所有注册的配置
            val allMarks = ArrayList<String>().apply {
                // Dispatcher keys come first and providers then append their own ids. Duplicates
                // are not removed.
                addAll(AppConfigDispatcher.secondaryHandlers.keys)
                // 同时使用新的配置提供者
                ConfigProviders.secondaryProviders.forEach {
                    it.addSwitchIds(this)
                }
            }
            // A null header map means only the `marks` entry is sent.
            getConfigV2(allMarks, null)
        }
    }

    suspend fun getConfigV2(
        marks: List<String>,
        tempHeaderMap: Map<String, String>?
    ) {
        // With an empty list nothing is requested or saved. A failure in the request or in
        // `saveConfigs` also skips `saveValues`.
        runCatching {
            // 假如标记为空的话，那么基础直接返回
            marks.takeIf { it.isNotEmpty() }?.let { mList ->
                val markText = StringUtils2.join(mList, ",")
                // For marks ["a","b"] this entry is "a,b". Entries from `tempHeaderMap` are added
                // afterwards and can replace it.
                val map = hashMapOf("marks" to markText)
                tempHeaderMap?.let { map.putAll(it) }
                val configApi = RetrofitUtil.create(ConfigApi::class.java)
                val response = configApi.fetchConfigSetting(map)
                saveConfigs(response.data(), marks)
                saveValues()
            }
        }
    }

    fun saveConfigs(data: Any?, marks: List<String>) {
        // If the response data is not a map, no mark is stored or dispatched, not even with null.
        val map = data as? Map<*, *>
        if (map != null) {
            val dataJSON = JSONObject(map)
            for (mark in marks) {
                val key = "configV2_$mark"
                // `optJSONObject` gives null when the mark is absent or its value is not a JSON
                // object.
                val markJSON = dataJSON.optJSONObject(mark)
                if (markJSON != null) {
                    val strValue = markJSON.toString()
                    DataStoreStorageKt.put(key, strValue)
                    MDLog.i("ConfigTaskV2", "saveUserValue key:$key,json:$strValue")
                    // 由二级配置提供者处理配置
                    var isHandled = false
                    // `applyField` sits left of `||`, so every provider sees the section even
                    // after another one has handled it.
                    ConfigProviders.secondaryProviders.forEach { p ->
                        isHandled = p.applyField(mark, markJSON) || isHandled
                    }
                    // 最后由分发器分发到注册的处理器
                    if (!isHandled) {
                        // The dispatcher is reached only when no provider claimed the mark.
                        AppConfigDispatcher.dispatchSecondary(mark, markJSON)
                    }
                } else {
                    // 如果配置值为 null，也需要通知处理器（可能需要清理资源或重置状态）
                    AppConfigDispatcher.dispatchSecondary(mark, null)
                }
            }
        }
    }

    /**
     * Providers first add user values, then global values. The user set goes to DataStore and the
     * global set to `KvFacade`.
     */
    fun saveValues() {
        val globalValues = ContentValues()
        val userValues = ContentValues()
        // 首先让 ConfigProviders 收集数据
        ConfigProviders.secondaryProviders.forEach {
            it.putAddFriendCellSwitch(userValues)
        }

        // 然后让 ConfigProviders 收集全局数据
        ConfigProviders.secondaryProviders.forEach {
            it.putAllValues(globalValues)
        }
        DataStoreStorageKt.insert(userValues)
        KvFacade.putGlobalValues(globalValues)
    }


}
