/*
 * Requests config for a list of marks from the v1 endpoint and hands each mark's JSON section to
 * the config providers. A section that no provider accepts goes to AppConfigDispatcher instead.
 * Afterwards, the providers' values are written to storage in one batch. startPost runs
 * startPostNoThread on a background dispatcher under the given job. startPostNoThread builds the
 * mark list from the dispatcher's handler keys plus the switch ids from the providers.
 * Constructing the class registers a RobustHotfixHandler with the dispatcher.
 */
package app.config

import android.content.ContentValues
import android.os.Process
import android.text.TextUtils
import app.text.StringUtils2
import app.common.coroutine.AppDispatchers
import app.config.robust.RobustHotfixHandler
import app.di.RetrofitUtil
import app.storage.kv.KvFacade
import app.storage.kv.DataStoreStorageKt
import com.meituan.robust.manager.RobustManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class ConfigTaskV1 : ConfigLoader {

    init {
        // 按处理器类型注册
        val handler = RobustHotfixHandler()
        // Ordinal 0 registers the handler as primary and 1 as secondary. Any other ordinal throws,
        // so construction fails.
        when (handler.type.ordinal) {
            0 -> AppConfigDispatcher.registerPrimary(handler)
            1 -> AppConfigDispatcher.registerSecondary(handler)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun isLoaded(): Boolean {
        return true
    }

    override suspend fun startPostNoThread() {
        try {
            // Marks that appear both as handler keys and as provider ids are not de-duplicated.
            val marks = ArrayList<String>().apply {
                addAll(AppConfigDispatcher.handlers.keys)
                ConfigProviders.providers.forEach { it.addSwitchIds(this) }
            }

            getConfigV1(marks, null)
        } catch (error: Throwable) {
            // 忽略错误
        }
    }

    override fun startPost(job: Job) {
        val dispatcher = AppDispatchers.context() + job
        GlobalScope.launch(dispatcher) {
            startPostNoThread()
        }
    }

    /**
     * api/v1
     */
    suspend fun getConfigV1(marks: List<String>, params: Map<String, String>?) {
        // An empty mark list returns before any request is built.
        if (marks.isEmpty()) {
            return
        }

        try {
            // The marks are joined with commas, so ["a","b"] becomes "a,b". Caller params are
            // added last, so they override keys with the same name.
            val requestBody: Map<String, String> = hashMapOf<String, String>().apply {
                put("marks", StringUtils2.join(marks, ","))
                put("isArm64", if (Process.is64Bit()) "1" else "0")
                put("baseUniqueSign", "")

                // 支持patch版本控制
                val patchVersion = RobustManager.getPatchVersion()
                if (!TextUtils.isEmpty(patchVersion)) {
                    put("patchVersion", patchVersion)
                }

                if (!params.isNullOrEmpty()) {
                    putAll(params)
                }
            }

            // 执行请求
            val response = RetrofitUtil
                .create(ConfigApi::class.java)
                .fetchConfig(requestBody)

            // A missing data or "config" entry gives null, which applyConfig ignores.
            val responseData = response.data()
            val rawConfig = responseData?.get("config")

            // 开始解析
            applyConfig(rawConfig, marks)

            // 批量保存
            persistValues()
        } catch (error: Throwable) {
            // 忽略错误
        }
    }

    /**
     * If rawConfig is not a Map, this does nothing. Only the requested marks are read from it.
     */
    fun applyConfig(rawConfig: Any?, marks: List<String>) {
        (rawConfig as? Map<*, *>)?.run {
            val jsonConfig = JSONObject(this)
            marks.forEach { mark ->
                val markConfig = jsonConfig.optJSONObject(mark)
                if (markConfig != null) {
                    var isAccepted = false
                    // Every provider sees the section, even after another provider has accepted
                    // it.
                    ConfigProviders.providers.forEach { provider ->
                        if (provider.applyField(mark, markConfig)) {
                            isAccepted = true
                        }
                    }

                    if (!isAccepted) {
                        // 其他的交给下游处理
                        AppConfigDispatcher.dispatch(mark, markConfig)
                    }
                } else {
                    // Marks absent from the response are still dispatched, with a null section.
                    AppConfigDispatcher.dispatch(mark, null)
                }
            }
        }
    }

    /**
     * 批量保存配置
     */
    fun persistValues() {
        val globalValues = ContentValues()
        val localValues = ContentValues()

        // Each provider adds its switch to the local set and all of its values to the global set.
        // Each set is then written once.
        ConfigProviders.providers.forEach { it.putAddFriendCellSwitch(localValues) }
        ConfigProviders.providers.forEach { it.putAllValues(globalValues) }

        DataStoreStorageKt.insert(localValues)
        KvFacade.putGlobalValues(globalValues)
    }
}
