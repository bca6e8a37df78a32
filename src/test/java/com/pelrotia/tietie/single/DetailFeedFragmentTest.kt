/*
 * Shows DetailFeedFragment over a plain AppCompatActivity and checks that it survives two kinds of
 * rebuild. In the first test, recreate() rebuilds the activity in the same process. In the second,
 * the saved state goes through a Parcel before a new activity is built from it. Each time the
 * dialog is looked up again in the new activity's fragment manager, and its view must show a field
 * from the original ReplyFeedData.
 */
package com.pelrotia.tietie.single

import android.os.Bundle
import android.os.Parcel
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.ReplyFeedData
import com.pelrotia.tietie.login.SchoolModel
import com.pelrotia.tietie.login.UserModel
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
        // dialog() reads from controller.get() on every call, so after recreate it finds the
        // restored fragment in the new activity.
        fun dialog() = controller.get().supportFragmentManager.fragments.filterIsInstance<DetailFeedFragment>().firstOrNull()
        DetailFeedFragment.show(ReplyFeedData(timeDesc = "3分钟前", type = 1), controller.get().supportFragmentManager)
        Screens.idleUntil { dialog()?.view != null }
        // recreate() replaces the activity; the fragment manager must restore the dialog and its
        // feed from saved state alone.
        controller.recreate()
        Screens.idleUntil { dialog()?.view != null }
        assertEquals("3分钟前", dialog()!!.viewBinding.tvTime.text.toString())
    }

    /** The state saved while the app is away goes out of the process as a parcel; a feed from a user with a school comes back. */
    @Test
    fun aDialogForAUserWithASchoolComesBackAfterTheAppWasAway() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val user = UserModel(userId = "u1", name = "小林", school = SchoolModel("s1", "一中"))
        DetailFeedFragment.show(ReplyFeedData(timeDesc = "3分钟前", type = 1, userInfo = user), controller.get().supportFragmentManager)
        Screens.idleUntil { controller.get().supportFragmentManager.fragments.any { it is DetailFeedFragment && it.view != null } }
        val state = Bundle()
        // Pausing and stopping before saveInstanceState fills the bundle the same way leaving the
        // app would.
        controller.pause().stop().saveInstanceState(state)
        // The bundle is written to a Parcel and read back from position 0. Every value, including
        // the user and their SchoolModel, must then survive parceling rather than being kept as
        // the same objects.
        val parcel = Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
        // The restored bundle is read with the test's class loader, so the app's parcelable
        // classes can be found when the new activity is set up.
        val again = Robolectric.buildActivity(AppCompatActivity::class.java).setup(parcel.readBundle(javaClass.classLoader))
        fun dialog() = again.get().supportFragmentManager.fragments.filterIsInstance<DetailFeedFragment>().firstOrNull()
        Screens.idleUntil { dialog()?.view != null }
        assertEquals("小林", dialog()!!.viewBinding.tvName.text.toString())
    }
}
