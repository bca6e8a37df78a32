/*
 * Subscribes a collector on the default EventBus and drives WXPayEntryActivity.onResp with three
 * WeChat error codes, each on a new activity. It then checks that each answer was posted as one
 * PayResultEvent, in order, and that every activity finished.
 */
package com.pelrotia.tietie.wxapi

import app.feed.event.PayResultEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WXPayEntryActivityTest {
    class Events {
        val got = ArrayList<PayResultEvent>()
        @Subscribe fun on(e: PayResultEvent) { got += e }
    }

    /** WeChat's pay answer becomes a PayResultEvent (paid, cancelled, failed) and the page closes. */
    @Test
    fun payResponseIsPostedAndPageFinishes() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            for (code in listOf(BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM)) {
                val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
                activity.onResp(PayResp().apply { errCode = code })
                assertTrue(activity.isFinishing)
            }
            // Expected mapping: ERR_OK becomes code 1, ERR_USER_CANCEL becomes 3 and ERR_COMM
            // becomes 2, each with its message.
            assertEquals(listOf(PayResultEvent(1, "支付成功"), PayResultEvent(3, "取消支付"), PayResultEvent(2, "支付失败")), events.got)
        } finally {
            // The default bus is a process-wide singleton, so the collector is removed even when
            // an assertion fails.
            EventBus.getDefault().unregister(events)
        }
    }
}
