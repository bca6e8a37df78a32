/*
 * Holds the current user's session id, user id and profile values as static accessors over several
 * stores. getSessionId and getUserId check an in-memory cache first, then DataStore, then
 * AppPrefs, then a legacy MMKV key that is read only until the kv migration finishes. A recovered
 * value is written back to the stores and cached. logout clears identity, IM, database, caches and
 * many modules' static state, then launches a coroutine that refreshes the feed and widgets.
 */
package app.login;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.AppPrefs;
import app.common.coroutine.AppDispatchers;
import app.camera.action.CameraViewModel2;
import app.camera.action.DoodleDefaults;
import app.camera.prop.PropManager;
import app.camera.prop.PropsAdditionHelper;
import app.config.ConfigManager;
import app.db.DaoHelper;
import app.db.DaoSession;
import app.dialog.queue.DialogDispatcher;
import app.feed2.FeedPresenter;
import app.feed2.InteractionModel;
import app.hotfix.core.ExtraInfo;
import app.im.IMLoginManager;
import app.live.LiveHelper;
import app.publish.PublishManager;
import app.session.SessionListManager;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;
import app.user.cache.UserCache;
import app.util2.CommonKt;
import app.util2.PhotoWidgetUpdater;
import app.util2.Prefs;
import app.util2.RiskReporter;
import app.widget.WidgetRefreshManager;

import com.galravan.photon.im.PhotonIMClient;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.google.gson.reflect.TypeToken;
import com.pelrotia.tietie.AppApplication;
import com.pelrotia.tietie.config.handler_v2.GuideVideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

public final class UserKt {
    /**
     * An empty string means "not cached", so while no session exists every getSessionId call reads
     * the stores again.
     */
    public static String sessionIdCache = "";
    public static String userIdCache = "";

    public static final int getFriendCount(int defaultValue) {
        return DataStoreStorageKt.getIntIfAvailable("user_friend_count", defaultValue);
    }

    /**
     * Only bit 1 of mask matters: getFriendCountDefault(5, 1) reads with default 0, while
     * getFriendCountDefault(5, 0) reads with default 5.
     */
    public static int getFriendCountDefault(int defaultValue, int mask) {
        return getFriendCount((mask & 1) != 0 ? 0 : defaultValue);
    }

    /**
     * Lookup order is cache, DataStore, AppPrefs, then legacy MMKV. The result is cached even when
     * it is empty.
     */
    public static final String getSessionId() {
        if (sessionIdCache.length() > 0) {
            return sessionIdCache;
        }
        String session = DataStoreStorageKt.getString("tie_session_sksbws", "");
        if (session == null || session.length() == 0) {
            session = AppPrefs.getString("tie_session_sksbws", "");
            if ((session == null || session.length() == 0) && !AppPrefs.getBoolean("kv_update_finish", false) && KvFacade.initialized) {
                // fall back to the value stored before the kv migration (only where MMKV is set up)
                session = CommonKt.defaultMmkv(MMKV.MULTI_PROCESS_MODE, null).getString("session_id", "");
            }
            // Writing a recovered value back through setSessionId copies it into both stores, so
            // the next cold start finds it in DataStore.
            if (session != null && session.length() > 0) {
                setSessionId(session);
            }
        }
        sessionIdCache = session;
        return session;
    }

    /**
     * The A/B bucket the server placed this user in; 0 (none) keeps the clipboard permission dialog.
     */
    public static int getExperimentBucket() {
        return DataStoreStorageKt.getInt("experiment_bucket", 0);
    }

    public static final String getUserAvatar() {
        return DataStoreStorageKt.getString("user_avatar", "");
    }

    /**
     * Same lookup chain as getSessionId, with the legacy MMKV key "user_id".
     */
    public static final String getUserId() {
        if (userIdCache.length() > 0) {
            return userIdCache;
        }
        String uid = DataStoreStorageKt.getString("tie_user_id_fsiwe", "");
        if (uid == null || uid.length() == 0) {
            uid = AppPrefs.getString("tie_user_id_fsiwe", "");
            if ((uid == null || uid.length() == 0) && !AppPrefs.getBoolean("kv_update_finish", false) && KvFacade.initialized) {
                uid = CommonKt.defaultMmkv(MMKV.MULTI_PROCESS_MODE, null).getString("user_id", "");
            }
            if (uid != null && uid.length() > 0) {
                setUserId(uid);
            }
        }
        userIdCache = uid;
        return uid;
    }

    public static final String getUserName() {
        return DataStoreStorageKt.getString("user_name", "");
    }

    /**
     * Bit 1 of mask replaces defaultValue with "", so getSchoolId("x", 1) falls back to "" rather
     * than "x".
     */
    public static String getSchoolId(String defaultValue, int mask) {
        if ((mask & 1) != 0) {
            defaultValue = "";
        }
        return CommonKt.stringOr(DataStoreStorageKt.getStringIfAvailable("user_school_id", defaultValue), defaultValue);
    }

