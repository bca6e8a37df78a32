package com.pelrotia.tietie.single

import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.ReplyFeedData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The feed detail dialog over a screen. */
@RunWith(RobolectricTestRunner::class)
class DetailFeedFragmentTest {
    @Test
    fun aRecreatedDialogStillShowsItsFeed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        fun dialog() = controller.get().supportFragmentManager.fragments.filterIsInstance<DetailFeedFragment>().firstOrNull()
        DetailFeedFragment.show(ReplyFeedData(timeDesc = "3分钟前", type = 1), controller.get().supportFragmentManager)
        Screens.idleUntil { dialog()?.view != null }
        controller.recreate()
        Screens.idleUntil { dialog()?.view != null }
        assertEquals("3分钟前", dialog()!!.viewBinding.tvTime.text.toString())
    }
}
