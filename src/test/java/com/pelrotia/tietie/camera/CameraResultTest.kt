/*
 * Drives the camera page through Robolectric against a stub API server. Tests sign in, open the
 * main screen or a bare camera fragment, take a shot by double-tapping the preview, and then act
 * on the result controls. Publish checks sign in as a second user, pull feeds through the real
 * Retrofit API, and find the uploaded file in the server's store by name. The activity controller,
 * the prop state and the global click timestamp are shared, so they are reset after each test.
 */
package com.pelrotia.tietie.camera

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di.RetrofitUtil
import app.feed2.FeedApi as PullApi
import app.util2.lastClickTime
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.camera.view.InputTextFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The camera page's shot: its result controls, its text, its publish, its retake and the prop's cancel. */
@RunWith(RobolectricTestRunner::class)
class CameraResultTest {
    /**
     * Started as the instance is built; JUnit 4 builds a fresh instance for each test method.
     */
    private val server = ApiServer.start()
    /**
     * Set by openCamera so reset can close the main screen; it stays null in tests that build
     * their own activity, and closeMainScreen is then handed null.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun reset() {
        Screens.closeMainScreen(controller)
        Screens.resetProps()
        // lastClickTime is global, so it is zeroed here; otherwise the next test's first click
        // could be dropped by the click throttle.
        lastClickTime = 0L
    }

    /** A double tap on the preview, which takes the shot. */
    private fun doubleTap(camera: SingleCameraFragment) {
        val surface = camera.viewBinding.surfaceView
        // Two down/up pairs are sent back to back with the same timestamp, so the surface sees
        // them as a double tap.
        repeat(2) {
            val t = SystemClock.uptimeMillis()
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }
        // The shot completes asynchronously, so this waits until captureMode reads 1, the state
        // the other tests treat as a shot in preview.
        Screens.idleUntil { camera.captureMode == 1 }
    }

    /** The signed-in user's main screen with camera and microphone granted: its camera page, once it can shoot. */
    private fun openCamera(): SingleCameraFragment {
        // The microphone is granted along with the camera because the video test records through
        // this same helper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // also() stores the controller before setup runs, so reset can close the screen even if a
        // later step fails.
        val main = Screens.openMainScreen().also { controller = it }.setup().get().mainFragment!!
        // The camera fragment is a grandchild of the main fragment, under one of its children; the
        // lambda searches again on each call because the fragments can appear late.
        val home = { main.childFragmentManager.fragments.firstNotNullOfOrNull { f -> f.childFragmentManager.fragments.filterIsInstance<CameraFragment>().firstOrNull() } }
        // Returns only once the view model reports canCapture, so a double tap made right after
        // can take a shot.
        Screens.idleUntil { home()?.singleCameraFragment?.fragmentViewModel?.canCapture == true }
        return home()!!.singleCameraFragment!!
    }

    private fun click(view: View) {
        // Zeroed before each click so two quick clicks in a row are not dropped by the shared
        // throttle.
        lastClickTime = 0L
        view.performClick()
    }

