/*
 * Supplies device identity values and the app's own signing certificate, and reports device
 * details to the server. getDeviceId prefers the stored "key_device_id", then the cached Android
 * ID or fallbackDeviceId, saving whichever it uses, and only then calls getAndroidId. getAndroidId
 * queries the system setting only while the session is valid, and it keeps the result in
 * androidIdCache. getAppSignature asks PackageManager first; if that throws, it parses the
 * installed APK through reflection and picks the path by SDK level. postDeviceInfo gathers its
 * values on the calling thread, sends them from an IO coroutine and handles one session-ending
 * error code.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import app.api.DeviceRepository
import app.text.StringUtils2
import app.common.context.AppContextHolder
import common.toast.ToastUtil
import app.di.RetrofitUtil
import app.login.UserKt.isSessionValid
import app.login.UserKt.logout
import app.storage.kv.KvFacade
import app.storage.kv.getString
import com.mm.rifle.Rifle
import com.pelrotia.tietie.MainActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DeviceHelper {

    /**
     * Only read by getDeviceId, which saves and returns it when no stored ID and no cached Android
     * ID exist; nothing in this object assigns it.
     */
    @JvmField
    var fallbackDeviceId: String? = ""

    @JvmField
    var cachedInfo: OaidHelper? = null

    /**
     * Filled by getAndroidId on its first lookup while the session is valid; later calls return it
     * without querying Settings again.
     */
    @JvmField
    var androidIdCache: String? = ""

    fun getAndroidId(): String {
        try {
            if (!isSessionValid()) {
                // Without a valid session no Android ID is read: the current time in milliseconds
                // is joined with this object's hash code, so the value differs between calls and
                // is never cached.
                return System.currentTimeMillis().toString() + hashCode().toString()
            }
            if (StringUtils2.isNotEmpty(androidIdCache))
                return androidIdCache.notEmptyOrDefault()

            androidIdCache = Settings.Secure.getString(AppContextHolder.context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Throwable) {
            // Failures are reported and swallowed; the method still returns from the cache, which
            // keeps its earlier value if the lookup threw.
            Rifle.reportException(e)
        }
        Log.e("testDevice", "getAndroidId: ${androidIdCache.notEmptyOrDefault()}")
        return androidIdCache.notEmptyOrDefault()
    }

    @Throws(Exception::class)
    fun getAppSignature(): Signature? {
        try {
            // An empty signature array gives null rather than an exception, so the reflective
            // fallback runs only when the lookup itself throws.
            return AppContextHolder.context. packageManager.getPackageInfo(AppContextHolder.context.packageName, PackageManager.GET_SIGNATURES)
                .signatures.firstOrNull()
        } catch (e: Throwable) {
            try {
                // On API 28 (P) and above the signature comes from the parsed package's
                // SigningDetails, and below it from the legacy mSignatures field; both parse the
                // APK at publicSourceDir.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return readSigningDetails(AppContextHolder.context.applicationInfo.publicSourceDir)
                }
                return readLegacySignatures(AppContextHolder.context.applicationInfo.publicSourceDir)
            } catch (e: Throwable) {
                e.printStackTrace()
                // The fallback's error is printed and then rethrown, as declared by @Throws.
                throw e
            }
        }
    }
    @SuppressLint("PrivateApi")
    @Throws(Exception::class)
    fun readSigningDetails(apkPath: String): Signature? {
        // 通过反射 PackageParser 读取 SigningDetails 中的签名
        val parserCls = Class.forName("android.content.pm.PackageParser")
        // This reflects on the hidden PackageParser: parsePackage(File, int, boolean) returns a
        // Package, and collectCertificates must run on it before its signing fields are read.
        val parse = parserCls.getMethod("parsePackage", File::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        val parser = parserCls.getConstructor().newInstance()
        val pkg = parse.invoke(parser, File(apkPath), PackageManager.GET_SIGNATURES, true)
        // pkg => PackageParser.Package; mSigningDetails 字段在 Package 中
        val collectCert = parserCls.getMethod("collectCertificates", Class.forName("android.content.pm.PackageParser\$Package"), Boolean::class.javaPrimitiveType)
        collectCert.invoke(parser, pkg, true)
        // pkg!! throws if parsing returned null, and getField finds only public fields.
        val signingDetailsField = pkg!!::class.java.getField("mSigningDetails")
        val signingDetails = signingDetailsField[pkg]
        val signaturesField = signingDetails!!::class.java.getField("signatures")
        val signatures = signaturesField[signingDetails] as Array<Signature>
        return signatures.firstOrNull()
    }

    // fallback 对于老版本 (<28) 读取 mSignatures
    @SuppressLint("PrivateApi")
    @Throws(Exception::class)
    fun readLegacySignatures(apkPath: String): Signature? {
        val parserCls = Class.forName("android.content.pm.PackageParser")
        val parse = parserCls.getMethod("parsePackage", File::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        val parser = parserCls.getConstructor().newInstance()
        val pkg = parse.invoke(parser, File(apkPath), PackageManager.GET_SIGNATURES, true)
        // On this path collectCertificates is looked up with an int flags parameter instead of a
        // boolean.
        val collectCert = parserCls.getMethod("collectCertificates", Class.forName("android.content.pm.PackageParser\$Package"), Int::class.javaPrimitiveType)
        collectCert.invoke(parser, pkg, PackageManager.GET_SIGNATURES)
        val field = pkg!!::class.java.getField("mSignatures")
        val signatures = field[pkg] as Array<Signature>
        return signatures.firstOrNull()
    }

    fun getDeviceId(): String {
        // A stored value always wins, so later changes to androidIdCache or fallbackDeviceId are
        // ignored once a key is saved.
        val deviceId = getString("key_device_id", "")
        if (!deviceId.isNullOrEmpty()) {
            return deviceId
        }
        if (!TextUtils.isEmpty("")) {
            KvFacade.putGlobal("key_device_id", "")
            return ""
        }
        // Example: with nothing stored and androidIdCache "abc", "abc" is saved under
        // key_device_id and returned, and fallbackDeviceId is not consulted.
        if (!TextUtils.isEmpty(androidIdCache)) {
            KvFacade.putGlobal("key_device_id", androidIdCache ?: "")
            return androidIdCache ?: ""
        }
        if (!TextUtils.isEmpty(fallbackDeviceId)) {
            KvFacade.putGlobal("key_device_id", fallbackDeviceId ?: "")
            return fallbackDeviceId ?: ""
        }
        // This step saves nothing, so the next call repeats the lookup; an empty result is
        // replaced by a time-plus-hash value.
        val androidId = getAndroidId()
        return if (androidId.isEmpty()) {
            System.currentTimeMillis().toString() + hashCode().toString()
        } else androidId
    }

    fun postDeviceInfo(isLaunch: String) {
        // These values are read on the caller's thread before the coroutine starts; only the
        // request and its error handling run on Dispatchers.IO.
        val oaid = Prefs.instance.getOaid() ?: ""
        val androidId = getAndroidId()
        // 判断小组件是否被添加
        val widgetCount = PhotoWidgetUpdater.instance.getWidgetCount()
        // Any non-zero count, including a negative one, is reported as "1".
        val widgetStatus = if (widgetCount == 0) "0" else "1" // 0 没添加，1 已添加

        GlobalScope.launch(Dispatchers.IO) {
            // getCachedString runs inside the request block on the IO thread; the error block acts
            // only on code 410021.
            requestApiWithHandler({
                val cachedString = getCachedString()
                DeviceRepository().postDeviceInfo(oaid,androidId,cachedString,isLaunch,widgetStatus)
            }, { e ->
                if (e.errorCode == 410021) {
                    // Error 410021 ends the session: after a 3 second delay, running and queued
                    // calls are cancelled before logout, so none of them completes after the
                    // session is cleared.
                    delay(3000)// 1️⃣ 取消所有 Retrofit/OkHttp 请求
                    // Both lists come from the shared client's dispatcher, so calls enqueued after
                    // these loops are not cancelled.
                    for (call in RetrofitUtil.client.dispatcher().runningCalls()) {
                        call.cancel()
                    }
                    for (call in RetrofitUtil.client.dispatcher().queuedCalls()) {
                        call.cancel()
                    }
                    logout()
                    // 回到主页并清空任务栈
                    val context = AppContextHolder.context
                    val intent = Intent(AppContextHolder.context, MainActivity::class.java)
                    // Assigning the flags replaces any existing ones before NEW_TASK is added;
                    // CLEAR_TASK takes effect only together with NEW_TASK, which a non-activity
                    // context needs to start an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    // Shows the server's error message, with 0 passed as the duration argument.
                    ToastUtil.show(e.errorMessage, 0)
                }
            },notErrorToast = true)
        }

    }

}
