/*
 * Exercises the main screen's message tab against the local ApiServer and the Photon IM client.
 * messageTab() builds the data: it adds a friend user with her own session and signs the test user
 * in. It links the two through parseCodeV2 with the user's TT code, puts both into one group, and
 * logs the IM client in as the friend to send one text to the user and one to the group. It then
 * opens MainActivity, waits for the home index, taps the message tab and waits for exactly three
 * session, group or add-friend rows. The tests tap those rows and check the screens they start.
 */
package com.pelrotia.tietie.session

import androidx.recyclerview.widget.RecyclerView
import app.chat.cache.GroupSessionCache
import app.chat.sessionitem.AddFriendSessionItem
import app.chat.sessionitem.GroupSessionItem
import app.chat.sessionitem.SessionItem
import app.im.MessageSender
import app.im.message.ImTextMessage
import app.im.message.MessageConverter
import app.list.ChatAdapter2
import app.util2.lastClickTime
import com.common.store.kv.core.KV
import com.galravan.photon.im.PhotonIMClient
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.chat.group.GroupChatActivity
import com.pelrotia.tietie.friend.FriendListActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.UUID

/** The main screen's message tab: the chats under their names, and the entries the server decides. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // a screen tall enough for all the rows
class MessageTabTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own server; every request
     * below goes to server.url().
     */
    private val server = ApiServer.start()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun reset() {
        Screens.closeMainScreen(controller)
    }

    /**
     * Posts a form body with the given session as the SESSIONID cookie, so the request acts as
     * that user; the reply body is parsed as a JSON object.
     */
    private fun post(session: String, path: String, form: String) = JSONObject(OkHttpClient().newCall(
        Request.Builder().url(server.url() + path).header("Cookie", "SESSIONID=$session")
            .post(RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), form)).build()).execute().body()!!.string())

    /** 小红 becomes the user's friend, both join [group], and she writes to the user and to the group; then the user
     *  (小明) opens the message tab. */
    private fun messageTab(phone: String, friend: String, group: String): Pair<MainActivity, RecyclerView> {
        server.store.users[friend] = mutableMapOf<String, Any>("userId" to friend, "name" to "小红")
        // A random session id mapped to the friend lets post() act as her without a sign-in.
        val her = UUID.randomUUID().toString().also { server.store.sessions[it] = friend }
        val me = Screens.signIn(server, phone)
        server.store.users[me]!!["name"] = "小明"
        post(her, "/ext/tietie/relation/parseCodeV2", "text=TT$me")
        post(her, "/ext2/tietie/group/add", "groupId=$group")
        // The user's session key is found by value in the session map, because signIn returns the
        // user id here, not the session.
        post(server.store.sessions.entries.first { it.value == me }.key, "/ext2/tietie/group/add", "groupId=$group")
        // The IM client sends as the friend: she is attached and logged in with the accessToken
        // that the register endpoint returns for her session.
        PhotonIMClient.getInstance().attachUserId(friend)
        PhotonIMClient.getInstance().login(friend, post(her, "/ext2/tietie/im/login/register", "").getJSONObject("data").getString("accessToken"), emptyMap())
        // Type 1 goes to the user's one-to-one session and type 2 to the group; sessionId and
        // groupId are both set to the target, so one builder serves both messages.
        for ((to, type) in listOf(me to 1, group to 2)) {
            val message = ImTextMessage().apply { sessionId = to; senderId = friend; groupId = to; version = type
                localId = UUID.randomUUID().toString(); timestamp = System.currentTimeMillis(); outgoing = true; status = 2; text = "你好" }
            // The result callback hands each send outcome to MessageSender together with the
            // message that was built.
            PhotonIMClient.getInstance().sendMessage(MessageConverter.toPhotonMessage(message)) { c, m, t -> MessageSender.onSendMessageResult(message, c, m, t) }
        }
        // The friend's IM login ends before the user's main screen opens.
        PhotonIMClient.getInstance().logout()

        val main = Screens.openMainScreen().also { controller = it }.setup().get()
        // the home index (which tells whether groups may be created) has come in
        Screens.idleUntil(10_000) { main.mainFragment?.isAdded == true && KV.getInt("KEY_CREATE_GROUP_ENABLE", 0) == 1 }
        lastClickTime = 0L
        main.mainFragment!!.viewBinding.tabMsg.performClick()
        val list = main.mainFragment!!.childFragmentManager.fragments.filterIsInstance<SessionListFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv)
        // Three rows: the friend's chat, the group's chat and the add-friend entry; rows of other
        // types are not counted.
        Screens.idleUntil(30_000) { rows(list).count { it is SessionItem || it is GroupSessionItem || it is AddFriendSessionItem } == 3 }
        return main to list
    }

    private fun rows(list: RecyclerView) = (list.adapter as ChatAdapter2).models

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! fails
     * if the row is off screen.
     */
    private fun tap(list: RecyclerView, index: Int) {
        lastClickTime = 0L
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun chatsShowUnderNamesAndAGroupRowOpensItsChat() {
        val (main, list) = messageTab("13900002101", "300101", "g-2101")
        val single = rows(list).indexOfFirst { it is SessionItem }
        // The name can be bound after the row appears, so the wait reads the holder again until
        // tvName shows the friend's name.
        Screens.idleUntil { (list.findViewHolderForAdapterPosition(single) as? SessionItem.ViewHolder)?.binding?.tvName?.text == "小红" }
        assertEquals("小红", (list.findViewHolderForAdapterPosition(single) as SessionItem.ViewHolder).binding.tvName.text.toString())

        tap(list, rows(list).indexOfFirst { it is GroupSessionItem })
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(GroupChatActivity::class.java.name, chat.component!!.className)
        assertEquals("g-2101", chat.getStringExtra("group_id"))
        // a chat opened before any list named the group fetches its name
        GroupSessionCache.removeGroupSessionInfo("g-2101")
        val page = Robolectric.buildActivity(GroupChatActivity::class.java, chat).setup().get()
        // The title joins the members' names with 、, the friend's name first and then the user's.
        Screens.idleUntil(10_000) { page.viewBinding.tvPageTitle.text == "小红、小明" }
        assertEquals("小红、小明", page.viewBinding.tvPageTitle.text.toString())
    }

    @Test
    fun theAddFriendRowAndTheCreateGroupIconOpenTheirScreens() {
        val (main, list) = messageTab("13900002102", "300102", "g-2102")
        val addFriend = rows(list).indexOfFirst { it is AddFriendSessionItem }
        // the friend limit (5) less the one friend
        assertEquals(4, (rows(list)[addFriend] as AddFriendSessionItem).session.friendCanAdd)
        tap(list, addFriend)
        assertEquals(FriendListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The create-group icon is reached by position: the first child of the first child of
        // topLeftLayout.
        val icon = (main.mainFragment!!.viewBinding.topLeftLayout.getChildAt(0) as android.view.ViewGroup).getChildAt(0)
        lastClickTime = 0L
        icon.performClick()
        Screens.idleUntil { main.mainFragment!!.childFragmentManager.fragments.any { it is CreateGroupFragment } }
        // One tap must add exactly one CreateGroupFragment.
        assertEquals(1, main.mainFragment!!.childFragmentManager.fragments.count { it is CreateGroupFragment })
    }
}
