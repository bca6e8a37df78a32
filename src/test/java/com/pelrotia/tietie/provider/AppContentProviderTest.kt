/*
 * Sets values with UserKt and reads them back through the application's ContentResolver, so the
 * provider is reached by URI rather than called directly. The selection names the key, and read()
 * takes column 0 of the first row: as a long for logout, as a string otherwise.
 */
package com.pelrotia.tietie.provider

import android.net.Uri
import app.login.UserKt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The provider, reached by its authority, hands other processes the signed-in user and the logout state. */
@RunWith(RobolectricTestRunner::class)
class AppContentProviderTest {
    private val uri = Uri.parse("content://app.contentprovider.example/kv")

    private fun read(selection: String): Any {
        val cursor = RuntimeEnvironment.getApplication().contentResolver.query(uri, null, selection, null, null)!!
        cursor.moveToFirst()
        return if (selection == "logout") cursor.getLong(0) else cursor.getString(0)
    }

    @Test
    fun answersUserIdAndLogoutStateByAuthority() {
        UserKt.setUserId("100007")
        assertEquals("100007", read("tie_user_id_fsiwe"))
        UserKt.setLogout(true)
        // The logout flag comes back as a number: true reads as 1L.
        assertEquals(1L, read("logout"))
    }
}