    /**
     * The inline JSON is only the fallback when nothing is stored. Any exception while reading or
     * parsing yields a new empty list.
     */
    public static final List<GuideVideoModel> getGuideVideos() {
        try {
            String json = CommonKt.stringOrDefault(DataStoreStorageKt.getString("widget_video_guide_list", "{\"vivo\":[{\"title\":\"OriginOS系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/OriginOS_1.mp4\",\"proWidget\":true},{\"title\":\"FuntouchOS系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/FuntouchOS_2.mp4\",\"proWidget\":false}],\"xiaomi\":[{\"title\":\"Miui13系统机型安装方法一\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/miui13_1.mp4\",\"proWidget\":true},{\"title\":\"Miui13系统机型安装方法二\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/miui13_2.mp4\",\"proWidget\":true},{\"title\":\"Miui13系统机型安装方法三\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/miui13_3.mp4\",\"proWidget\":true},{\"title\":\"Miui12及以下系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/below_miui_13_4.mp4\",\"proWidget\":false}],\"oppo\":[{\"title\":\"ColorOS V12系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/ColorOSV12_1.mp4\",\"proWidget\":false},{\"title\":\"ColorOS V11系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/ColorOSV11_2.mp4\",\"proWidget\":false},{\"title\":\"ColorOS V5及以下系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/ColorOSV5_3.mp4\",\"proWidget\":false}],\"huawei\":[{\"title\":\"HarmonyOS3.0系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/HarmonyO3.0_1.mp4\",\"proWidget\":false},{\"title\":\"HarmonyOS2.0系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/HarmonyO2.0_2.mp4\",\"proWidget\":false},{\"title\":\"EMUI系统机型\",\"video\":\"https://cdn.example/s1/u/ehbehgfg/EMUI10_3.mp4\",\"proWidget\":false}],\"general\":[{\"video\":\"https://cdn.example/s1/u/ehbehgfg/general_v2_1.mp4\",\"proWidget\":false}],\"realme\":[{\"video\":\"https://cdn.example/s1/u/ehbehgfg/Realme_1.mp4\",\"proWidget\":false}]}"), "");
            Object videos = new Gson().fromJson(json, new TypeToken<List<? extends GuideVideoModel>>() {
            }.getType());
            return (List) videos;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Returns true whenever the logout flag is set in either store; otherwise it returns true only
     * when a session id exists.
     */
    public static final boolean isSessionValid() {
        if (DataStoreStorageKt.getBoolean("logout", false)) {
            return true;
        }
        if (!AppPrefs.getBoolean("logout", false)) {
            return !TextUtils.isEmpty(getSessionId());
        }
        return true;
    }

    /**
     * Also drives SessionKeys.isEnabled, so per-user storage turns on and off with the session.
     */
    public static final boolean hasSession() {
        return !TextUtils.isEmpty(getSessionId());
    }

    /**
     * Tears down everything tied to the signed-in user. IM state and profile keys are cleared
     * first, then the ids in every store, then the session list manager and database, then caches
     * and module state. A coroutine is launched to refresh the feed and widgets.
     */
    public static final void logout() {
        RiskReporter.INSTANCE.reportRisk("logout");
        IMLoginManager.loggedIn = false;
        DataStoreStorageKt.put("tietie_im_token", "");
        PhotonIMClient.getInstance().logout();
        PhotonIMClient.getInstance().detachUserId();
        KvFacade.putGlobal("user_name", "");
        KvFacade.putGlobal("user_avatar", "");
        DataStoreStorageKt.put("user_school_name", "");
        DataStoreStorageKt.put("user_school_id", "");
        // Read before the id is cleared, so the signed-in user's session list manager is found below.
        String userId = getUserId();
        setSessionId("");
        setUserId("");
        if (KvFacade.initialized) {
            CommonKt.defaultMmkv(MMKV.MULTI_PROCESS_MODE, null).encode("session_id", "");
            CommonKt.defaultMmkv(MMKV.MULTI_PROCESS_MODE, null).encode("user_id", "");
        }
        SessionListManager.Companion companion = SessionListManager.companion;
        // The manager is marked with state 3 and its job cancelled while both locks are held, then
        // it is removed from the instance map, so no other thread can pick it up midway.
        synchronized (companion) {
            if (userId != null) {
                SessionListManager manager = SessionListManager.instances.get(userId);
                if (manager != null) {
                    synchronized (manager) {
                        SessionListManager.state.set(3);
                        manager.job.cancel(new CancellationException("cancel by reset"));
                    }
                }
                SessionListManager.instances.remove(userId);
            }
        }
        try {
            DaoSession daoSession = DaoHelper.session;
            if (daoSession != null) {
                // The database handle is taken before DaoHelper.session is nulled. Identity scopes
                // are cleared and the shared session dropped before closing, so later callers do
                // not reuse a closed session. Any failure is swallowed.
                Database database = daoSession.getDatabase();
                daoSession.friendIdentityScope.clearIdentityScope();
                daoSession.groupIdentityScope.clearIdentityScope();
                DaoHelper.session = null;
                database.close();
            }
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        UserCache.INSTANCE.getCurrentStore().clear();
        KvFacade.putGlobal("widget_cur_show_url", "");
        KvFacade.removeGlobal("widget_cur_show_avatar_url");
        KvFacade.removeGlobal("widget_cur_feed_type");
        // Uses a fresh scope on the app dispatcher, so the refresh is not tied to the caller's
        // lifetime and runs after logout returns.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(AppDispatchers.getDispatcher()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutSessionTask(null));
        Prefs.isInitialized = false;
        Prefs.isFirstLaunch = false;
        // Resets the shared counter object in place rather than replacing it, so holders of this
        // reference see the zeroed values.
        InteractionModel interactionModel = Prefs.placeholderRange;
        interactionModel.num = 0;
        interactionModel.timesec = 0L;
        PhotoWidgetUpdater photoWidgetUpdater = PhotoWidgetUpdater.instance;
        if (EventBus.getDefault().isRegistered(photoWidgetUpdater)) {
            EventBus.getDefault().unregister(photoWidgetUpdater);
        }
        KvFacade.putGlobal("latest_feed_id", "");
        AppApplication.isInitialized = false;
        PublishManager.Companion.getInstance().clearAll();
        JobKt.cancel(ConfigManager.job, (CancellationException) null);
        LiveHelper.liveFeedModel = null;
        CountDownTimer timer = LiveHelper.timer;
        if (timer != null) {
            timer.cancel();
        }
        LiveHelper.timer = null;
        LiveHelper.remainingMillis = 0L;
        PropManager.loading = false;
        PropManager.retryCount = 0;
        PropManager.listeners.clear();
        PropManager.propData = null;
        PropManager.petPropData = null;
        PropManager.recommendPropData = null;
        UserHelper userHelper = UserHelper.INSTANCE;
        EventBus.getDefault().unregister(userHelper);
        Prefs.isReady = false;
        Prefs.isUploading = false;
        DialogDispatcher.priorityQueue.queue.items.clear();
        CameraViewModel2.coldStartFlag = 1;
        DoodleDefaults.DEFAULT_VALUE = 1;
        synchronized (PropsAdditionHelper.INSTANCE) {
            PropsAdditionHelper.additionData = null;
            PropsAdditionHelper.downloadingUrls.clear();
            PropsAdditionHelper.listeners.clear();
        }
    }

    /**
     * Logging out also turns hotfixes off. The flag is written to both KvFacade and AppPrefs,
     * which are the two stores isSessionValid checks.
     */
    public static final void setLogout(boolean loggedOut) {
        if (loggedOut) {
            ExtraInfo.hotfixEnabled = false;
        }
        KvFacade.putGlobal("logout", loggedOut);
        AppPrefs.putBoolean("logout", loggedOut);
    }

    /**
     * Updates both stores, then the cache, so an empty string clears all three. Skipping the cache
     * would let getSessionId keep returning the old id; setting it before the stores would let a
     * getSessionId on another thread read the old id back from them and cache it again.
     */
    public static final void setSessionId(String sessionId) {
        KvFacade.putGlobal("tie_session_sksbws", sessionId);
        AppPrefs.putString("tie_session_sksbws", sessionId);
        sessionIdCache = sessionId;
    }

    /**
     * Writes the cache and both stores; an empty string clears the user id everywhere.
     */
    public static final void setUserId(String userId) {
        userIdCache = userId;
        KvFacade.putGlobal("tie_user_id_fsiwe", userId);
        AppPrefs.putString("tie_user_id_fsiwe", userId);
    }

    // Coroutine body launched by logout().
    private static final class LogoutSessionTask extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Arity 2 matches the (scope, continuation) shape of the launched block.
         */
        LogoutSessionTask(Continuation<? super LogoutSessionTask> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            // Each launch builds a new instance and runs its body right away.
            return new LogoutSessionTask((Continuation) completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the value it is resumed with is a failure, before any work is done.
            ResultKt.throwOnFailure(result);
            // Fetches the latest feed with an empty id, then submits a widget refresh; both run on
            // the dispatcher chosen in logout.
            FeedPresenter.PresenterCompanion.getINSTANCE().getLatestFeed("");
            WidgetRefreshManager.submitRefresh(WidgetRefreshManager.Companion.getInstance(), false, 1);
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new LogoutSessionTask((Continuation) completion);
        }
    }
}
