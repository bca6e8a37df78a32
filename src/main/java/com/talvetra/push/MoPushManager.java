/*
 * Singleton entry point for the push SDK: it initializes shared state once per process, then, in
 * the main process, wires the self channel, vendor push and assist push callbacks, and in the push
 * process, toggles periodic statistic ticks through broadcasts. Tokens flow in through
 * onSelfTokenRegistered and the PushBridge callbacks, and each arrival runs the server sync
 * methods, which send a token pair only once until either token changes. The alias and both tokens
 * are cached in PushPreferenceUtils and reloaded on init. Callers must run init, or
 * initWhenAPPNotInited, before register, alias or logout calls, since those need AppContext and
 * APP_ID.
 */
package com.talvetra.push;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cosmos.dns.DnsManager;
import cosmos.dns.util.EnvCheck;
import sdk.net.dns.DnsCallback;

import com.galravan.mdlog.MDLog;
import com.talvetra.push.channel.ChannelManager;
import com.talvetra.push.msg.MoMessage;
import com.talvetra.push.notification.MoNotify;
import com.talvetra.push.service.DefaultMessageReceiver;
import com.talvetra.push.service.PushMessageReceiver;
import com.talvetra.push.statistic.EventLogBody;
import com.talvetra.push.statistic.PushEventStatistic;
import com.talvetra.push.thirdparty.IStatisticReporter;
import com.talvetra.push.thirdparty.PushBridge;
import com.talvetra.push.thirdparty.ThirdPartyEventReporter;
import com.talvetra.push.thirdparty.ThirdPushManager;
import com.talvetra.push.util.AppContext;
import com.talvetra.push.util.DeviceUtils;
import com.talvetra.push.util.ENCUtils;
import com.talvetra.push.util.IDUtils;
import com.talvetra.push.util.NetUtil;
import com.talvetra.push.util.ThreadUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is held in public fields on one shared instance, and config flags are static, so
 * hosts set the static flags before init reads them.
 */
public class MoPushManager {
    /**
     * Command codes passed back through onCommand; only TYPE_ALIAS and TYPE_REGVENDOR trigger
     * local persistence there.
     */
    public static final int TYPE_ALIAS = 1;
    public static final int TYPE_UNALIAS = 2;
    public static final int TYPE_LOGOUT = 3;
    public static final int TYPE_REGVENDOR = 4;

    /**
     * Lets ActivityLife skip restarting the channel on the very first foreground entry, since init
     * already starts it when a token is cached.
     */
    public boolean isFirstForeGround = true;

    /**
     * Activity启动的个数
     */
    public int mCount = 0;

    /**
     * push账号
     */
    public volatile String mAlias;

    /**
     * 自通道token
     */
    public volatile String selfToken;
    /**
     * Self token last sent to the server with a vendor token; with lastThirdToken it makes
     * setThirdTokenToServer skip a repeat of the same pair.
     */
    public String lastSelfToken;

    /**
     * 厂商token
     */
    public volatile String thirdToken;
    public String lastThirdToken;

    /**
     * Filled in by initSDK; isPushProcess and the main process check both depend on it, so it
     * stays null until initSDK has run.
     */
    public String processName;
    /**
     * 是否处于前台（非push进程）
     */
    public boolean isForeGround;
    /**
     * Static and set last in initSDK, so a second init call in the same process skips setup but
     * still runs the rest of init.
     */
    public static volatile boolean isInited;
    public static final String KEY_PUSH_TYPE = "pushType";
    /**
     * Replaced in init by any non-null callback; all SDK events are delivered through this static
     * instance.
     */
    public static PushMessageReceiver messageReceiver = new DefaultMessageReceiver();
    public static boolean CHANNEL_MODE = true;

    public static boolean useProcessLog = false;// 是否使用进程日志打点

