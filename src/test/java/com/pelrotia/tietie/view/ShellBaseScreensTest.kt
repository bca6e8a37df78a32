/*
 * Exercises the shell's base classes on their own: ToolbarActivity's toolbar lookup and title,
 * SwipeBackLayout's edge swipe, and the download-notification receiver. The toolbar tests give the
 * activity content holding a Toolbar with the expected id, because the activity finds its toolbar
 * in whatever content it is set to. The swipe test feeds synthetic MotionEvents straight to the
 * layout's intercept and touch handlers, in the order a real gesture arrives: down, move, move,
 * up.
 */
package com.pelrotia.tietie.view

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import app.ui.base.ToolbarActivity
import com.pelrotia.tietie.R
import com.talvetra.framework.swipeback.SwipeBackLayout
import com.talvetra.framework.swipeback.SwipeBackView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShellBaseScreensTest {
    /**
     * Differs from ToolbarActivity only in answering false here, so its navigation icon should be
     * stripped.
     */
    class NoBackActivity : ToolbarActivity() {
        override fun hasBackButton() = false
    }

    /**
     * Down time and event time are both set to now; the final 0 is the meta state.
     */
    private fun event(action: Int, x: Float, y: Float): MotionEvent {
        val t = SystemClock.uptimeMillis()
        return MotionEvent.obtain(t, t, action, x, y, 0)
    }

    private fun contentWithToolbar(activity: ToolbarActivity): FrameLayout {
        // The toolbar gets a navigation icon up front, so the no-back test can see it being
        // cleared.
        val toolbar = Toolbar(activity).apply { id = R.id.toolbar_id; navigationIcon = activity.getDrawable(android.R.drawable.ic_menu_revert) }
        return FrameLayout(activity).apply { addView(toolbar) }
    }

    @Test
    fun toolbarActivityWiresTheToolbarOfItsContentAndItsTitle() {
        val activity = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get()
        activity.setContentView(contentWithToolbar(activity))
        assertSame(activity.findViewById(R.id.toolbar_id), activity.toolbar)
        activity.title = "设置"
        assertEquals("设置", activity.toolbar.title)
        // the content sits in the swipe-back layout
        assertTrue(activity.swipeBackLayout != null)
        assertTrue(activity.toolbar.navigationIcon != null)
    }

    @Test
    fun withoutBackButtonTheNavigationIconIsRemovedAndNoToolbarIsNoFault() {
        val activity = Robolectric.buildActivity(NoBackActivity::class.java).setup().get()
        activity.setContentView(contentWithToolbar(activity))
        assertNull(activity.toolbar.navigationIcon)
        // New content with no toolbar id in it makes toolbar null, and setting a title afterwards
        // must not throw.
        activity.setContentView(FrameLayout(activity))
        assertNull(activity.toolbar)
        activity.title = "x"
    }

    @Test
    fun aSwipeFromTheEdgePastTheTriggerGoesBackAndOneFromTheMiddleDoesNot() {
        var backs = 0
        val layout = SwipeBackLayout(RuntimeEnvironment.getApplication(), null, 0)
        layout.attachContent(FrameLayout(layout.context), null) { backs++ }
        val y = 400f
        // Far past both the touch slop and the back trigger. For example, with a 100 px trigger
        // and an 8 px slop this is 400 + 16 + 200 = 616 px.
        val far = SwipeBackView.triggerOffset * 4 + layout.touchSlop * 2 + 200
        // A down at x = 5, inside the left edge, is not intercepted, but the first move past the
        // slop is. That hands the rest of the gesture to onTouchEvent.
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 5f, y)))
        assertTrue(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 5f + layout.touchSlop + 10, y)))
        layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, far, y))
        layout.onTouchEvent(event(MotionEvent.ACTION_UP, far, y))
        // The drag past the trigger followed by up calls the back callback exactly once.
        assertEquals(1, backs)

        // A down at mid-screen starts no swipe: the move is never intercepted and the up is not
        // consumed, so backs stays at 1.
        val mid = SwipeBackView.screenWidth / 2
        layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, mid, y))
        assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, mid + far, y)))
        assertFalse(layout.onTouchEvent(event(MotionEvent.ACTION_UP, mid + far, y)))
        assertEquals(1, backs)
    }

    @Test
    fun aClickOnTheDownloadNotificationOpensTheDownloadsList() {
        val app = RuntimeEnvironment.getApplication()
        val intent = android.content.Intent(android.app.DownloadManager.ACTION_NOTIFICATION_CLICKED)
        // The receiver is called directly with the notification-click action. It must start a
        // chooser whose EXTRA_INTENT is ACTION_VIEW_DOWNLOADS.
        com.pelrotia.tietie.update.SystemDownloadComplete().onReceive(app, intent)
        val started = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, started.action)
        val target = started.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS, target.action)
    }
}
