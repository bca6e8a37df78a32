/*
 * Signs a user in to an ApiServer, grants camera and storage permissions and hosts CameraFragment,
 * whose singleCameraFragment receives the clicks. The album button must start LocalAlbumActivity
 * with crop source 1. The picked photo arrives as a ShowCropEvent on the default EventBus, and
 * only source 1 creates the crop fragment and sets captureMode to 1. The done click publishes the
 * photo, and the test waits for the owner's feed on the server and for captureMode to return to 0.
 */
package com.pelrotia.tietie.camera

import android.Manifest
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.album.home.LocalPhotoModel
import app.di.RetrofitUtil
import app.feed.event.ShowCropEvent
import app.login.UserKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.albumpublish.LocalAlbumActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The camera's album button opens the local album; a photo picked there is cropped and its confirm publishes it. */
@RunWith(RobolectricTestRunner::class)
class AlbumCropPublishTest {
    /**
     * The session id and the shared lastClickTime are global, so both are reset for later tests.
     */
    @After
    fun end() {
        UserKt.setSessionId("")
        app.util2.lastClickTime = 0L
    }

    @Test
    fun albumButtonOpensTheLocalAlbumAndAPickedPhotoIsCroppedAndPublished() {
        val server = ApiServer.start()
        RetrofitUtil.updateClient()
        val owner = Screens.signIn(server, "13900000401")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = CameraFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        Screens.idleUntil(1000) { false }
        val camera = home.singleCameraFragment!!

        // Cleared before each click so the time stored by a previous click cannot block this one.
        app.util2.lastClickTime = 0L
        camera.viewBinding.roundImage.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(LocalAlbumActivity::class.java.name, opened.component!!.className)
        assertEquals(1, opened.getIntExtra("KEY_CROP_SOURCE", 0))

        val photo = File(activity.cacheDir, "picked.png")
        // A real 300 by 200 PNG in the cache directory gives the crop fragment something to load.
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // a photo picked for another crop source is not this camera's
        EventBus.getDefault().post(ShowCropEvent(2, LocalPhotoModel(7, photo.path, null, 0, "", null, "最近", null)))
        assertEquals(null, camera.cropFragment)
        EventBus.getDefault().post(ShowCropEvent(1, LocalPhotoModel(7, photo.path, null, 0, "", null, "最近", null)))
        Screens.idleUntil { camera.cropFragment?.loaded == true }
        assertEquals(1, camera.captureMode)

        app.util2.lastClickTime = 0L
        camera.viewBinding.doneText.performClick()
        Screens.idleUntil { server.store.list("feeds").any { it["owner"] == owner } && camera.captureMode == 0 }
        // Exactly one feed exists for the owner, so the confirm published once.
        assertEquals(1, server.store.list("feeds").count { it["owner"] == owner })
        assertEquals(null, camera.cropFragment)
    }
}
