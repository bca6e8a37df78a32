/*
 * Follows the memory video's feed-picking step. A MemorySelectFeed goto opens SelectFeedActivity
 * with the chosen friends. Once the picker has loaded those friends' feeds from a local ApiServer,
 * it passes the picks on as a MemoryVideoCreate goto. The router installed in @Before holds the
 * real MemorySelectFeedGoto plus a local action that parses the params query into created, so the
 * second test can read what the picker handed on. @After clears the router and registry as @Before
 * does.
 */
package app.route.handlers

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.RetrofitUtil
import app.login.UserKt
import app.message.filter.EmptyTextFilter
import app.message.filter.GotoKeyFilter
import app.message.filter.GotoParser
import app.route.GotoAction
import app.route.GotoRequest
import app.route.GotoRouter
import app.util2.lastClickTime
import app.router.core.GotoManager
import app.router.core.GotoRegistry
import c.u.a.navigation.DispatcherInstaller
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.login.UserModel
import com.pelrotia.tietie.memory.feed.SelectFeedActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The memory video's friend-to-feed step: goto MemorySelectFeed, the feed picker, goto MemoryVideoCreate. */
@RunWith(RobolectricTestRunner::class)
class MemorySelectFeedTest {
    /**
     * The params JSON that MemoryVideoCreate last received; null until that goto runs.
     */
    private var created: JSONObject? = null

    @Before
    fun install() {
        GotoManager.Holder.instance.router = null
        GotoRegistry.actions.clear()
        DispatcherInstaller().install(object : GotoRouter {
            override fun getInterceptors(request: GotoRequest) = listOf(EmptyTextFilter(), GotoParser(), GotoKeyFilter())
            override fun handleKey(key: String) {}
            override fun handleByActivity(request: GotoRequest) = false
            override fun getGotoActions() = listOf(MemorySelectFeedGoto(), object : GotoAction() {
                override fun getKey() = "MemoryVideoCreate"
                // It has no interceptors of its own, so every request reaching this key executes.
                override fun getInterceptors() = null
                override fun execute(request: GotoRequest): Boolean {
                    // The picker's payload travels as the params query; the !! makes a goto
                    // without it fail right here.
                    created = JSONObject(request.query["params"]!!)
                    return true
                }
            })
        })
    }

    @After
    fun reset() {
        GotoManager.Holder.instance.router = null
        GotoRegistry.actions.clear()
    }

    @Test
    fun chosenFriendsOpenTheFeedPickerWithTheirIds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The second friend has no userId, so ids keeps only u1 plus its trailing comma, while
        // both friends still appear in userInfos.
        val goto = """{"pageName":"MemorySelectFeed","param":{"selectList":[{"userId":"u1","name":"A","avatarURLStr":"a.png"},{"name":"B"}]}}"""
        assertTrue(GotoRequest.GotoExecutor(goto, activity).execute())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SelectFeedActivity::class.java.name, intent.component?.className)
        assertEquals("u1,", intent.getStringExtra("ids"))
        val users = intent.getParcelableArrayListExtra<UserModel>("userInfos")!!
        // Users keep the goto's order, and avatarURLStr becomes UserModel.avatar.
        assertEquals(listOf("A", "B"), users.map { it.name })
        assertEquals("a.png", users[0].avatar)
    }

    @Test
    fun pickerHandsTheFriendsFeedsOnInPickOrder() {
        val server = ApiServer.start()
        // The session is put straight into the server's store, so the client can send s-me without
        // a sign-in call.
        server.store.sessions["s-me"] = "me"
        for ((id, owner) in listOf("f1" to "u1", "f2" to "u2", "f3" to "other")) {
            // Three feeds, one per owner. Only f1 and f2 belong to friends named in ids, so the
            // picker should show two.
            server.store.list("feeds").add(mutableMapOf("id" to id, "owner" to owner, "friends" to "", "img" to "https://cdn.example/$id.jpg", "type" to 1))
        }
        RetrofitUtil.updateClient()
        UserKt.setSessionId("s-me")

        // ids names u1 and u2, but userInfos holds only u1; feeds still load for both ids.
        val intent = Intent().putExtra("ids", "u1,u2").putParcelableArrayListExtra("userInfos", arrayListOf(UserModel("u1", "A")))
        val picker = Robolectric.buildActivity(SelectFeedActivity::class.java, intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rvSelectFeed)
        val deadline = System.currentTimeMillis() + 30_000
        // The feeds arrive asynchronously, so the loop sleeps and drains the main looper until two
        // items show or 30 seconds pass.
        while (list.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, list.adapter!!.itemCount)
        // Measuring and laying out at 1080x1920 creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val next = picker.findViewById<View>(R.id.tvSelectFeedNext)
        // Next stays disabled until a feed is picked.
        assertFalse(next.isEnabled)
        lastClickTime = 0L // one throttle timestamp for all views, on the clock that tests share
        // Position 1 is picked before position 0, so the pick order differs from the list order.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivFeedPic).performClick()
        Thread.sleep(150) // picks are throttled to 100 ms
        // Real time and main-looper time both move on 150 ms, past the 100 ms throttle, so the
        // second click counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivFeedPic).performClick()
        assertTrue(next.isEnabled)
        // Next fires the MemoryVideoCreate goto, which the local action captures into created.
        next.performClick()

        val picks = created!!.getJSONArray("selectedFeedModels")
        // The ids follow the click order, position 1 then position 0, not the list order.
        assertEquals(listOf("f2", "f1"), (0 until picks.length()).map { picks.getJSONObject(it).getJSONObject("source").getString("id") })
        // The selected user infos come from the intent's userInfos, which held only u1.
        assertEquals("u1", created!!.getJSONArray("selectedUserInfos").getJSONObject(0).getString("userId"))
    }
}