    @Test
    fun aPhotoWithTypedTextIsPublishedAndAFriendsPullGivesItBack() {
        // The value signIn returns is later compared with each pulled feed's owner.
        val me = Screens.signIn(server, "13900001801")
        val camera = openCamera()
        val main = controller!!.get().mainFragment!!
        doubleTap(camera)

        // 加文字 opens the text input over the main screen; its confirm puts the typed text on the shot
        click(camera.viewBinding.tvText)
        // The input fragment is looked up again on each call because it is added and later removed
        // during the test.
        val input = { main.childFragmentManager.fragments.filterIsInstance<InputTextFragment>().firstOrNull() }
        Screens.idleUntil { input()?.view != null }
        input()!!.viewBinding.etInput.setText("你好贴贴")
        click(input()!!.viewBinding.tvConfirm)
        // Each poll advances the main looper clock by 100 ms so delayed closing work can run; the
        // wait ends once the input fragment is gone.
        Screens.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); input() == null }
        assertEquals(1, camera.captureMode)
        // A single sticker on the shot holds the typed text.
        assertEquals(1, camera.stickerDoodlePanel!!.stickerContainer.stickers.size)

        // 完成 publishes the shot with its text over it, and the camera is back to shooting
        click(camera.viewBinding.doneText)
        Screens.idleUntil { camera.captureMode == 0 }
        assertFalse(ShadowToast.showedToast("http code 404"))
        // Signing in as a second user makes the pull below see the feed as a friend would.
        Screens.signIn(server, "13900001802")
        // The pull runs directly through Retrofit inside runBlocking; if data() or list is null,
        // the test fails on !!.
        val pulled = runBlocking { RetrofitUtil.create(PullApi::class.java).pullFeeds("widget", "", "android_790", emptyMap()).data()!!.list!! }
        val mine = pulled.single { it.owner == me }
        // The feed's image URL ends with "name=" plus the stored file name, which is how the
        // uploaded bytes are found in the store.
        val bytes = server.store.list("files").first { mine.img!!.endsWith("name=" + it["name"]) }["bytes"] as ByteArray
        val picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // the text's picture sits in the middle of the shot
        assertNotEquals(picture.getPixel(2, 2), picture.getPixel(picture.width / 2, picture.height / 2))
    }

    @Test
    fun aRecordedVideoIsShownAndItsDoneSendsAVideoFeedThatAFriendPulls() {
        val me = Screens.signIn(server, "13900001804")
        val camera = openCamera()
        val b = camera.viewBinding

        // 视频, then the shutter opens the camera, starts the recording and stops it
        val record = {
            click(b.text4)
            Screens.idleUntil { camera.fragmentViewModel.cameraLevel.value == 1 }
            click(b.recordView)
            Screens.idleUntil { camera.fragmentViewModel.cameraLevel.value == 0 }
            click(b.recordView)
            assertEquals(2, camera.captureMode)
            Thread.sleep(300)
            click(b.recordView)
            assertEquals(3, camera.captureMode)
            assertTrue(b.cancelText.isShown && b.doneText.isShown)
        }
        // record taps the video tab and waits for cameraLevel 1. It taps the shutter to open the
        // camera and waits for cameraLevel 0, then starts and stops recording 300 ms apart,
        // checking that captureMode goes 2 and then 3.
        record()
        assertFalse(ShadowToast.showedToast("录制失败"))
        // The recorded bytes are read before done is clicked, so they can be compared with the
        // upload afterwards.
        val recorded = java.io.File(camera.resultVideoPath).readBytes()

        // 完成 publishes it as a video feed, which a friend's pull lists with the recorded bytes; a second one's 取消 drops it
        click(b.doneText)
        Screens.idleUntil { camera.captureMode == 0 }
        // A second recording is cancelled, so the friend's pull must still find exactly one feed
        // from this user.
        record()
        click(b.cancelText)
        // Cancel returns to shooting at once, unlike done, which the test has to wait on.
        assertEquals(0, camera.captureMode)
        Screens.signIn(server, "13900001805")
        val pulled = runBlocking { RetrofitUtil.create(PullApi::class.java).pullFeeds("widget", "", "android_790", emptyMap()).data()!!.list!! }
        val mine = pulled.single { it.owner == me }
        assertEquals(2, mine.type)
        val file = server.store.list("files").first { mine.video!!.endsWith("name=" + it["name"]) }
        // Byte-for-byte equality shows the upload carried the recorded file unchanged.
        assertTrue(recorded.contentEquals(file["bytes"] as ByteArray))
    }

    @Test
    fun resultControlsShowOnlyWhileAShotIsInPreviewAndRetakeClearsItsDoodle() {
        // Only the camera permission is granted, because this test records no video.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A bare FragmentActivity hosts the camera fragment directly, with no main screen and no
        // sign-in.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val camera = SingleCameraFragment.newInstance(CameraOption.Builder().build())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, camera).commitNow()
        Screens.idleUntil { camera.fragmentViewModel.canCapture }
        val b = camera.viewBinding
        val panel = camera.stickerDoodlePanel!!
        // The result controls plus the sticker panel root: all hidden while shooting, all shown
        // while a shot is in preview.
        val results = listOf(b.cancelText, b.tvText, b.doneText, b.image6, panel.stickerRoot)
        assertTrue(results.none { it.isShown })
        assertTrue(b.recordView.isShown)

        doubleTap(camera)
        assertTrue(results.all { it.isShown })
        assertFalse(b.recordView.isShown)
        // Turns doodling on so the touch sequence below draws one stroke on the doodle view.
        click(panel.doodleButton)
        val t = SystemClock.uptimeMillis()
        panel.doodleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        panel.doodleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60f, 60f, 0))
        panel.doodleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90f, 60f, 0))
        assertEquals(1, panel.doodleView.strokes.size)

        // 重拍: back to shooting, the doodle gone
        click(b.image6)
        // Retake sets captureMode back to 0 at once; the controls, the shutter and the stroke list
        // are checked right after.
        assertEquals(0, camera.captureMode)
        assertTrue(results.none { it.isShown })
        assertTrue(b.recordView.isShown)
        assertEquals(0, panel.doodleView.strokes.size)
    }

    @Test
    fun cancelTakesOffTheAppliedProp() {
        RetrofitUtil.updateClient()
        Screens.resetProps()
        Screens.signIn(server, "13900001803")
        // the prop button shoots and opens the panel, whose magic strip applies its prop
        val camera = Screens.openPropPanel()
        // Waits up to 30 s because the prop must be fetched and applied, and the prop button also
        // takes a shot (captureMode 1).
        Screens.idleUntil(30_000) { camera.lastProp != null && camera.captureMode == 1 }
        click(camera.viewBinding.cancelText)
        // Removing the prop can finish after the click returns, hence the wait before the
        // assertion.
        Screens.idleUntil { camera.lastProp == null }
        assertEquals(null, camera.lastProp)
    }
}
