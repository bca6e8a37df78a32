/*
 * Runs an Alipay payment with the alipayParams string from the given JSON and reports the outcome
 * over EventBus as a PayResultEvent. Code 1 means status 9000, code 2 carries the memo or a
 * default failure text, and code 4 reports a thrown exception.
 */
package app.pay

import androidx.appcompat.app.AppCompatActivity
import app.feed.event.PayResultEvent
import app.util2.stringOrDefault
import com.alipay.sdk.app.PayTask
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AliPayCoroutine {

    /**
     * 支付宝支付
     */
    suspend fun aliPay(activity: AppCompatActivity, params: JSONObject?) {
        try {
            val alipay = PayTask(activity)
            // payV2 runs synchronously on the caller's dispatcher and returns a map that is
            // indexed by key below.
            val resultParams = alipay.payV2(
                params?.optString("alipayParams", "").stringOrDefault(),
                true
            )
            withContext(Dispatchers.Main) {
                MDLog.i("zszs", "resultParams:$resultParams")
                //返回结果信息，可根据信息自行处理逻辑
                if (resultParams["resultStatus"] == "9000") {
                    EventBus.getDefault().post(PayResultEvent(1, "支付完成"))
                } else {
                    val msg = resultParams["memo"].stringOrDefault()
                    // A missing memo becomes an empty string, so the default failure text is sent.
                    val resultMsg = msg.ifEmpty {
                        "支付失败"
                    }
                    EventBus.getDefault().post(PayResultEvent(2, resultMsg))
                }
            }
        } catch (e: Exception) {
            EventBus.getDefault().post(PayResultEvent(4, "支付异常"))
        }
    }
}
