package com.pelrotia.tietie.friend

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.RetrofitUtil
import app.friend.FriendApi
import app.friend.FriendRepository
import app.login.UserApi
import app.login.UserKt
import app.util2.ClipboardUtils
import app.util2.lastClickTime
import client.project.app.model.FriendSelectItem
import com.pelrotia.tietie.MainActivity
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.friend.recommend.RecommendFriendDialog
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.login.LoginModel
import com.pelrotia.tietie.databinding.ActivitySendPhotoBinding
import com.pelrotia.tietie.friend.send.FriendGridAdapter
import com.pelrotia.tietie.friend.send.MixedRowLayout
import com.pelrotia.tietie.friend.send.SendPhotoActivity
import kotlinx.coroutines.runBlocking
import lib.main.core.friend.cell.FriendRowHolder
import lib.main.core.friend.cell.NewFriendModel
import lib.main.core.friend.cell.RecommendModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import java.time.Duration

/** The friend screens on the API server stand-in: friends, requests answered from the list, the invite dialog's share code, a pasted code. */
@RunWith(RobolectricTestRunner::class)
class FriendListActivityTest {
    private val server = ApiServer.start()
    /**
     * Every controller the tests build is added here, so teardown reaches the activities started
     * in any test.
     */
    private val screens = ArrayList<ActivityController<*>>()

    /** Closes the screens opened, so that they leave the event bus and their requests stop. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    private fun signIn(phone: String, name: String): String = runBlocking {
        RetrofitUtil.updateClient()
        val api = RetrofitUtil.create(UserApi::class.java)
        api.sendSms(phone)
        @Suppress("UNCHECKED_CAST")
        val login = (api.verifySms(phone, server.store.codes[phone]!!, "", "", "", "") as ApiResponse<LoginModel>).data()!!
        // The interceptor adds the SESSIONID cookie to every request of the new client, so all
        // calls made through RetrofitUtil carry this user's session.
        val client = RetrofitUtil.httpClient.newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Cookie", "SESSIONID=${login.sessionid}").build()) }
            .build()
        // RetrofitUtil's private retrofit field is replaced by reflection with a copy built on the
        // cookie client, and services created afterwards use that copy.
        val field = RetrofitUtil::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        field.set(RetrofitUtil, (field.get(RetrofitUtil) as Retrofit).newBuilder().client(client).build())
        UserKt.setSessionId(login.sessionid!!)
        UserKt.setUserId(login.userid!!)
        // The display name is written straight into the server store, since the screen checks
        // match rows by these names.
        server.store.users[login.userid!!]!!["name"] = name
        login.userid!!
    }

    /** Idles the main looper until [done] (moving its clock on only when [advance]: the app's timers run on it). */
    private fun waitFor(advance: Boolean = false, done: () -> Boolean) {
        // Without advance, the wait goes through Screens.idleUntil with a 30 000 limit.
        if (!advance) return Screens.idleUntil(30_000, done)
        val end = System.currentTimeMillis() + 30_000
        // With advance, each pass idles the looper for 50 ms of its clock and sleeps 10 ms of real
        // time, until done() holds or 30 s of wall time pass. A timeout returns quietly and leaves
        // failure to the caller's asserts.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
    }

