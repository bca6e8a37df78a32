/*
 * Receives WeChat Pay results. Each launch or new intent goes to handleWxIntent, which creates and
 * registers the IWXAPI on first use and passes the intent to the SDK, which calls onResp. A pay
 * response is turned into a PayResultEvent and posted on the default EventBus for whoever
 * subscribes, and then the activity finishes. Requests are ignored.
 */
package com.pelrotia.tietie.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.feed.event.PayResultEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付回调页
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    // IWXAPI 是第三方app和微信通信的openApi接口
    private var wxApi: IWXAPI? = null

    /**
     * Creates and registers the API on first use and reuses it for later intents. Any Throwable
     * from the SDK is caught, so a bad intent cannot crash the activity.
     */
    private fun handleWxIntent(intent: Intent) {
        try {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
                wxApi?.registerApp("YOUR_WECHAT_APP_ID")
            }
            wxApi?.handleIntent(intent, this)
        } catch (t: Throwable) {
            Result.failure<Unit>(t)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleWxIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newest intent rather than the one that launched
        // the activity.
        setIntent(intent)
        handleWxIntent(intent)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp) {
        //微信
        when(resp.type) {
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                //支付回调
                val event = when(resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> PayResultEvent(1, "支付成功")
                    BaseResp.ErrCode.ERR_USER_CANCEL -> PayResultEvent(3, "取消支付")
                    else -> PayResultEvent(2, "支付失败")
                }
                EventBus.getDefault().post(event)
            }
        }
        // Finishes for every response type; non-pay responses post no event.
        finish()
    }
}
