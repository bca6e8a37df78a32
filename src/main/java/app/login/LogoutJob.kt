/*
 * Asks the server to log out and, only when the error code is zero, clears the local user,
 * unregisters push for that user and opens MainActivity on the main thread.
 */
package app.login

import app.avatar.TietieApi
import app.common.context.AppContextHolder
import app.di.RetrofitUtil
import app.lifecycle.ActivityTracker
import app.util2.requestApi
import com.talvetra.push.MoPushManager
import com.pelrotia.tietie.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutJob {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.requestApi {
            RetrofitUtil.create(TietieApi::class.java).let {
                val response = it.logOut()
                response.data()
                withContext(Dispatchers.Main) {
                    if (response.ec == 0) {
                        // The id is read before UserKt.logout so push unregistration still gets
                        // the old user.
                        val momoid = UserKt.getUserId()
                        UserKt.logout()
                        MoPushManager.getInstance().unRegister(momoid)
                        // Falls back to the application context when no activity is resumed.
                        val context = ActivityTracker.resumedActivity
                            ?: AppContextHolder.context
                        MainActivity.start(context)
                    }
                }
            }
        }
    }
}
