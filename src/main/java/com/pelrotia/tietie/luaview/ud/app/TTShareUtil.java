/*
 * Lets Lua share a friend code. shareCode queues a background task that parses the code from JSON
 * and shares it through the chosen channel from the currently resumed activity. It then records an
 * "acquire_code" tracking event and, for the two group channels, runs a click-reporting job until
 * it completes. Every exception inside the task is swallowed, so a failure is never reported back
 * to Lua.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.text.StringUtils2;
import app.friend.FriendRepository;
import app.friend.ShareChannelHelper;
import app.friend.ShareCodeClickJob;
import app.friend.ShareCodeModel;
import app.lifecycle.TopActivityTracker;
import app.util2.EventTracker;
import app.util2.ShareHelper;

import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.friend.ShareCodeResponseV2;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import app.lua.view.thread.BackgroundExecutor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@LuaClass(isSingleton = true, isStatic = true)
public class TTShareUtil {

    @ZenvaNor(@ZenvaNor.Func(params = {
            @ZenvaNor.Type(value = String.class, name = "source"),
            @ZenvaNor.Type(value = String.class, name = "channel"),
            @ZenvaNor.Type(value = String.class, name = "shareCodeString"),
            @ZenvaNor.Type(value = String.class, name = "logmap")
    }))
    public static void shareCode(final String source, final String channel, final String shareCodeString, final String logmap) {
        // Work is queued with BackgroundExecutor, so the Lua call returns before anything is shared and
        // never sees the outcome.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read on the background thread; if no activity is resumed at that moment,
                    // nothing is shared or tracked.
                    AppCompatActivity currentActivity = TopActivityTracker.currentResumedActivity;
                    // Gson returns null for a null or empty string, which also skips sharing and
                    // tracking.
                    ShareCodeResponseV2 response = new Gson().fromJson(shareCodeString, ShareCodeResponseV2.class);
                    if (currentActivity != null && response != null) {
                        ShareHelper.INSTANCE.shareByChannel(new ShareCodeModel(response, channel), currentActivity);
                        // report that a share code was handed out
                        if (StringUtils2.isNotEmpty(source)) {
                            // Tracking needs a non-empty source. logmap is added only when it is
                            // non-null and non-empty, so the map holds two or three entries.
                            HashMap<String, String> trackLog = new HashMap<>();
                            trackLog.put("source", source);
                            trackLog.put("type", ShareChannelHelper.Companion.toSourceName(channel));
                            if (logmap != null && logmap.length() > 0) {
                                trackLog.put("logmap", logmap);
                            }
                            EventTracker.INSTANCE.track("acquire_code", trackLog, true);
                        }
                    }
                    // Runs even when sharing was skipped above. A null channel throws here, and
                    // the catch below swallows it.
                    if (channel.equals("wechatGroup") || channel.equals("qqGroup")) {
                        FriendRepository friendRepository = new FriendRepository();
                        String type = "group";
                        // runBlocking holds this background thread until the ShareCodeClickJob for
                        // type "group" completes.
                        ApiResponse shareClk = (ApiResponse) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ShareCodeClickJob(friendRepository, type).invoke(continuation));
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }
        });
    }

}
