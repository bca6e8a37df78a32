/*
 * Receives callbacks from the WeChat SDK. Each launch or new intent goes to handleWxIntent, which
 * creates and registers the IWXAPI on first use and dispatches to onReq or onResp. For a
 * show-message request, messageExt is parsed as JSON. Its "shareCode" is stored in
 * MainActivity.pendingGoto, and "activityExtra" or "goto" chooses where MainActivity should go.
 * MainActivity is then started in a fresh task. Every request and every response ends by finishing
 * this activity.
 */
package com.pelrotia.tietie.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.util2.buildPageJson
import com.galravan.mdlog.MDLog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.pelrotia.tietie.MainActivity
import org.json.JSONObject

/**
 * @des 微信回调处理Activity
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    // IWXAPI 是第三方app和微信通信的openApi接口
    private var wxApi: IWXAPI? = null

    /**
     * The API is created and registered once per activity instance and reused by onNewIntent. Any
     * Throwable from the SDK is caught, so a bad callback intent cannot crash this activity.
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
        handleWxIntent(intent)
    }

    override fun onReq(req: BaseReq) {
        // Other request types skip navigation and go straight to finish.
        if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            var goToJson = ""
            try {
                if (req is ShowMessageFromWX.Req) {
                    val messageExt = req.message.messageExt
                    MDLog.i(
                        "WXEntryActivity",
                        "messageExt:${messageExt}"
                    )
                    // A malformed messageExt throws here; the catch below logs it and MainActivity
                    // is still started, without key_goto.
                    val jsonObject = JSONObject(
                        messageExt
                    )
                    val shareCode = jsonObject.optString("shareCode", "")
                    val activityExtra = jsonObject.optString("activityExtra", "")
                    val goto = jsonObject.optString("goto", "")
                    // The share code is stored apart from the goto choice, so both can be set from
                    // one message.
                    if (!TextUtils.isEmpty(shareCode)) {
                        MainActivity.pendingGoto = shareCode
                    }
                    // activityExtra wins over goto; for {"activityExtra":"x","goto":"y"} the
                    // result is TTHomeMainPage JSON with page schoolFeed and activityExtra x, and
                    // y is dropped.
                    if (!TextUtils.isEmpty(activityExtra)) {
                        goToJson = buildPageJson("TTHomeMainPage", mapOf("page" to "schoolFeed", "activityExtra" to activityExtra))
                    } else if(!TextUtils.isEmpty(goto)) {
                        goToJson = goto
                    }

                }
            } catch (e: Exception) {
                MDLog.printErrStackTrace("WXEntryActivity", e)
            }
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK clears the existing task, so MainActivity starts
            // as the root of a new one.
            intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            if (goToJson.isNotEmpty()) {
                intent.putExtra("key_goto", goToJson)
            }
            val from = ""
            if (from.isNotEmpty()) {
                intent.putExtra("from", from)
            }
            startActivity(intent)

        }
        // Runs for every request, after startActivity when that was called.
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Any response closes the activity without reading it.
        finish()
    }
}
