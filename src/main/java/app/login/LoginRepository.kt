/*
 * Signs a user in by one-key login or SMS code, then applies the returned LoginModel locally.
 * handleLogin is the shared path: it stores the session and user ids, opens a per-user database
 * and DAO session, resets the session list, saves the user JSON and caches the name and avatar.
 * Both login calls run handleLogin before ConfigManager.startAllTasks, so the tasks start with the
 * new session in place.
 */
package app.login

import android.text.TextUtils
import app.AppPrefs
import app.common.context.AppContextHolder
import app.config.ConfigManager
import app.db.DaoHelper
import app.db.DaoSession
import app.db.DbOpenHelper
import app.di.RetrofitUtil
import app.stats.event.EventParams
import app.log.upload.MulogHelper
import app.login.UserKt.getUserId
import app.login.UserKt.hasSession
import app.login.UserKt.setSessionId
import app.login.UserKt.setUserId
import app.session.SessionListManager
import app.signature.SignatureUtils
import app.storage.kv.KvFacade
import app.util2.DeviceHelper
import app.util2.Prefs
import app.util2.getCachedString
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.greendao.FriendUserInfoDbDao
import com.pelrotia.tietie.greendao.GroupInfoDbDao
import com.pelrotia.tietie.login.LoginModel
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.greenrobot.greendao.internal.DaoConfig

class LoginRepository {
    suspend fun quickLogin(request: Map<String, String>): LoginModel {
        val userApi = RetrofitUtil.create(UserApi::class.java)
        // The "apk_sign_switch" preference defaults to true when unset; when it is off, an empty
        // string is sent instead of the signature hash. data()!! throws if the response has no
        // payload, so handleLogin never runs for a missing model.
        val loginModel = userApi.oneKeyLogin(request, if (AppPrefs.getBoolean(
                "apk_sign_switch",
                true
            )
        ) {
            SignatureUtils.computeSignatureHash(
                DeviceHelper.getAppSignature(),
                ""
            )
        } else "").data()!!
        handleLogin(loginModel)
        ConfigManager.startAllTasks()
        return loginModel
    }

    fun handleLogin(loginModel: LoginModel?) {
        // An empty or missing session id is reported but does not stop the flow; empty strings are
        // then stored for the ids.
        if (loginModel?.sessionid.isNullOrEmpty()) {
            MulogHelper.create("tietie-basic").apply {
                category = "loginError"
                action = "resSessionidEmpty"
                addParam(EventParams("json", Gson().toJson(this@LoginRepository)))
            }.commit()
        }
        setSessionId(loginModel?.sessionid ?: "")
        setUserId(loginModel?.userid ?: "")
        // Any failure while opening the database is swallowed, leaving DaoHelper.session
        // unchanged. The file name is per user, so user id 42 opens tietie_42.
        runCatching {
            if (hasSession()) {
                val context = AppContextHolder.context
                // Open the signed-in user's database and build its DAO session
                val db = DbOpenHelper(
                    context,
                    "tietie_" + getUserId()
                ).writableDb
                // Only the friend and group DAOs are registered, and both use the same writable
                // database.
                val daoConfigMap = HashMap<Class<out AbstractDao<*, *>>, DaoConfig>()
                daoConfigMap[FriendUserInfoDbDao::class.java] = DaoConfig(db, FriendUserInfoDbDao::class.java)
                daoConfigMap[GroupInfoDbDao::class.java] = DaoConfig(db, GroupInfoDbDao::class.java)
                DaoHelper.session = DaoSession(db, IdentityScopeType.Session, daoConfigMap)
            }
        }
        SessionListManager.reset()
        runCatching {
            // Fills a missing nested user id from the top-level one before the model is saved as
            // JSON; serialization errors are only logged.
            if (loginModel?.userinfo?.userId.isNullOrEmpty()) {
                loginModel?.userinfo?.userId = loginModel?.userid
            }
            UserHelper.INSTANCE.saveUserJson(Gson().toJson(loginModel))
        }.exceptionOrNull().let {
            if (it != null) {
                MDLog.printErrStackTrace("login", it)
            }
        }
        // Name and avatar are cached globally only when both are non-empty, so a partial profile
        // leaves the old values in place.
        if (!TextUtils.isEmpty(loginModel?.userinfo?.name)
            && !TextUtils.isEmpty(loginModel?.userinfo?.avatar)
        ) {
            KvFacade.putGlobal(
                "user_name",
                loginModel?.userinfo?.name
            )
            KvFacade.putGlobal(
                "user_avatar",
                loginModel?.userinfo?.avatar
            )
        }

    }

    suspend fun verifyLogin(mobile: String, code: String): LoginModel {
        val userApi = RetrofitUtil.create(UserApi::class.java)
        // Sends the code with device identifiers and the same optional signature hash as
        // quickLogin.
        val loginModel = userApi.verifySms(mobile, code
            , Prefs.instance.oaid
            , DeviceHelper.getAndroidId()
            , getCachedString()
            , if (AppPrefs.getBoolean(
                "apk_sign_switch",
                true
            )
        ) {
            SignatureUtils.computeSignatureHash(
                DeviceHelper.getAppSignature(),
                ""
            )
        } else "").data()!!
        handleLogin(loginModel)
        ConfigManager.startAllTasks()
        return loginModel
    }
}
