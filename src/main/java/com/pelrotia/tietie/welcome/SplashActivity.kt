/*
 * Runs launch checks as a chain of interceptors, then either opens the guide page or just closes.
 * Each interceptor gets the launch context (activity, intent, first-launch flag) and a Chain to
 * continue with. A result marked handled skips the guide.
 */
package com.pelrotia.tietie.welcome

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.startup.chain.Chain
import app.startup.chain.Interceptor
import app.startup.chain.InterceptorException
import app.startup.interceptor.CrashSaviorInterceptor
import app.startup.interceptor.FinishVideoGuideInterceptor
import app.startup.interceptor.InstallTimeInterceptor
import app.startup.interceptor.InterceptResult
import app.startup.interceptor.LoginGuideInterceptor
import app.startup.interceptor.PrivacyCheckInterceptor
import app.startup.interceptor.PushClickInterceptor
import app.startup.interceptor.SplashLaunchContext
import app.storage.kv.DataStoreStorageKt
import app.util2.openLuaSingleTask

class SplashActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        var firstLaunch: Boolean = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // 通过拦截器链处理启动逻辑
            val rvs = listOf<Interceptor<SplashLaunchContext, InterceptResult>>(
                InstallTimeInterceptor(),
                CrashSaviorInterceptor(),
                FinishVideoGuideInterceptor(),
                PrivacyCheckInterceptor(),
                LoginGuideInterceptor(),
                PushClickInterceptor()
            )
            val launchContext = SplashLaunchContext(this@SplashActivity, intent, firstLaunch)
            if (rvs.size <= 0) {
                throw AssertionError()
            }
            // The first interceptor is called directly, and the Chain starts at index 1 for the
            // rest.
            val finalResult = rvs[0].intercept(Chain(1, rvs, launchContext))
            openGuide(!finalResult.handled)
        } catch (ex: Exception) {
            // An InterceptorException ends launch without the guide, while any other exception
            // still shows it.
            if (ex is InterceptorException) {
                openGuide(false)
            } else {
                openGuide(true)
            }
        }

    }

    fun openGuide(required: Boolean,){
        firstLaunch = false
        if (required){
            // A stored int setting equal to 1 adds a test- prefix to the host, and the page opens
            // as a single task.
            openLuaSingleTask(this, "https://${if (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1) "test-" else ""}m.lua-host.example/fep/app/AppLuaProject/Login/v-/2.x/sources/guideIndexMua.lua?_bid=1003814", isSingleTask = "1")
        }
        finish()
    }

}