    /*
     * getui 100
     * jiguang 101
     * aliyun  102
     * xiaomi  103
     */
    public static int[] assistPushType;
    /**
     * Set by initSDK and sent with every server call made through MoPushApi.
     */
    public static String APP_ID;
    public static String market = "-1";
    /**
     * The deviceId given to initSDK with the literal ":+" plus package name suffix removed, later
     * copied into PushEventStatistic when ticking starts.
     */
    public static String outDeviceId;

    /**
     * 前后台统计时排除的activity
     */
    public static final String EXCLUDE_ACTIVITY = "com.xiaomi.mipush.sdk.NotificationClickedActivity";

    /**
     * 是否支持厂商推送
     */
    public static boolean supportVendorPush = false;

    /**
     * 进程优先级
     */
    public static int processPriority = 0;

    /**
     * 是否启用独立自通道
     */
    public static boolean uniqueChannel = true;

    public static boolean processGuard = true;
    public static volatile boolean channelToggle = true;


    /**
     * Holder class gives lazy creation on first getInstance call, relying on class initialization
     * being done once by the JVM.
     */
    public static class SingletonHolder {
        public static final MoPushManager manager = new MoPushManager();
    }

    public static MoPushManager getInstance() {
        return SingletonHolder.manager;
    }

    /**
     * Keyed by assist push type code; the map is synchronized for single calls, and the code that
     * walks or changes entries also holds the manager lock.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Integer, AssistPushCache> assistCacheMap =
            Collections.synchronizedMap(new HashMap<Integer, AssistPushCache>());

    /**
     * Per assist type state: the self token to pair with, the assist token, and the last pair
     * sent, used to send each pair once.
     */
    public class AssistPushCache {
        //自通道推送token缓存
        public String selfToken;
        public String lastSelfToken;
        //三方推送token缓存
        public String assistThirdToken;
        //三方推送token缓存
        public String lastAssistThirdToken;
    }

    /**
     * Logs and returns true when no self token is held; unAlias, setAlias and unRegister use it to
     * return early without server calls.
     */
    private boolean invalidSelfToken() {
        if (TextUtils.isEmpty(selfToken)) {
            MDLog.e("MoPush-ThirdNotify", "请注册自通道token");
            return true;
        }
        return false;
    }


    /**
     * 初始化SDK
     */
    public void initWhenAPPNotInited(Context context, String appId, String deviceId) {
        // Runs only the base setup, without the deviceId check and without the main process wiring
        // or tick receivers.
        initSDK(context, appId, deviceId);
    }

