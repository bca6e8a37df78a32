/*
 * Tests the speaker guide sheet over a plain FragmentActivity. show() signs in through the login
 * API, sets auto-play to 0 and registers a fake video with ShadowMediaPlayer, then shows the sheet
 * with its switch on. Confirming with the switch on must close the sheet and store auto-play 1. It
 * must also bring RecommendStatusManager.pauseCount back to where it was. With the switch flipped
 * off, confirming only closes the sheet and the stored value stays 0.
 */
package com.pelrotia.tietie.speaker

import androidx.fragment.app.FragmentActivity
import app.di.RetrofitUtil
import app.login.UserApi
import app.login.UserKt
import app.storage.kv.DataStoreStorageKt
import app.util2.lastClickTime
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.login.LoginModel
import com.pelrotia.tietie.speaker.view.SpeakGuideDialog
import com.pelrotia.tietie.upload.SpeakerGuide
import core.tools.app.recommend.RecommendStatusManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The speaker guide sheet: its confirm turns auto-play on through the settings endpoint, or only closes when switched off. */
@RunWith(RobolectricTestRunner::class)
class SpeakGuideDialogTest {
    /**
     * The server starts and the client is rebuilt when each test instance is created, before any
     * test body runs.
     */
    private val server = ApiServer.start().also { RetrofitUtil.updateClient() }

    @After
    fun signOut() {
        UserKt.setSessionId("")
        // Both the session id and the user id are cleared, since show() sets both.
        UserKt.setUserId("")
    }

    private fun show(): SpeakGuideDialog = runBlocking {
        val api = RetrofitUtil.create(UserApi::class.java)
        // sendSms makes the stub server keep a code, which is then read from server.store.codes
        // and passed to verifySms.
        api.sendSms("13800000031")
        @Suppress("UNCHECKED_CAST")
        val login = (api.verifySms("13800000031", server.store.codes["13800000031"]!!, "", "", "", "") as ApiResponse<LoginModel>).data()!!
        UserKt.setSessionId(login.sessionid)
        UserKt.setUserId(login.userid)
        // Auto-play starts at 0 so each test can tell whether confirming changed it.
        DataStoreStorageKt.put("tietie_settingopen_autoplay", 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val video = "http://127.0.0.1/guide.mp4"
        // ShadowMediaPlayer is given a 3000 ms duration and no preparation delay for the URL, so
        // the video view can play without any network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(3000, 0))
        // tabSwitch 1 makes the switch start on; the second test flips it off.
        val dialog = SpeakGuideDialog().apply { speakerGuide = SpeakerGuide(title = "自动收听", resourceUrl = video, tabText = "开启自动收听", tabSwitch = 1) }
        dialog.show(activity.supportFragmentManager, "guide")
        Screens.idleUntil { dialog.isAdded }
        dialog
    }

    @Test
    fun confirmTurnsAutoPlayOnAndCloses() {
        val before = RecommendStatusManager.pauseCount
        val dialog = show()
        assertEquals("自动收听", dialog.viewBinding.title.text.toString())
        // Showing the sheet must raise pauseCount by exactly one; closing it after confirm must
        // bring it back to the starting count.
        assertEquals(before + 1, RecommendStatusManager.pauseCount)
        Screens.idleUntil { dialog.viewBinding.videoView.isPlaying }
        assertTrue(dialog.viewBinding.videoView.isPlaying)
        lastClickTime = 0L
        dialog.viewBinding.confirmBtn.performClick()
        // The sheet closes on the answer; the setting is stored just after, off the main thread.
        Screens.idleUntil { !dialog.isAdded && DataStoreStorageKt.getIntIfAvailable("tietie_settingopen_autoplay", 0) == 1 }
        assertFalse(dialog.isAdded)
        assertEquals(1, DataStoreStorageKt.getIntIfAvailable("tietie_settingopen_autoplay", 0))
        assertEquals(before, RecommendStatusManager.pauseCount)
    }

    @Test
    fun switchedOffConfirmOnlyCloses() {
        val dialog = show()
        lastClickTime = 0L
        dialog.viewBinding.ivSwitch.performClick()
        // One tap on ivSwitch turns tabSwitchOn from its starting on state to off.
        assertFalse(dialog.tabSwitchOn)
        lastClickTime = 0L
        dialog.viewBinding.confirmBtn.performClick()
        Screens.idleUntil { !dialog.isAdded }
        assertTrue(!dialog.isAdded)
        // With the switch off, confirm closes the sheet but leaves auto-play at the 0 set in
        // show().
        assertEquals(0, DataStoreStorageKt.getIntIfAvailable("tietie_settingopen_autoplay", 0))
    }
}
