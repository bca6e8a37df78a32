package com.pelrotia.tietie

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.camera.prop.PropManager
import app.album.feed2.AllFeedRepository
import app.publish.PublishManager
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.upload.PublishBean
import app.di.RetrofitUtil
import app.login.UserApi
import app.login.UserKt
import app.storage.kv.DataStoreStorageKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.login.LoginModel
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.FragmentActivity
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.camera.CameraOption
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

object Screens {
    /** The camera's prop lists and last prop, which live on across tests, back to none. */
    @JvmStatic fun resetProps() {
        PropManager.propData = null
        PropManager.petPropData = null
        PropManager.recommendPropData = null
        PropManager.loading = false
        PropManager.retryCount = 0
        PropManager.listeners.clear()
        DataStoreStorageKt.put("KEY_LAST_PROP", "")
    }

    /** A photo of the signed-in user published through the app's publish chain ([tag] names its file,
     *  release and key), as the album's feed pull gives it back. */
    @JvmStatic fun publishedPhoto(tag: String): PhotoModel = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$tag.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        PublishManager.runPublish(PublishManager.Companion().instance, PublishBean(fileType = 1, filePath = file.path, releaseId = "r-${tag}1"), "k$tag")
        (AllFeedRepository().fetchPhotoData(emptyMap()).list!!.first() as CommonFeedTheme).source as PhotoModel
    }

    /** The camera screen, once its props have loaded, with its prop button tapped (the panel opens and settles). */
    @JvmStatic fun openPropPanel(): SingleCameraFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val camera = SingleCameraFragment.newInstance(CameraOption.Builder().build())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        idleUntil { camera.propViewModel.ownedPropsLive.value != null }
        app.util2.lastClickTime = 0L
        val propLists = PropManager.petPropData
        camera.viewBinding.image2.performClick()
        // the magic tab loads its list again on its first show, and its strip selects once more on the new list
        idleUntil(30_000) { PropManager.petPropData !== propLists }
        idleUntil(300) { false }
        return camera
    }

    /** Signs [phone] in on the API server stand-in through the app's UserApi and keeps the session as
     *  login does, so the app's own header sends it with the next requests; gives the user id. */
    @JvmStatic fun signIn(server: ApiServer, phone: String): String = runBlocking {
        RetrofitUtil.updateClient()
        val api = RetrofitUtil.create(UserApi::class.java)
        api.sendSms(phone)
        @Suppress("UNCHECKED_CAST")
        val login = (api.verifySms(phone, server.store.codes[phone]!!, "", "", "", "") as ApiResponse<LoginModel>).data()!!
        UserKt.setSessionId(login.sessionid!!)
        UserKt.setUserId(login.userid!!)
        login.userid!!
    }

    /** Opens the main screen of a signed-in user, as after the splash screen (else main hands the start back to it). */
    @JvmStatic fun openMainScreen(intent: android.content.Intent = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        RetrofitUtil.updateClient().let {
            com.pelrotia.tietie.welcome.SplashActivity.firstLaunch = false
            Robolectric.buildActivity(MainActivity::class.java, intent)
        }

    /** Ends a test's main screen and its sign-in: its IM sign-in must end first (a token request left in flight blocks
     *  every later one), then the screen goes, the IM client logs out, the session is cleared and the next start is a
     *  first launch again. */
    @JvmStatic fun closeMainScreen(controller: org.robolectric.android.controller.ActivityController<*>?) {
        idleUntil(10_000) { !app.im.IMLoginManager.tokenFetching.get() }
        controller?.pause()?.stop()?.destroy()
        com.pelrotia.tietie.welcome.SplashActivity.firstLaunch = true
        com.galravan.photon.im.PhotonIMClient.getInstance().logout()
        app.im.IMLoginManager.loggedIn = false
        UserKt.setSessionId("")
        UserKt.setUserId("")
    }

    /** Runs [block] with the stand-in's [path] answered by [handler] (given the route's own handler), then puts the own one back. */
    @JvmStatic fun <T> withRoute(server: ApiServer, path: String, handler: (ApiServer.Handler) -> ApiServer.Handler, block: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        val own = (ApiServer::class.java.getDeclaredField("handlers").apply { isAccessible = true }.get(server) as Map<String, ApiServer.Handler>).getValue(path)
        server.route(path, handler(own))
        try { return block() } finally { server.route(path, own) }
    }

    /** Runs the main looper until [done] is true (background coroutines, e.g. DataStore, need real time). */
    @JvmStatic fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** The activity that a started screen handed on to, built and shown like the first one. */
    @JvmStatic fun topActivity(): Activity? {
        var next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        var shown: Activity? = null
        while (true) {
            val cls = runCatching { Class.forName(next.component!!.className).asSubclass(Activity::class.java) }.getOrNull() ?: return shown
            shown = org.robolectric.Robolectric.buildActivity(cls, next).setup().get()
            idleUntil(1000) { false }
            next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity ?: return shown
        }
    }

    /** Draws the activity window (decor view) into a bitmap and writes a PNG (needs @GraphicsMode(NATIVE)). */
    @JvmStatic fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Texts of all shown TextViews (incl. buttons, action bar title), in tree order. */
    @JvmStatic fun visibleTexts(view: View): List<String> = visibleTexts(view, false)

    /** The same, each followed by its view id's name when it has one ("text  [id/name]"). */
    @JvmStatic fun visibleTexts(view: View, withIds: Boolean): List<String> {
        val out = ArrayList<String>()
        fun idName(v: View) = if (!withIds || v.id == View.NO_ID) "" else
            runCatching { "  [id/" + v.resources.getResourceEntryName(v.id) + "]" }.getOrDefault("")
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString() + idName(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}
