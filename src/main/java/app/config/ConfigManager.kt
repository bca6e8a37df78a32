/*
 * Holds the "v1" and "v2" config loaders and runs their fetches in background coroutines. All of
 * these coroutines share one SupervisorJob, which is replaced with a new one whenever it is no
 * longer active. fetchConfigNoThread instead runs each loader's fetch in the caller's coroutine.
 */
package app.config

import app.common.coroutine.AppDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 配置管理器
 */
object ConfigManager {

    @JvmField
    val configs: Map<String, ConfigLoader> = mapOf(
        "v1" to ConfigTaskV1(),
        "v2" to ConfigTaskV2(),
    )

    /**
     * This is the shared parent of every launched fetch. Because it is a SupervisorJob, one
     * failing child does not cancel the others. Once it is cancelled, the next launch replaces it.
     */
    @JvmField var job: Job = SupervisorJob()

    fun fetchConfigV1(
        vararg marks: String,
        params: Map<String, String>? = null
    ) {
        // The as? cast gives null if "v1" maps to some other loader type, and then nothing is
        // launched.
        val config1 = configs["v1"] as? ConfigTaskV1
        if (config1 != null) {
            if (!job.isActive) {
                job = SupervisorJob()
            }

            val dispatcher = AppDispatchers.context() + job
            GlobalScope.launch(dispatcher) {
                config1.getConfigV1(marks.asList(), params)
            }
        }
    }

    /**
     * 执行所有配置加载任务
     */
    fun startAllTasks() {
        if (!job.isActive) {
            job = SupervisorJob()
        }

        // Loaders whose isLoaded returns false are skipped. Each remaining loader starts its own
        // request under the shared job.
        configs.values.forEach {
            if (!it.isLoaded()) {
                return@forEach
            }

            it.startPost(job)
        }
    }

    /**
     * 同步加载配置
     */
    suspend fun fetchConfigNoThread() {
        configs.values.forEach {
            if (!it.isLoaded()) {
                return@forEach
            }

            // Each call suspends here, so the loaders fetch one after another.
            it.startPostNoThread()
        }
    }
}
