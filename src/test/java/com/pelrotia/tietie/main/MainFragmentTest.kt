package com.pelrotia.tietie.main

import app.config.ProfileUrls
import app.di.RetrofitUtil
import com.pelrotia.stub.server.ApiServer
import app.login.UserKt
import app.storage.kv.DataStoreStorageKt
import app.storage.kv.KvFacade
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.Screens
import com.talvetra.mls.InitData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's frame: its own avatar opens the user's profile page and marks the settings entry seen. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    @After
    fun reset() {
        UserKt.setSessionId("")
        UserKt.setUserId("")
        KvFacade.removeGlobal("setting_enter_click")
    }

    @Test
    fun ownAvatarOpensTheProfilePageAndClearsItsDot() {
        ApiServer.start()
        RetrofitUtil.updateClient() // the screen's own requests go to the API server stand-in
        UserKt.setSessionId("s-main")
        UserKt.setUserId("100021")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idleUntil { activity.mainFragment?.isAdded == true }
        val main = activity.mainFragment!!
        assertEquals(android.view.View.VISIBLE, main.viewBinding.vHomeUserHeadRed.visibility)
        while (shadowOf(activity).nextStartedActivity != null) Unit
        app.util2.lastClickTime = 0L
        main.viewBinding.ivHomeUserHead.performClick()
        val profile = shadowOf(activity).nextStartedActivity
        val url = profile.getParcelableExtra<InitData>("__INIT_DATA")!!.b
        assertTrue(url, url.contains(ProfileUrls.profileUrl.substringBefore("?")) && url.contains("100021"))
        assertTrue(DataStoreStorageKt.getBoolean("setting_enter_click", false))
    }
}