    /**
     * Collects the text of every shown TextView under view, depth first in child order; a hidden
     * view drops its whole subtree, so rows that are not shown never match.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * action goes into key_action; only the invite-dialog test passes a non-empty value.
     */
    private fun open(action: String = ""): FriendListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FriendListActivity::class.java).putExtra("key_action", action)
        return Robolectric.buildActivity(FriendListActivity::class.java, intent).setup().also { screens += it }.get()
    }

    /** Taps the button of the row of [cls] for [userId], scrolled into view. */
    private fun tapRowButton(activity: FriendListActivity, cls: Class<*>, userId: String) {
        val list = activity.binding.rvList
        var position = -1
        waitFor {
            val items = (list.adapter as app.list.ChatAdapter2).items
            // A row matches when it is an instance of cls and its model's data has the userid; an
            // item of cls that is not a NewFriendModel is cast to RecommendModel, so cls must be
            // one of those two.
            position = items.indexOfFirst { cls.isInstance(it) && ((it as? NewFriendModel)?.data ?: (it as RecommendModel).data).userid == userId }
            position >= 0
        }
        // Scrolling makes the recycler bind a holder for the position, and the second wait covers
        // the layout pass that follows it.
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        (list.findViewHolderForAdapterPosition(position) as FriendRowHolder).tvAction.performClick()
    }

    @Test
    fun showsTheFriendsTheServerKeeps() {
        val friend = signIn("13900000601", "阿明")
        signIn("13900000602", "小北")
        runBlocking { RetrofitUtil.create(FriendApi::class.java).parseShareCode("TT$friend", "0") }

        val activity = open()
        waitFor { texts(activity.binding.rvList).contains("阿明") }
        val shown = texts(activity.binding.rvList)
        assertTrue(shown.toString(), shown.containsAll(listOf("我的朋友", "阿明")))
    }

    @Test
    fun upgradeRowShowsASubtitleWithAPercentSignBeforeItsCountdown() {
        signIn("13900000681", "小林")
        // 3661 seconds is 1 h 1 min 1 s, so the row is expected to show 01:01:01 after the
        // subtitle, with a space between them.
        val upgrade = mapOf("title" to "升级朋友上限", "subtitle" to "上限提升100%，还剩", "clickText" to "升级", "secondsLeft" to 3661)
        Screens.withRoute(server, "/ext/tietie/relation/friends", { own -> ApiServer.Handler { (own.handle(it) as Map<String, Any?>) + ("friendsUpgrade" to upgrade) } }) {
            val activity = open()
            waitFor { texts(activity.binding.rvList).contains("升级朋友上限") }
            assertTrue(texts(activity.binding.rvList).contains("上限提升100%，还剩 01:01:01"))
        }
    }

    @Test
    fun friendWithoutAvatarInTheRowOfARemovedFriendShowsTheDefaultOne() {
        val a = signIn("13900000691", "阿亮")
        // a takes the store's first emoji image as avatar, so its row loads a bitmap while b has
        // none.
        server.store.users[a]!!["avatar"] = server.store.list("emojis")[0]["emojiImg"]
        val b = signIn("13900000692", "阿默")
        signIn("13900000693", "小舟")
        // removed first, so that a rerun lists them in this order again
        val api = RetrofitUtil.create(FriendApi::class.java)
        runBlocking { listOf(a, b).forEach { api.removeFriend(it, "friend"); api.parseShareCode("TT$it", "0") } }
        val list = open().binding.rvList
        fun row(name: String) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<FriendRowHolder>().firstOrNull { it.tvName.text == name }
        // Waits until a's avatar is a loaded bitmap and b's row is bound, so the removal below
        // acts on rows that have settled.
        waitFor { row("阿亮")?.ivAvatar?.drawable is BitmapDrawable && row("阿默") != null }
        // lastClickTime is zeroed right before the tap so no earlier click time is still held
        // against it.
        lastClickTime = 0L
        row("阿亮")!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { row("阿亮") == null }
        // b was given no avatar, so its row must not show a bitmap once a's row is gone.
        assertTrue(row("阿默")!!.ivAvatar.drawable !is BitmapDrawable)
    }

    @Test
    fun requestFromARecommendationIsSeenByTheOtherAndAcceptingMakesFriends() {
        val other = signIn("13900000611", "小红")
        val me = signIn("13900000612", "小刚")
        // other signed in first and me second, so the session is me's and this taps the add button
        // on other's recommendation row.
        tapRowButton(open(), RecommendModel::class.java, other)
        // The request is checked in the server store, not on screen.
        waitFor { server.store.list("requests").any { it["from"] == me && it["to"] == other } }

        // Switched back to other, a newly opened list must show the new-friends section holding
        // me's request.
        signIn("13900000611", "小红")
        val activity = open()
        waitFor { texts(activity.binding.rvList).contains("新的朋友") }
        tapRowButton(activity, NewFriendModel::class.java, me)
        // Accepting takes me's request away: the wait holds until the friends section is present
        // and the new-friends section is gone.
        waitFor { texts(activity.binding.rvList).let { "我的朋友" in it && "新的朋友" !in it } }
        assertTrue(texts(activity.binding.rvList).let { "我的朋友" in it && "小刚" in it && "新的朋友" !in it })
        // Friendship is checked in both directions through the API, and each side must see only
        // the other.
        assertEquals(listOf(me), runBlocking { FriendRepository().getFriends("friend") }!!.list!!.map { it.userid })
        signIn("13900000612", "小刚")
        assertEquals(listOf(other), runBlocking { FriendRepository().getFriends("friend") }!!.list!!.map { it.userid })
    }

    @Test
    fun upgradeActionOpensTheInviteDialogThatCopiesTheShareCode() {
        val me = signIn("13900000621", "小兰")
        // This key_action value makes the list open SendCodeDialog by itself, which the wait then
        // looks for among the fragments.
        val activity = open("action_from_upgrade_show_code_dialog")
        waitFor { activity.supportFragmentManager.fragments.any { it is SendCodeDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SendCodeDialog>().single()
        val channels = dialog.viewBinding.rvChannel
        waitFor { texts(channels).contains("复制口令") }
        val copy = (0 until channels.childCount).map { channels.getChildAt(it) as TextView }.first { it.text == "复制口令" }
        copy.performClick()
        // The copied text must contain TT followed by the user's id, the same form the other tests
        // parse as a code.
        waitFor { ClipboardUtils.getClipboardManager()?.primaryClip?.getItemAt(0)?.text?.contains("TT$me") == true }
        assertTrue(ClipboardUtils.getClipboardManager()!!.primaryClip!!.getItemAt(0).text.contains("TT$me"))
    }

    @Test
    fun pastedCodeListsTheInviterWhoIsThenAFriendAndContinueGoesToMain() {
        val inviter = signIn("13900000631", "阿杰")
        // The inviter's share text from getShareCodeV2 is put on the clipboard as the second user,
        // for InviteFriendActivity to read.
        val text = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        signIn("13900000632", "阿珍")
        ClipboardUtils.copyText(text)
        val activity = Robolectric.buildActivity(InviteFriendActivity::class.java).setup().also { screens += it }.get()
        waitFor { activity.binding.rvShareCode.childCount > 0 }
        activity.binding.rvShareCode.getChildAt(0).performClick()
        // advance is needed here because the inviter row only shows after the looper's clock moves
        // on, where the app's timers run.
        waitFor(advance = true) { texts(activity.binding.rvInviteList).contains("阿杰") }
        assertEquals(listOf(inviter), runBlocking { FriendRepository().getFriends("friend") }!!.list!!.map { it.userid })

        lastClickTime = 0L
        activity.binding.tvContinue.performClick()
        // Continue must start MainActivity, which is read from the application's started
        // activities.
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun newFriendNoticeDialogNamesTheFriendAndMarksTheNoticeSeen() {
        signIn("13900000641", "阿福")
        val text = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        signIn("13900000642", "阿宝")
        runBlocking { RetrofitUtil.create(FriendApi::class.java).parseShareCode(text, "0") }
        signIn("13900000641", "阿福")
        // The accept notice is pulled before the dialog is shown; single() requires exactly one to
        // be pending.
        val notice = runBlocking { FriendRepository().notifyPull() }!!.notifyNewAccept!!.single()

        val activity = open()
        // The dialog is shown by hand with the pulled notice rather than through a notice queue.
        RecommendFriendDialog(activity).apply { notifyModel = notice }.show(activity.supportFragmentManager, "recommend")
        waitFor { activity.supportFragmentManager.findFragmentByTag("recommend")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("recommend") as RecommendFriendDialog
        assertEquals("阿宝 已成为你的朋友", dialog.viewBinding.tvDefaultRecommendTitle.text.toString())
        // Showing the dialog must mark the notice shown on the server, after which a second pull
        // returns no pending accept notices.
        waitFor { server.store.list("notices").any { it["notifyId"] == notice.notifyId && it["shown"] == true } }
        assertTrue(runBlocking { FriendRepository().notifyPull() }!!.notifyNewAccept!!.isEmpty())
    }

    @Test
    fun sendPhotoShowsTheFriendsWithThoseGivenPickedAndSendsTheFeedToThem() {
        val b = signIn("13900000651", "小白")
        val c = signIn("13900000652", "小黑")
        signIn("13900000653", "小花")
        runBlocking { listOf(b, c).forEach { RetrofitUtil.create(FriendApi::class.java).parseShareCode("TT$it", "0") } }
        // The feed is seeded straight into the store with an empty friends field, which sending
        // must fill with the picked ids.
        val feed = mutableMapOf<String, Any>("id" to "f-send-653", "owner" to UserKt.getUserId(), "friends" to "", "img" to "https://cdn.example/f.jpg", "type" to 1)
        server.store.list("feeds").add(feed)

        // Two friends exist, but only b is passed in select_friend_ids with is_select_all false,
        // so only b should start picked.
        val intent = Intent(RuntimeEnvironment.getApplication(), SendPhotoActivity::class.java)
            .putExtra("key_feed_id", "f-send-653").putExtra("is_select_all", false).putExtra("select_friend_ids", b)
        val controller = Robolectric.buildActivity(SendPhotoActivity::class.java, intent).setup().also { screens += it }
        // The binding is private, so it is read by reflection from the viewBinding field.
        val binding = controller.get().let { a -> SendPhotoActivity::class.java.getDeclaredField("viewBinding").apply { isAccessible = true }.get(a) as ActivitySendPhotoBinding }
        waitFor { texts(binding.mixedLayout).containsAll(listOf("小白", "小黑")) }
        assertEquals(listOf(b), binding.mixedLayout.getSelectData().map { it.user?.userId })
        assertTrue(binding.tvSend.isSelected)

        lastClickTime = 0L
        binding.tvSend.performClick()
        waitFor { controller.get().isFinishing }
        assertEquals(b, feed["friends"])
    }

    @Test
    fun sendPhotoFriendsSetAgainShowOnlyTheNewOnes() {
        // The layout is built on its own with an empty attribute set, with no activity or server
        // involved.
        val layout = MixedRowLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        layout.setData(mutableListOf(FriendSelectItem(User(name = "小白")), FriendSelectItem(User(name = "小黑"))))
        // A second setData must replace the rows rather than append to them, so only the last
        // item's row remains.
        layout.setData(mutableListOf(FriendSelectItem(User(name = "小花"))))
        assertEquals(listOf("小花"), (0 until layout.childCount).map { layout.getChildAt(it).findViewById<TextView>(com.pelrotia.tietie.R.id.tv_name)?.text.toString() })
    }

    @Test
    fun sendPhotoListsSixFriendsOrMoreInAGridAllPickedByDefault() {
        // Six users are created, with phones ending 0 to 5; the sender, ending 70, then adds all
        // of them by code.
        val friends = (0 until 6).map { signIn("1390000066$it", "朋友$it") }
        signIn("13900000670", "小雨")
        runBlocking { friends.forEach { RetrofitUtil.create(FriendApi::class.java).parseShareCode("TT$it", "0") } }

        val intent = Intent(RuntimeEnvironment.getApplication(), SendPhotoActivity::class.java).putExtra("key_feed_id", "f-send-670")
        val controller = Robolectric.buildActivity(SendPhotoActivity::class.java, intent).setup().also { screens += it }
        val binding = controller.get().let { a -> SendPhotoActivity::class.java.getDeclaredField("viewBinding").apply { isAccessible = true }.get(a) as ActivitySendPhotoBinding }
        // With six friends the grid adapter fills and the mixed row layout stays hidden.
        waitFor { binding.rvFriend.adapter?.itemCount == 6 }
        assertTrue(binding.clFriendList.isShown && !binding.mixedLayout.isShown)
        // With no select_friend_ids given, every friend must be picked.
        assertEquals(friends.toSet(), (binding.rvFriend.adapter as FriendGridAdapter).getSelectData().map { it.user?.userId }.toSet())
    }
}
