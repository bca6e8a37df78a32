/*
 * Sets up the push SDK and the app's Android notification channels. init writes a library loader,
 * channel flags and a market value into MoPushManager, then starts the SDK with a receiver. That
 * receiver sends pass-through messages to EventBus or to a registered handler, depending on their
 * event_type field. It also starts a token upload when registration succeeds. createChannels
 * registers two channels through createChannel, which leaves any existing channel untouched. The
 * shared initialized flag makes every call to init after the first return early.
 */
package com.pelrotia.tietie.sdk

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import app.feed.event.SearchEvent
import app.push2.PushTokenUploader
import app.share.handler.HandlerRegistry
import app.util2.DeviceHelper
import com.galravan.mdlog.MDLog
import com.talvetra.push.MoPushManager
import com.talvetra.push.PushClient
import com.talvetra.push.msg.MoMessage
import com.talvetra.push.notification.MoNotify
import com.talvetra.push.service.PushMessageReceiver
import com.talvetra.push.thirdparty.PushLogger
import com.pelrotia.tietie.AppApplication
import com.pelrotia.tietie.R
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.welcome.SplashActivity
import app.common.context.AppContextHolder
import app.text.StringUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.concurrent.atomic.AtomicBoolean

object PushHelper {

    /**
     * Holds true once init has started, so any later init call returns before configuring the SDK
     * again.
     */
    val initialized = AtomicBoolean(false)

    // 给 PushClient 注入加载 .so 失败的处理器
    private fun loadLibrary(context: Context, lib: String) {
        // Catching Throwable also covers an Error such as UnsatisfiedLinkError when a native
        // library is missing or does not match, so the failure is reported instead of being thrown
        // to the SDK.
        try {
            System.loadLibrary(lib)
        } catch (t: Throwable) {
            StringUtils2.reportLoadFailure(context, lib)
        }
    }

    /**
     * Registers one default-importance and one high-importance channel; calling this again changes
     * nothing, because createChannel checks each id first.
     */
    fun createChannels(context: Context) {
        createChannel(
            context,
            "notification.default",
            NotificationManager.IMPORTANCE_DEFAULT,
            "默认通知",
            "消息推送默认通知类别"
        )
        createChannel(
            context,
            "notification.importance",
            NotificationManager.IMPORTANCE_HIGH,
            "新消息通知",
            "贴贴收到新消息时使用的通知类别"
        )
    }

    fun createChannel(
        context: Context,
        channelId: String,
        importance: Int,
        channelName: String,
        channelDescription: String
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A channel is built only when none exists under this id, so the name, importance, light
        // and vibration settings from the first call are kept on every later call.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)
            notificationChannel.description = channelDescription
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.enableVibration(true)
            // Android reads the pattern as alternating off and on durations in milliseconds: wait
            // 50 ms, then vibrate for 100 ms.
            notificationChannel.vibrationPattern = longArrayOf(50, 100)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Sets the global MoPushManager fields before calling its init, so the SDK already has these
     * values when it starts.
     */
    fun init(context: Application) {
        // 确保只初始化一次
        if (initialized.get()) return
        // The flag is set before any setup runs, so if a later step throws, the flag stays true
        // and another call still returns early.
        initialized.set(true)

        // 注入 .so 加载器
        PushClient.setLibraryLoader { ctx, lib -> loadLibrary(ctx, lib) }

        MoPushManager.uniqueChannel = true

        MoPushManager.CHANNEL_MODE = true

        // 渠道号，为空时传 -1
        val channel = (AppContextHolder.context as AppApplication).channel2
        // AppContextHolder.context must be the AppApplication instance, or the cast throws
        // ClassCastException; a channel2 of "abc" passes through as the market, while "" becomes
        // "-1".
        MoPushManager.market = if (channel.isEmpty()) "-1" else channel

        // 调试模式
        PushLogger.DEBUG = false

        // 初始化推送
        MoPushManager.getInstance().init(
            context,
            "YOUR_MOPUSH_APP_ID",
            DeviceHelper.getDeviceId(),
            object : PushMessageReceiver() {
                // Both notification callbacks keep the base PushMessageReceiver behaviour and
                // return its result unchanged.
                override fun onNotificationMessageClicked(notify: MoNotify): Boolean {
                    return super.onNotificationMessageClicked(notify)
                }

                override fun onNotificationShow(notify: MoNotify): Boolean {
                    return super.onNotificationShow(notify)
                }

                override fun onReceivePassThroughMessage(message: MoMessage) {
                    super.onReceivePassThroughMessage(message)
                    // message.text is parsed as a JSON object. A missing key falls back to "" for
                    // event_type and 0 for num, so a message without event_type matches no branch
                    // and is ignored.
                    val pushJson = JSONObject(message.text)
                    MDLog.i("PushHelper", "onReceivePassThroughMessage text:" + message.text)
                    val eventType = pushJson.optString("event_type", "")
                    val num = pushJson.optInt("num", 0)
                    // live_feed does nothing, new_notify posts a new SearchEvent on the default
                    // EventBus, and publish passes the raw text on; any other type falls through
                    // with no effect.
                    when (eventType) {
                        "live_feed" -> {
                        }
                        "new_notify" -> {
                            MDLog.d("testNotify","push new_notify")
                            EventBus.getDefault().post(SearchEvent())
                        }
                        "publish" -> {
                            val text = message.text
                            // If no handler is registered under "publish", the lookup yields null
                            // and the message is dropped.
                            HandlerRegistry.handlers["publish"]?.handle(text)
                        }
                    }
                }

                override fun onCommand(cmdType: Int, resultCode: Int, cmdAction: String) {
                }

                override fun onThirdPushClicked(context: Context, cmdAction: String) {
                }

                override fun onThirdPushRegisterResult(cmdType: Int, resultCode: Int, token: String?) {
                }

                // Only resultCode 0 starts an upload. The upload runs on the IO dispatcher so the
                // callback thread is not held, and the launched coroutine's scope is passed to
                // upload.
                override fun onToken(resultCode: Int, token: String, msg: String) {
                    if (resultCode == 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            PushTokenUploader(token).upload(this)
                        }
                    }
                }

                // 启动 app 的 Activity
                override fun getLaunchActivity(): Class<*> {
                    return SplashActivity::class.java
                }

                // 统一的通知小图标
                override fun getSmallIcon(pushType: String): Int {
                    return R.drawable.icon_launcher
                }

                // true-打开小米推送通道
                override fun isMiPushOpen(): Boolean {
                    return true
                }

                override fun isHuaweiPushOpen(): Boolean {
                    return true
                }

                override fun isOppoPushOpen(): Boolean {
                    return true
                }

                override fun isMeizuPushOpen(): Boolean {
                    // Returns false, unlike the three vendor checks above, so this channel is
                    // reported as closed to the SDK; isHonorPushOpen below does the same.
                    return false
                }

                override fun isHonorPushOpen(): Boolean {
                    return false
                }

                override fun isVivoPushOpen(): Boolean {
                    return true
                }

                override fun useForegroundService(): Boolean {
                    return false
                }
            }
        )
    }

    /**
     * 推送相关接口
     */
    interface PushApi {
        /**
         * 绑定 Token
         */
        @POST("/ext/tietie/user/bindToken")
        @FormUrlEncoded
        suspend fun bindToken(@Field("token") token: String): ApiResponse<Any>
    }
}