    /**
     * 初始化SDK，主进程中同时初始化三方推送
     */
    public void init(final Application application, final String appId, String deviceId,
                     final PushMessageReceiver commandCallback) {
        // Fails fast on a null or empty deviceId, before any setup runs.
        if (TextUtils.isEmpty(deviceId)) {
            throw new RuntimeException("deviceId 不能为空");
        }
        // Returns at once if an earlier call already set up the SDK, but the rest of this method
        // still runs on every call.
        initSDK(application, appId, deviceId);
        // Set after initSDK, so a non-null receiver replaces the current one on every init call
        // even when initSDK returned early.
        if (commandCallback != null) {
            messageReceiver = commandCallback;
        }
        // Main process wiring; the registration below is not guarded, so each init call here adds
        // another lifecycle callback and bridge.
        if (AppContext.isRunningInMainProcess(processName)) {
            //统计前后台
            application.registerActivityLifecycleCallbacks(new ActivityLife());
            // 读取本地缓存的账号和token
            synchronized (this) {
                // Reload the persisted alias and tokens under the manager lock so token callbacks
                // see consistent values.
                mAlias = PushPreferenceUtils.getAlias();
                selfToken = PushPreferenceUtils.getPToken();
                thirdToken = PushPreferenceUtils.getThirdToken();
            }
            // Routes third-party statistics text into the SDK's own event log.
            ThirdPartyEventReporter.setReporter(new IStatisticReporter() {
                @Override
                public void log(String content) {
                    PushEventStatistic.logPushEventInfo(content);
                }
            });
            // Next, ThirdPushManager gets the bridge below and one flag per vendor, each true only
            // when the current messageReceiver reports it open and supportVendorPush is true, plus
            // the assistPushType array.
            ThirdPartyEventReporter.setAppId(appId);
            // 初始化厂商推送Api
            ThirdPushManager.getInstance().init(application, new PushBridge() {
                @Override
                public void onPushClicked(Context context, String content) {
                    MDLog.e("MoPush-ThirdNotify", "三方Push通知栏被点击 " + content);
                    if (commandCallback != null) {
                        commandCallback.onThirdPushClicked(context, content);
                    }
                }

                @Override
                public void onPushRegisterResult(int type, int result, String thirdToken) {
                    MoPushManager.this.thirdToken = thirdToken;
                    MDLog.e("MoPush-ThirdNotify", "code:%d  token: %s", result, thirdToken);
                    if (commandCallback != null) {
                        commandCallback.onThirdPushRegisterResult(type, result, thirdToken);
                    }
                    setThirdTokenToServer();
                }

                @Override
                public void onUnRegisterResult(int type, int result) {
                    MDLog.e("MoPush-ThirdNotify", "code:%d  token: %s", result, thirdToken);
                }

                @Override
                public String getRegisteredToken(String reg) {
                    return thirdToken;
                }

                @Override
                public String getRegisteredToken() {
                    return thirdToken;
                }

                @Override
                public void onReceivePassThroughMessage(int type, String msg) {
                    if (msg == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        MoMessage message = new MoMessage();
                        message.id = jsonObject.optString("id");
                        message.toPkg = AppContext.getPackageName();
                        message.time = jsonObject.optLong("time");
                        message.type = jsonObject.optInt("type");
                        message.text = jsonObject.optString("text");

                        MDLog.i("MOMOIM_PUSH", "onReceivePassThroughMessage [%d] <--:%s", type,
                                message.toString());
                        DataProcessor.onMsgArrivedInner(message);
                    } catch (JSONException e) {
                        MDLog.printErrStackTrace("MoPush-Notify", e);
                    }
                }

                @Override
                public void onReceiveAssistThirdToken(int type, String thirdToken) {
                    MDLog.e("MoPush-ThirdNotify", "onReceiveAssistThirdToken assistTokenType:%d  token: %s",
                            type, thirdToken);
                    synchronized (MoPushManager.this) {
                        AssistPushCache cache = assistCacheMap.get(type);
                        if (cache == null) {
                            cache = new AssistPushCache();
                            assistCacheMap.put(type, cache);
                        }
                        cache.selfToken = selfToken;
                        cache.assistThirdToken = thirdToken;
                        setAssistThirdTokenToServer(type, cache);
                    }
                }

                @Override
                public void onReceiveAssistThirdMsg(int type, String msgContent) {
                    MDLog.i("MOMOIM_PUSH", "onReceiveAssistThirdMsg [%d] <--:%s", type,
                            msgContent);

                    // Label used only in error reports; codes 100, 102 and 103 get a name, others
                    // report as "unknown".
                    String tx = "unknown";
                    if (type == 102) {
                        tx = "ali";
                    } else if (type == 100) {
                        tx = "getui";
                    } else if (type == 103) {
                        tx = "xmsilent";
                    }
                    // Error reports carry a stage code: 2 for empty content, 3 for a decrypt
                    // failure, 4 for a parse failure.
                    if (TextUtils.isEmpty(msgContent)) {
                        ThirdPartyEventReporter.logThirdMsgError(tx, 2);
                        return;
                    }
                    String dencryMsgContent = null;
                    try {
                        // noinspection ConstantConditions
                        dencryMsgContent = ENCUtils.getInstance().decryptV2(msgContent, "YOUR_ENC_KEY_HERE");
                    } catch (Throwable e) {
                        MDLog.printErrStackTrace("MOMOIM_PUSH", e);
                        ThirdPartyEventReporter.logThirdMsgError(tx, 3);
                        return;
                    }
                    MDLog.i("MOMOIM_PUSH", "onReceiveAssistThirdMsg [%d] <--:%s", type,
                            dencryMsgContent);
                    MoNotify moNotify = null;
                    // Fills a missing target package and a zero time so later statistics and
                    // display have values.
                    try {
                        moNotify = MoNotify.fromJson(dencryMsgContent);
                        if (TextUtils.isEmpty(moNotify.toPkg)) {
                            moNotify.toPkg = AppContext.getPackageName();
                        }
                        if (moNotify.time == 0) {
                            moNotify.time = System.currentTimeMillis();
                        }
                    } catch (Throwable e) {
                        MDLog.printErrStackTrace("MOMOIM_PUSH", e);
                    }
                    if (moNotify == null) {
                        ThirdPartyEventReporter.logThirdMsgError(tx, 4);
                        return;
                    }
                    String pushSource = DataProcessor.getPushSource(moNotify);
                    // Matching alias logs an arrival event (type 1); for example, with mAlias "u1"
                    // and data "to" of "u1", the receiver is offered the notification.
                    if (moNotify.data != null && TextUtils.equals(mAlias, moNotify.data.get("to"))) {
                        PushEventStatistic.logPushEventInfo(new EventLogBody.Builder()
                                .pushSource(pushSource)
                                .time(moNotify.time)
                                .data(moNotify.data)
                                .type(1)
                                .uploadType(moNotify.logType)
                                .build());
                        // If the host receiver returns false, DataProcessor shows it; otherwise a
                        // type 4 event with reason 7 records that the host took over.
                        if (!messageReceiver.onNotificationShow(moNotify)) {
                            // 应用层没有处理,走之前的逻辑
                            DataProcessor.onPushArrivedInner(moNotify);
                        } else {
                            PushEventStatistic.logPushEventInfo
                                    (new EventLogBody.Builder().pushSource(pushSource)
                                            .time(moNotify.time).data(moNotify.data)
                                            .uploadType(moNotify.logType)
                                            .type(4)
                                            .reason(7).build());
                        }
                    } else {
                        // Alias mismatch or no data: nothing is shown and a type 4 event with
                        // reason 100 records the current alias.
                        PushEventStatistic.logPushEventInfo
                                (new EventLogBody.Builder().pushSource(pushSource)
                                        .alias(mAlias)
                                        .time(moNotify.time)
                                        .data(moNotify.data)
                                        .uploadType(moNotify.logType)
                                        .type(4)
                                        .reason(100).build());
                    }
                }

            }, messageReceiver.isMiPushOpen() && supportVendorPush,
                    messageReceiver.isHuaweiPushOpen() && supportVendorPush,
                    messageReceiver.isOppoPushOpen() && supportVendorPush,
                    messageReceiver.isVivoPushOpen() && supportVendorPush,
                    messageReceiver.isMeizuPushOpen() && supportVendorPush,
                    messageReceiver.isHonorPushOpen() && supportVendorPush, assistPushType);
            //网络监听
            NetUtil.registerNetChangeReceiver(new NetUtil.NetChangeReceiver() {
                @Override
                public void onNetworkChanged() {
                    MoPushApi.checkUnSendData();
                }
            });
            // Start the channel whenever a token is cached, even when no alias is stored.
            if (!TextUtils.isEmpty(selfToken)) {
                // 启动同步通道
                // 只要有token，即使帐号为空也应该同步
                ChannelBridge.start(this.selfToken, mAlias);
            }
        }

        // Push process only: broadcast receivers let the main process switch periodic tick logging
        // on and off.
        if (isPushProcess()) {
            // Null checks keep one receiver of each kind registered across repeated init calls.
            if (startTickReceiver == null) {
                startTickReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        MDLog.i("MoPush-API", "onReceive tick start");
                        startTick();
                    }
                };
                // Action is the package name plus ".process.START_TICK_LOG"; the stop action below
                // uses ".STOP_TICK_LOG".
                application.registerReceiver(startTickReceiver, new IntentFilter(AppContext.getPackageName() + ".process" +
                        ".START_TICK_LOG"));
            }
            if (stopTickReceiver == null) {
                stopTickReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        MDLog.i("MoPush-API", "onReceive tick stop");
                        synchronized (MoPushManager.this) {
                            ticking = false;
                        }
                    }
                };
                application.registerReceiver(stopTickReceiver, new IntentFilter(AppContext.getPackageName() + ".process" +
                        ".STOP_TICK_LOG"));
            }
        }
        // startTick does nothing outside push processes, so this flag only matters there.
        if (useProcessLog) startTick();
    }

    /**
     * Synchronized with the isInited flag so concurrent or repeated calls do the setup once.
     */
    private synchronized void initSDK(Context context, String appId, String deviceId) {
        if (isInited) {
            //防止外部多次调用,此处判读是否被初始化过。
            return;
        }
        DnsManager.init(context, new DnsCallback());
        if (!TextUtils.isEmpty(deviceId)) {
            // The pattern is the literal ":+" followed by the package name, e.g.
            // "abc123:+com.example.app" gives "abc123" when the package is com.example.app.
            outDeviceId = deviceId.replaceAll(":\\+" + AppContext.getPackageName(), "");
        }
        MDLog.i("MoPush-", "initSDK appId:" + appId + " deviceId:" + deviceId);
        //这里不传入进程名
        AppContext.init(context.getApplicationContext());
        NetUtil.init(context.getApplicationContext());
        processName = EnvCheck.getProcessName(AppContext.getContext());
        PushEventStatistic.init(context, processName);
        PushEventStatistic.appId = appId;
        PushEventStatistic.pid = android.os.Process.myPid();
        PushEventStatistic.pname = processName;
        PushEventStatistic.vendor = DeviceUtils.getManufacturer();
        PushPreferenceUtils.initConfig(context);

        // Make sure the files directory exists before IDUtils is pointed at its message id cache
        // file there.
        File file = context.getFilesDir();
        if (!file.exists()) {
            file.mkdirs();
        }

        IDUtils.init(file.getAbsolutePath() + "/" + "mmpush_msgid_cache.dat");

        APP_ID = appId;
        // Set last, so an exception earlier leaves the flag false and a later call retries the
        // whole setup.
        isInited = true;
    }

    private boolean checkPermission() {
        // True only when both the storage write and phone state permissions are granted.
        return AppContext.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
                && AppContext.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager
                .PERMISSION_GRANTED;
    }

    /**
     * Maps ThirdPushManager.getPushSdk codes 1, 3, 4, 5, 6 and 10 to the vendor label sent to the
     * server; any other code gives null, which stops the vendor token sync.
     */
    private String pushType() {
        String pushType = null;
        int type = ThirdPushManager.getPushSdk();

        if (type == 1) {
            pushType = "Xiaomi";
        } else if (type == 3) {
            pushType = "Huawei";
        } else if (type == 5) {
            pushType = "Vivo";
        } else if (type == 4) {
            pushType = "Oppo";
        } else if (type == 6) {
            pushType = "MEIZU";
        } else if (type == 10) {
            pushType = "Honor";
        }
        return pushType;
    }

    /**
     * Label for each assist type code 100 to 103; unknown codes give null and stop the assist
     * sync.
     */
    private String assistPushType(int thirdPushType) {
        String pushType = null;
        switch (thirdPushType) {
            case 102:
                pushType = "ali";
                break;
            case 103:
                pushType = "XM_SILENT";
                break;
            case 100:
                pushType = "getui";
                break;
            case 101:
                pushType = "jiguang";
                break;
            default:
                break;
        }
        return pushType;
    }

    /**
     * Sends the vendor token only when both tokens exist, the pair differs from the last sent and
     * the vendor label is known.
     */
    private synchronized void setThirdTokenToServer() {
        if (TextUtils.isEmpty(selfToken)) {
            MDLog.e("MoPush-ThirdNotify", "自通道token还未注册成功");
            return;
        }
        if (TextUtils.isEmpty(thirdToken)) {
            MDLog.e("MoPush-ThirdNotify", "三方Push还未注册成功，或不支持");
            return;
        }
        // Pair was already sent; for example, a second register result with the same vendor token
        // and the same self token returns here.
        if (TextUtils.equals(lastSelfToken, selfToken) && TextUtils.equals(lastThirdToken, thirdToken)) {
            //  表示已注册过
            return;
        }
        String pushType = pushType();
        if (TextUtils.isEmpty(pushType)) {
            MDLog.e("MoPush-ThirdNotify", "pushType invalid");
            return;
        }
        // Recorded before the request, so a pair is not sent again even if that request fails;
        // onCommand persists the vendor token only on success.
        lastSelfToken = selfToken;
        lastThirdToken = thirdToken;
        //通知服务端已注册成功
        MoPushApi.regVendor(selfToken, APP_ID, pushType, thirdToken);
    }

    /**
     * Same gating as setThirdTokenToServer, using the per type cache; the request itself passes
     * the manager's current selfToken field.
     */
    private synchronized void setAssistThirdTokenToServer(int assistTokenType, AssistPushCache assistCache) {
        if (TextUtils.isEmpty(assistCache.selfToken)) {
            MDLog.e("MoPush-ThirdNotify", "[%d]自通道token还未注册成功", assistTokenType);
            return;
        }
        if (TextUtils.isEmpty(assistCache.assistThirdToken)) {
            MDLog.e("MoPush-ThirdNotify", "[%d]三方辅助Push还未注册成功，或不支持", assistTokenType);
            return;
        }
        // Both the self token and the assist token must match the last pair sent to count as
        // already registered.
        if (TextUtils.equals(assistCache.lastSelfToken, assistCache.selfToken)
                && TextUtils.equals(assistCache.lastAssistThirdToken, assistCache.assistThirdToken)) {
            MDLog.e("MoPush-ThirdNotify", "[%d]三方辅助Push已注册过，忽略", assistTokenType);
            //  表示已注册过
            return;
        }
        String assistThirdTypeStr = assistPushType(assistTokenType);
        if (TextUtils.isEmpty(assistThirdTypeStr)) {
            MDLog.e("MoPush-ThirdNotify", "[%d]assistThirdType invalid");
            return;
        }
        // Last pair is stored before the request, like the vendor path.
        assistCache.lastSelfToken = assistCache.selfToken;
        assistCache.lastAssistThirdToken = assistCache.assistThirdToken;
        //通知服务端已注册成功
        MoPushApi.regVendor(selfToken, APP_ID, assistThirdTypeStr, assistCache.assistThirdToken);
    }

    /**
     * 发送取消注册消息,里面包含云端注销信息
     */
    public void unRegister(final String momoid) {
        // Logout is sent first with the current token; local cleanup then runs on a worker thread,
        // so the tokens and alias stay set until it finishes.
        if (invalidSelfToken()) {
            return;
        }
        MoPushApi.logout(selfToken, APP_ID);
        //删除本地存储的push账号和token
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Releases the channel, stops sync for this token and unregisters vendor push
                // before clearing the stored preferences and in-memory fields.
                ChannelManager.getInstance().release(ChannelBridge.getDeviceId());
                ChannelBridge.stopSync(selfToken);
                ThirdPushManager.getInstance().unregister(momoid);
                PushPreferenceUtils.clearAll();
                selfToken = null;
                mAlias = null;
                thirdToken = null;
            }
        });
    }

    /**
     * Forwards the loader to PushClient.
     */
    public void setLibraryLoader(PushClient.LibraryLoader loader) {
        PushClient.setLibraryLoader(loader);
    }

    public void register() {
        registerWithAlias(null, null);
    }

    public void registerWithAlias(String alias) {
        registerWithAlias(alias, null);
    }

    /**
     * A null or empty alias leaves mAlias unchanged but is still passed as is to the register
     * request.
     */
    public void registerWithAlias(String alias, String extra) {
        if (AppContext.getContext() == null) {
            throw new RuntimeException("please call com.talvetra.push.MoPushManager#init first");
        }
        if (!TextUtils.isEmpty(alias)) {
            mAlias = alias;
        }
        // The channel device id is persisted before registering, and vendor registration starts
        // right after the request is queued.
        String deviceId = ChannelBridge.getDeviceId();
        PushPreferenceUtils.saveDeviceId(deviceId);

        MoPushApi.register(deviceId, APP_ID, alias, extra);
        // 注册三方推送
        ThirdPushManager.getInstance().register();
    }

    public void unAlias(String alias) {
        unAlias(alias, null);
    }

    /**
     * Removes the persisted alias before the server request; mAlias in memory is not cleared here.
     */
    public void unAlias(String alias, String extra) {
        if (invalidSelfToken()) {
            return;
        }
        //删除本地存储的push账号
        PushPreferenceUtils.removeAlias();
        MoPushApi.unAlias(selfToken, APP_ID, alias, extra);
    }

    public void setAlias(String alias) {
        setAlias(alias, null);
    }

    public void setAlias(String alias, String extra) {
        // Token check comes first, so without a self token this returns before the context check
        // can throw.
        if (invalidSelfToken()) {
            return;
        }
        if (AppContext.getContext() == null) {
            throw new RuntimeException("please call com.talvetra.push.MoPushManager#init first");
        }
        // Set in memory only; onCommand persists it when the TYPE_ALIAS result code is 0.
        mAlias = alias;
        MoPushApi.alias(selfToken, APP_ID, alias, extra);
    }

    /**
     * 自通道token注册结果回调
     */
    public synchronized void onSelfTokenRegistered(int result, String socketToken, String msg, String alias) {
        // Stored even on failure, so a failed result can replace a valid token in memory while
        // persistence is skipped.
        selfToken = socketToken;
        // Result 0 persists the token and a non-empty alias; other results still reach the
        // receiver and the channel start.
        if (result == 0) {
            PushPreferenceUtils.saveToken(socketToken);
            if (!TextUtils.isEmpty(alias)) {
                PushPreferenceUtils.saveAlias(alias);
            }
        }
        messageReceiver.onToken(result, socketToken, msg);
        // Restart the channel with the new token, then retry the vendor sync and each cached
        // assist sync, all paired with the new self token.
        ChannelBridge.start(this.selfToken, mAlias);
        //通知服务端厂商token
        setThirdTokenToServer();
        for (Map.Entry<Integer, AssistPushCache> entry : assistCacheMap.entrySet()) {
            entry.getValue().selfToken = selfToken;
            setAssistThirdTokenToServer(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Created once by startTick and scheduled once; later start and stop calls only flip ticking.
     */
    public Runnable tickRunnable;
    public volatile boolean ticking = false;

    /**
     * Set once in the push process by init and never unregistered in this class.
     */
    public BroadcastReceiver startTickReceiver = null;
    public BroadcastReceiver stopTickReceiver = null;

    /**
     * Push process when the name ends in ":push", ":pushservice", ":pushcore" or "channel"; false
     * while processName is null.
     */
    public boolean isPushProcess() {
        return this.processName != null && this.processName.endsWith(":push") || this.processName != null &&
                this.processName.endsWith(":pushservice") || this.processName != null && this.processName.endsWith
                (":pushcore") || this.processName != null && this.processName.endsWith("channel");
    }

    /**
     * Sets ticking and, on the first call, creates and schedules the periodic runnable; later
     * calls after a stop only set ticking again, which resumes ticks on the existing schedule.
     */
    public synchronized void startTick() {
        if (isPushProcess()) {
            if (ticking) {
                return;
            }
            ticking = true;
            if (tickRunnable == null) {
                tickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The schedule keeps running after a stop broadcast; this check turns each
                        // run into a no-op while ticking is false.
                        if (ticking) {
                            PushEventStatistic.tick();
                        }
                    }
                };
                try {
                    PushEventStatistic.deviceId = outDeviceId;
                } catch (Exception e) {
                }
                // Scheduled through ThreadUtils.schedulePeriod with the values 5 and 20 in
                // seconds.
                ThreadUtils.schedulePeriod(tickRunnable, 5, 20, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * @param intent 被点击时的intent
     */
    public void logPushClick(Intent intent) {
        // Push type may arrive as an int or as a numeric string extra; a non-numeric string leaves
        // it at -1.
        int pushType = intent.getIntExtra(KEY_PUSH_TYPE, -1);
        if (pushType == -1) {
            try {
                String sPushType = intent.getStringExtra(KEY_PUSH_TYPE);
                if (!TextUtils.isEmpty(sPushType)) {
                    pushType = Integer.parseInt(sPushType);// 修复数值类型
                }
            } catch (Exception e) {
            }
        }

        // Only these type codes are logged; any other value, including -1, logs nothing.
        if (pushType == 1 ||
                pushType == 2 ||
                pushType == 3 ||
                pushType == 4 ||
                pushType == 6 ||
                pushType == 7 ||
                pushType == 10
        ) {

            String extra = intent.getStringExtra("_ext");

            int uploadType = 0;
            try {
                // ins_log from the "_ext" JSON, default "0"; a missing or malformed extra, or a
                // non-numeric value, leaves uploadType at 0.
                uploadType = Integer.parseInt(new JSONObject(extra).optString("ins_log", "0"));
            } catch (Exception e) {
                MDLog.printErrStackTrace("MoPush-STATISTIC", e);
            }

            String pushFrom = DataProcessor.getPushSource(pushType);
            long now = System.currentTimeMillis();
            PushEventStatistic.logPushEventInfo(new EventLogBody.Builder()
                    .pushSource(pushFrom)
                    .type(3)
                    .uploadType(uploadType)
                    .time(now)
                    .data(extra)
                    .build());
            // A click while the app is in the background logs a second event, type 5, with the
            // same time and data.
            if (!isForeGround) {
                PushEventStatistic.logPushEventInfo(new EventLogBody.Builder()
                        .pushSource(pushFrom)
                        .type(5)
                        .uploadType(uploadType)
                        .time(now)
                        .data(extra)
                        .build());
            }
        }
    }

    public void onCommand(int command, int resultCode, String result) {
        // On success, saves the in-memory value for alias and vendor registration; every result is
        // then forwarded to the receiver.
        if (resultCode == 0) {
            if (command == TYPE_ALIAS) {
                PushPreferenceUtils.saveAlias(mAlias);
            } else if (command == TYPE_REGVENDOR) {
                PushPreferenceUtils.saveThirdToken(thirdToken);
            }
        }
        messageReceiver.onCommand(command, resultCode, result);
    }

    /**
     * 是否处于前台
     */
    public boolean isForeGround() {
        return isForeGround;
    }

    public static boolean isInit() {
        return isInited;
    }

    /**
     * Counts started activities to track foreground state; the notification click activity is
     * excluded so it does not change the count.
     */
    public final class ActivityLife implements Application.ActivityLifecycleCallbacks {
        private ActivityLife() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity != null) {
                if (EXCLUDE_ACTIVITY.equals(activity.getClass().getName())) {
                    //排除推送activity栈
                    return;
                }
            }
            // Counter goes up per start and down per stop; for example, two starts then one stop
            // leave 1, so the app stays in the foreground.
            mCount++;
            // Only the transition from 0 to 1 marks the app as foreground.
            if (mCount == 1) {
                isForeGround = true;
                // Later returns from the background restart the channel; the first one only clears
                // the flag, since init already started it.
                if (!isFirstForeGround) {
                    // 从后台进来时启动同步通道
                    // 只要有token，即使帐号为空也应该同步
                    ChannelBridge.start(selfToken, mAlias);
                } else {
                    isFirstForeGround = false;
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null) {
                if (EXCLUDE_ACTIVITY.equals(activity.getClass().getName())) {
                    //排除推送activity栈
                    return;
                }
            }
            mCount--;
            // Background begins only when the last counted activity stops.
            if (mCount == 0) {
                isForeGround = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
