/*
 * Binds two group rows of the session list directly, without an activity: one for a group the
 * server knows and one for an unknown id. Before that, two users join g-61 through the server's
 * group/add endpoint. The app's Retrofit client is then rebuilt and given the first user's
 * session, so the fetch made while binding runs as a member. The test pumps the main looper until
 * the known row's name stops showing the group id, then expects the members' names joined with 、
 * on that row and the bare id on the unknown row.
 */
package com.pelrotia.tietie.chat

import android.os.Looper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import app.chat.sessionitem.GroupSessionItem
import app.chat.sessionitem.GroupViewHolder
import app.di.RetrofitUtil
import app.im.message.ImTextMessage
import app.login.UserKt
import app.session.model.GroupSession
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** A group's row of the session list: the group's info is fetched from the server when the list had none. */
@RunWith(RobolectricTestRunner::class)
class GroupSessionRowTest {
    private val server = ApiServer.start()

    /** A session of uid's own on the API server. */
    private fun session(uid: String, name: String): String {
        server.store.users[uid] = mutableMapOf<String, Any>("userId" to uid, "name" to name)
        return UUID.randomUUID().toString().also { server.store.sessions[it] = uid }
    }

    /**
     * Adds the session's user to groupId through a form POST; the response is only closed, never
     * checked.
     */
    private fun join(session: String, groupId: String) {
        OkHttpClient().newCall(Request.Builder().url(server.url() + "/ext2/tietie/group/add").header("Cookie", "SESSIONID=$session")
            .post(RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), "groupId=$groupId")).build()).execute().close()
    }

    /**
     * Inflates item_session_group with no parent and binds a GroupSessionItem whose last message
     * is a text from 200062; the wait below treats the group id as the name shown until the
     * fetched info arrives.
     */
    private fun row(groupId: String): GroupViewHolder {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_session_group, null)
        val message = ImTextMessage().apply { sessionId = groupId; senderId = "200062"; version = 2; text = "hi" }
        return GroupViewHolder(view).also { GroupSessionItem(GroupSession(2, groupId, 0, message, 0, false, null, 0, 0)).bind(it) }
    }

    @Test
    fun groupRowShowsTheNameFetchedForItAndKeepsTheIdOfAnUnknownGroup() {
        val me = session("200061", "小明")
        join(me, "g-61")
        join(session("200062", "小红"), "g-61")
        // Rebuilt before the session is set and the rows are bound, so the requests made while
        // binding go through the new client.
        RetrofitUtil.updateClient()
        UserKt.setSessionId(me) // the app's HeaderInterceptor sends it on

        val unknown = row("g-none")
        val known = row("g-61")
        val end = System.currentTimeMillis() + 30_000
        // Up to 30 seconds of looper pumping while the known row still shows its group id.
        while (known.binding.tvName.text == "g-61" && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        // An extra half second gives the unknown group's fetch time to answer too, so its
        // unchanged name is checked after that answer rather than before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Names appear in join order, joined with 、.
        assertEquals("小明、小红", known.binding.tvName.text.toString())
        assertEquals("g-none", unknown.binding.tvName.text.toString())
    }
}
