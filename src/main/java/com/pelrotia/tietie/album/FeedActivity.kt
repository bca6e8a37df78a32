/*
 * Runs the friends' feed screen: it reads widget-related intent extras, shows FeedTabFragment in
 * flFeedContent, logs a page view and, when asked, opens the widget install guide. While it lives,
 * it is registered on the default EventBus. Publish events keep shared state in step: a
 * PublishBean is prepended to the activity-scoped AlbumViewModel feed list, a successful
 * PublishActionEvent may add an AI photo to GridViewModel, and a PublishFailedEvent removes the
 * cached theme from ThemeCacheStore. Most methods first let PatchProxy route the call to a patch.
 */
package com.pelrotia.tietie.album

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import app.album.AlbumViewModel
import app.album.ThemeCacheStore
import app.route.GotoRequest
import lib.main.core.base.BaseActivity
import app.main.core.databinding.ActivityFeedBinding
import app.album.AlbumData
import app.main.core.feed.GridViewModel
import app.util2.EventTracker as AnalyticsTracker
import app.util2.stringOrDefault
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.event.PublishActionEvent
import com.pelrotia.tietie.event.PublishFailedEvent
import com.pelrotia.tietie.upload.PublishBean
import com.pelrotia.tietie.util.toLuaPageJson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedActivity : BaseActivity<ActivityFeedBinding>() {

    /**
     * Assigned in initViewModel; onPublishEvent and onPublishSuccessEvent read it, so it must be
     * set before any publish event arrives.
     */
    private lateinit var vm: GridViewModel
    private var source = ""
    /**
     * Only the value 1 opens the install guide; a missing extra reads as 0 and skips it.
     */
    private var widgetGuide = 0
    private var toast = ""

    override fun initViewModel() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 193, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // ViewModelProvider(this) scopes the instance to this activity, so fragments that ask with
        // the activity get this same object.
        vm = ViewModelProvider(this)[GridViewModel::class.java]
    }

    override fun createViewBinding(): ActivityFeedBinding {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 195, arrayOf<Class<*>>(), ActivityFeedBinding::class.java)
        if (result.isSupported) {
            return result.result as ActivityFeedBinding
        }
        return ActivityFeedBinding.inflate(layoutInflater)
    }

    override fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 194, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Unregistered in onDestroy: the publish events below reach this screen while it lives.
        EventBus.getDefault().register(this)
        source = intent.getStringExtra("showWidgetSource").stringOrDefault()
        widgetGuide = intent.getIntExtra("showWidgetGuide",0)
        toast = intent.getStringExtra("showWidgetToast").stringOrDefault()
        // replace rather than add, so running init again still leaves a single FeedTabFragment in
        // the container.
        supportFragmentManager.beginTransaction().replace(R.id.flFeedContent, FeedTabFragment()).commit()
        // runCatching swallows an exception from either tracker, so screen setup continues past a
        // tracking failure.
        runCatching {
            AbstractGrowingIO.getInstance().track("friend_feed_pageshow")
            AnalyticsTracker.instance.track("friend_feed_pageshow", emptyMap(), false)
        }
        // Opens the widget install guide page when requested by the launcher intent
        if (widgetGuide == 1) {
            // An empty toast extra is replaced by a built-in message before both values go into
            // the InstallWidgetPage page JSON that the executor opens.
            GotoRequest.GotoExecutor(
                toLuaPageJson("InstallWidgetPage",
                    mapOf("toast" to toast.ifEmpty {"设置屏幕小组件就可以操作啦"},
                "source" to source
                )), this)
                .execute()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** The friends' feeds have reached the album page (its pager's AlbumViewModel holds them). */
    fun isFeedReady() = ViewModelProvider(this)[AlbumViewModel::class.java].feedListLiveData.value != null

    override fun finish() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 196, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.finish()
        // Runs after super.finish, so the bottom enter/exit animation replaces the default closing
        // transition.
        overridePendingTransition(R.anim.activity_in_bottom_enter, R.anim.activity_in_bottom_exit)
    }


    /**
     * EventBus chooses a handler by its parameter type, so this method and the PublishFailedEvent
     * overload with the same name each receive only their own event. MAIN delivers on the UI
     * thread, which setting LiveData.value requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(event: PublishBean) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 199, arrayOf<Class<*>>(PublishBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A second check lets a patch on GridViewModel take over the prepend; the album list is
        // edited here only when no patch does.
        if (!PatchProxy.proxy(arrayOf<Any>(event), vm, GridViewModel.changeQuickRedirect, false, 259, arrayOf<Class<*>>(PublishBean::class.java), Void.TYPE).isSupported) {
            // Prepend the newly published item to the album page's feed list (its pager and grid
            // read the activity's AlbumViewModel)
            val albumVm = ViewModelProvider(this)[AlbumViewModel::class.java]
            val list = albumVm.getFeedList()
            val theme: CommonFeedTheme = event.toImFeed()
            // Example: loaded feeds [a, b] become [theme, a, b].
            list?.add(0, theme)
            if (list != null) {
                // The list is changed in place, so a new AlbumData is assigned to make
                // observers see it; with no feeds loaded nothing is added.
                albumVm.feedListLiveData.value = AlbumData(list, null, false, 6)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishSuccessEvent(event: PublishActionEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 200, arrayOf<Class<*>>(PublishActionEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        // Failed results are ignored. A success adds an AI photo only when predict_info is
        // non-empty or from is "clickEmoji"; a bean with empty predict_info from any other source
        // adds nothing.
        if (event.isSuc) {
            val bean = event.bean
            if (!TextUtils.isEmpty(bean.predict_info) || bean.from == "clickEmoji") {
                vm.addAiPhoto(bean)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(event: PublishFailedEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 201, arrayOf<Class<*>>(PublishFailedEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        // Removes the cached theme whose file id equals the failed bean's releaseId.
        ThemeCacheStore.INSTANCE.removeThemeByFileId(event.bean.releaseId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf<Any>(outState), this, changeQuickRedirect, false, 202, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onSaveInstanceState(outState)
        // Clearing the bundle after super discards everything that was saved, fragment state
        // included, so nothing is restored when the activity is recreated.
        outState.clear()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
