/*
 * Takes the "publish" push handler from HandlerRegistry and counts the ReportEvent posts that two
 * payloads cause on the default EventBus. The subscriber is unregistered in finally so that it
 * cannot count events posted by other tests.
 */
package app.share

import app.feed.event.ReportEvent
import app.share.handler.HandlerRegistry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A "publish" push with new feeds asks for a feed refresh (ReportEvent); one without feeds does not. */
@RunWith(RobolectricTestRunner::class)
class PublishPushHandlerTest {
    class Events {
        var count = 0
        @Subscribe fun on(e: ReportEvent) { count++ }
    }

    @Test
    fun publishPushWithFeedsPostsRefresh() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            val handler = HandlerRegistry.handlers["publish"]!!
            handler.handle("""{"num":2,"type":"1"}""")
            handler.handle("""{"num":0,"type":"1"}""")
            // Only the payload with num 2 posts; num 0 posts nothing, giving 1.
            assertEquals(1, events.count)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }
}
