/*
 * Runs AliPayCoroutine.aliPay on a plain thread while the test thread drains the main looper, then
 * checks which PayResultEvent the EventBus delivered. Events collects every posted result. It is
 * unregistered in finally, so a failed assertion doesn't leave it subscribed for later tests.
 */
package app.pay

import androidx.appcompat.app.AppCompatActivity
import app.feed.event.PayResultEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class AliPayCoroutineTest {
    class Events {
        val got = ArrayList<PayResultEvent>()
        @Subscribe fun on(e: PayResultEvent) { got += e }
    }

    /** An Alipay payment that isn't completed posts a failed result with Alipay's memo. */
    @Test
    fun unpaidAnswerPostsFailureWithMemo() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // runBlocking on its own thread keeps the test thread free to run the main-looper work
            // the payment may post while it waits.
            val job = Thread { runBlocking { AliPayCoroutine.aliPay(activity, JSONObject().put("alipayParams", "order=1")) } }
            job.start()
            // Idling every 5 ms lets main-thread posts from the payment run while it is still
            // going. The final idle catches anything posted just before the thread ended.
            while (job.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one event with code 2 and the memo text is expected; any extra event fails
            // the list equality.
            assertEquals(listOf(PayResultEvent(2, "订单支付失败")), events.got)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }
}
