/*
 * Checks the avatar screen end to end against a stub API server that each test instance starts for
 * itself. A user is signed in, the screen is built, and the chooser dialog it opens must list its
 * two entries in order. The test then writes a small file, points the screen's cropUri at it and
 * delivers a successful activity result. It waits for the screen to finish, then checks that the
 * server stored an avatar and that the same value was written locally under user_avatar.
 */
package com.pelrotia.tietie.setting.bridge

import android.app.Activity
import android.net.Uri
import app.di.RetrofitUtil
import app.login.UserKt
import app.storage.kv.DataStoreStorageKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The avatar screen: it offers camera or album; the cropped picture is uploaded and becomes the profile's avatar. */
@RunWith(RobolectricTestRunner::class)
class LuaAvatarUploadActivityTest {
    /**
     * JUnit builds a new instance for each test method, so this initializer gives every test its
     * own server and store.
     */
    private val server = ApiServer.start()

    @After
    fun signOut() {
        // The session id is cleared after each test so the next test does not start signed in.
        UserKt.setSessionId("")
    }

    @Test
    fun croppedPictureBecomesTheProfilesAvatar() {
        // updateClient runs before signIn and before the screen is built, the same order every
        // test in these files uses.
        RetrofitUtil.updateClient()
        val me = Screens.signIn(server, "13900000631")
        val activity = Robolectric.buildActivity(LuaAvatarUploadActivity::class.java).setup().get()
        // The chooser is the latest dialog Robolectric recorded; setup() alone must have shown it,
        // since nothing else has run yet.
        val chooser = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(listOf("拍照", "相册"), (0 until chooser.listView.adapter.count).map { chooser.listView.adapter.getItem(it).toString() })

        // UCrop hands back the cropped square in the file the screen named
        val crop = File(RuntimeEnvironment.getApplication().cacheDir, "IMG_CROP.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // cropUri is assigned directly to the three-byte file, so the result handler finds a
        // cropped picture without any real camera, album or crop step.
        activity.cropUri = Uri.fromFile(crop)
        // The data Intent is null, so the only way the picture can reach the upload is through
        // cropUri.
        activity.onActivityResult(69, Activity.RESULT_OK, null)
        // The screen finishing is taken as the sign that the upload and save are done; the wait is
        // given a limit of 20_000.
        Screens.idleUntil(20_000) { activity.isFinishing }
        // The avatar is read from the server's user record, keyed by the id signIn returned; the
        // local copy must equal it exactly.
        val avatar = server.store.users[me]!!["avatar"] as String?
        assertTrue(avatar.orEmpty(), avatar.orEmpty().isNotEmpty())
        assertEquals(avatar, DataStoreStorageKt.getString("user_avatar", ""))
        assertTrue(activity.isFinishing)
    }
}
