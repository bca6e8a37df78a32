/*
 * Drives the loss-face screen and its two dialogs under Robolectric, against an in-process
 * ApiServer. The screen tests sign a user in and publish one photo through PublishApi, with or
 * without the merge prop id in its params. They then build LossFaceActivity and poll until the
 * FaceViewModel's face state is set, so the placeholder is checked only after loading. The dialog
 * tests show each dialog on a bare FragmentActivity, drain the main looper, click a view, and
 * check either the started intent or that the dialog is gone. The screen controller is kept in a
 * field so the @After step can tear the screen down.
 */
package com.pelrotia.tietie.album.face

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di.RetrofitUtil
import app.publish.PublishApi
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.single.lossface.LossFaceProgressDialog
import com.pelrotia.tietie.camera.LossFaceFailDialog
import com.pelrotia.tietie.config.remote.JoinMergeConfig
import com.pelrotia.tietie.util.lastClickTime
import lib.app.core.face.FaceViewModel
import androidx.lifecycle.ViewModelProvider
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The loss-face screen on the API server stand-in, and its dialogs. */
@RunWith(RobolectricTestRunner::class)
class LossFaceTest {
    /**
     * Each test instance starts its own server, and each test signs in with a different phone
     * number, so its feeds stay apart from the other tests' feeds.
     */
    private val server = ApiServer.start()
    /**
     * This stays null until open() runs, and the dialog tests never set it, so close() does
     * nothing for them.
     */
    private var screen: ActivityController<LossFaceActivity>? = null

    @After
    fun close() {
        // Takes the activity through pause, stop and destroy, so its lifecycle ends before the
        // next test begins.
        screen?.pause()?.stop()?.destroy()
    }

    /** Publishes a photo that only its owner sees (the server's feeds outlive a test). */
    private fun publishPhoto(owner: String, params: Map<String, String>) {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        // A three-byte body labelled image/jpeg is enough for the upload; only the url it returns
        // is used.
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        // The params map is the only input that differs between the two screen tests: it is empty
        // in one and carries propId in the other.
        publish.publishFeed(url, 1, null, owner, "r1", "camera", null, null, null, null, params, emptyMap()).execute()
    }

    /** Opens the screen and waits until its view model has loaded the faces. */
    private fun open(): LossFaceActivity {
        screen = Robolectric.buildActivity(LossFaceActivity::class.java).setup()
        val activity = screen!!.get()
        val vm = ViewModelProvider(activity).get(FaceViewModel::class.java)
        // Polls for up to 30 seconds. A null face state means loading has not finished, and
        // asserting earlier would read the placeholder's initial visibility.
        Screens.idleUntil(30_000) { vm.faceStateLiveData.value != null }
        return activity
    }

    @Test
    fun withoutMergeFaceFeedsThePlaceholderShowsAndItsButtonOpensTheMergeCamera() {
        // signIn returns the user id, which is passed in as the feed's owner.
        publishPhoto(Screens.signIn(server, "13900000201"), emptyMap())
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.llEmpty.visibility)

        // The shared click time is zeroed before every performClick in these tests.
        lastClickTime = 0
        activity.binding.tvGoto.performClick()
        // nextStartedActivity takes the start that the click queued on the application's shadow.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The button opens the camera in mask mode, with the merge prop as its mask.
        assertEquals("mask", next.getStringExtra("cameraType"))
        assertEquals(JoinMergeConfig.MERGE_FACE_PROP_ID, next.getStringExtra("maskId"))
    }

    @Test
    fun aFeedMadeWithTheMergePropKeepsThePlaceholderHidden() {
        publishPhoto(Screens.signIn(server, "13900000202"), mapOf("propId" to JoinMergeConfig.MERGE_FACE_PROP_ID))
        val activity = open()
        // The single propId feed yields exactly one face, and with a face present the placeholder
        // stays gone.
        assertEquals(1, ViewModelProvider(activity).get(FaceViewModel::class.java).faceStateLiveData.value!!.faces!!.size)
        assertEquals(View.GONE, activity.binding.llEmpty.visibility)
    }

    @Test
    fun progressDialogShowsTheProgressAndItsJoinButtonOpensTheMergeCamera() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // These fields are set before show(), then read back from the dialog's views once the
        // looper has run.
        val dialog = LossFaceProgressDialog().apply { title = "拼脸中"; progress = "2/5"; feedId = "f1" }
        dialog.show(host.supportFragmentManager, "progress")
        // show() commits the fragment asynchronously. Idling the main looper creates the view
        // before viewBinding is read.
        ShadowLooper.idleMainLooper()
        assertEquals("拼脸中", dialog.viewBinding.tvLossFaceProgressTitle.text.toString())
        // The progress value is shown after a fixed prefix.
        assertEquals("拼脸进度 2/5", dialog.viewBinding.tvProgress.text.toString())

        lastClickTime = 0
        dialog.viewBinding.tvLossFace.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(JoinMergeConfig.MERGE_FACE_PROP_ID, next.getStringExtra("maskId"))
        lastClickTime = 0
        // A click on the background view, followed by idling, removes the dialog, so isAdded turns
        // false.
        dialog.viewBinding.vBg.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun failDialogCardTapDismissesIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LossFaceFailDialog().apply { feedId = "f1" }
        dialog.show(host.supportFragmentManager, "fail")
        ShadowLooper.idleMainLooper()
        lastClickTime = 0
        // Here the tap lands on the root card rather than a background view, and it dismisses the
        // dialog in the same way.
        dialog.viewBinding.clRoot.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
