/*
 * Checks the auto-play sheet a voice feed offers. The config key is set to 0 so show() uses the
 * native dialog, and the test clicks its open button. That click must close the sheet, show a
 * toast and store auto-play 1. A second show on the same day, with auto-play reset to 0, must add
 * no dialog. After the test, the config key and both show-record keys are removed so later tests
 * start without them.
 */
package com.pelrotia.tietie.speaker

import androidx.fragment.app.FragmentActivity
import app.audio.SpeakerSource
import app.di.RetrofitUtil
import app.login.UserKt
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import app.util2.lastClickTime
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.speaker.view.SpeakerPlaySwitchDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The auto-play sheet a voice feed offers: opening turns auto-play on through the settings endpoint; it is offered once a day. */
@RunWith(RobolectricTestRunner::class)
class SpeakerPlaySwitchDialogTest {
    /**
     * The server starts and the client is rebuilt once per test instance, at field initialization.
     */
    private val server = ApiServer.start().also { RetrofitUtil.updateClient() }

    @After
    fun reset() {
        UserKt.setSessionId("")
        // These global keys hold the config choice and the sheet's show record; removing them
        // keeps the once-a-day record from reaching other tests.
        KvFacade.removeGlobal("config_v2_sp_71_shout_setting")
        KvFacade.removeGlobal("feed_list_speaker_switch_dialog_show_time")
        KvFacade.removeGlobal("feed_list_speaker_switch_dialog_show")
    }

    @Test
    fun openTurnsAutoPlayOnAndTheSheetIsNotOfferedAgainThatDay() {
        Screens.signIn(server, "13900000621")
        // Auto-play starts at 0 so the click's effect on it can be seen.
        DataStoreStorageKt.put("tietie_settingopen_autoplay", 0)
        KvFacade.putGlobal("config_v2_sp_71_shout_setting", 0) // the native sheet, not the Lua page
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        SpeakerPlaySwitchDialog.show(fm, activity, SpeakerSource.FEED_LIST, "SpeakerPlaySwitchDialog")
        Screens.idleUntil { fm.fragments.any { it is SpeakerPlaySwitchDialog } }
        val dialog = fm.fragments.filterIsInstance<SpeakerPlaySwitchDialog>().single()
        lastClickTime = 0L
        dialog.viewBinding.leftText.performClick() // the open button
        // The wait covers both closing and storing, and the assertions then check the toast text
        // and the stored 1.
        Screens.idleUntil { !dialog.isAdded && DataStoreStorageKt.getIntIfAvailable("tietie_settingopen_autoplay", 0) == 1 }
        assertFalse(dialog.isAdded)
        assertEquals("自动收听喊话权限开启", ShadowToast.getTextOfLatestToast())
        assertEquals(1, DataStoreStorageKt.getIntIfAvailable("tietie_settingopen_autoplay", 0))

        // Auto-play is put back to 0 so that only the earlier show the same day can keep the sheet
        // from appearing.
        DataStoreStorageKt.put("tietie_settingopen_autoplay", 0)
        SpeakerPlaySwitchDialog.show(fm, activity, SpeakerSource.FEED_LIST, "again")
        // A fixed idle of 300 gives a second show time to add its fragment; none may exist
        // afterwards.
        Screens.idleUntil(300) { false }
        assertTrue(fm.fragments.none { it is SpeakerPlaySwitchDialog })
    }
}
