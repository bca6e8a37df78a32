/*
 * Uploads 201 contacts through ContactHelper on a background coroutine and records the iv field of
 * every request to the upload route. Two requests with different ivs mean the list went up as two
 * pages, each encrypted under its own iv.
 */
package app.friend

import androidx.fragment.app.FragmentActivity
import app.di.RetrofitUtil
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The contacts go up encrypted, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class ContactUploadTest {
    @Test
    fun eachPageGoesUpUnderItsOwnIv() {
        val server = ApiServer.start().also { RetrofitUtil.updateClient() }
        val ivs = mutableListOf<String>()
        // Requests may arrive on server threads, so adding to the shared list is synchronized.
        server.route("/ext2/tietie/contact/upload") { req -> synchronized(ivs) { ivs.add(req.require("iv")) }; null }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With 201 contacts and two pages expected, the page size must lie between 101 and 200.
        // "%04d" pads the index so every number is 1390000 plus four digits, eleven in all.
        val contacts = MutableList(201) { ContactHelper.ContactData("friend $it", "1390000${"%04d".format(it)}") }
        val upload = GlobalScope.launch(Dispatchers.IO) {
            ContactHelper(activity).upLoadContacts(contacts, object : ContactHelper.ContactCallback {
                override fun onResult(isFinished: Boolean) {}
            })
        }
        // Waits, with a limit of 20000, until the launched upload job completes, then counts the
        // requests.
        Screens.idleUntil(20000) { upload.isCompleted }
        assertEquals(2, ivs.size)
        assertNotEquals(ivs[0], ivs[1])
    }
}
