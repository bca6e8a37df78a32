/*
 * Base for activities that react to app-wide signals while a login session exists. onCreate
 * registers the activity with the EventBus and adds foregroundListener to ActivityTracker, and
 * onDestroy undoes both, so subclasses must call through to super in both. Coming to the front
 * posts SearchEvent and TipEvent. As a ParseCodeListener it claims parse results only while
 * resumed, then routes them by type to a group dialog push, a goto URL or a friend-request push. A
 * GiftEvent opens the friend list page when this activity is the started one.
 */
package app.guide;

import android.app.Activity;
import android.os.Bundle;

import app.base.BaseBindingActivity;
import app.common2.AppUtilsKt;
import app.config.FriendUrls;
import app.feed.event.GiftEvent;
import app.feed.event.SearchEvent;
import app.feed.event.TipEvent;
import app.friend.FriendNotifyManager;
import app.friend.ParseCodeHelper.ParseCodeListener;
import app.friend.group.GroupShowDataModel;
import app.lifecycle.ActivityStateListener;
import app.lifecycle.ActivityTracker;
import app.login.UserKt;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.tietie.friend.FriendRequestModel;
import com.pelrotia.tietie.friend.ParseCodeModel;


import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends BaseBindingActivity
        implements ParseCodeListener {

    /**
     * ActivityTracker notifies every registered listener, so comparing the activity with this
     * instance limits the posts to the moment this activity itself comes forward, and only with a
     * session.
     */
    public final ActivityStateListener foregroundListener =
            new ActivityStateListener() {
                @Override
                public void onFront(@NotNull Activity activity) {
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    if (UserKt.hasSession() && Intrinsics.areEqual(activity, BaseActivity.this)) {
                        MDLog.d("testDialog", "onFront new_notify");
                        EventBus.getDefault().post(new SearchEvent());
                        EventBus.getDefault().post(new TipEvent());
                    }
                }

                @Override
                public void onBack() {
                    FriendNotifyManager manager = FriendNotifyManager.INSTANCE;
                }
            };

    /**
     * Gate for parse results: only the instance ActivityTracker reports as resumed answers true,
     * and only with a session, so one result is acted on by one activity.
     */
    @Override
    public boolean shouldHandle() {
        if (!UserKt.hasSession()) {
            return false;
        }
        return Intrinsics.areEqual(
                ActivityTracker.resumedActivity, BaseActivity.this);
    }

    @Override
    public void onParseResult(@org.jetbrains.annotations.Nullable ParseCodeModel data, @org.jetbrains.annotations.Nullable String localData) {
        // Missing data or a screen that is finishing or destroyed ends the call, so no push or
        // navigation starts from a dead activity.
        if (data == null || localData == null || isFinishing() || isDestroyed()) {
            return;
        }
        String type = data.getType();
        if (type != null) {
            // Dispatches on the type's hashCode and confirms each case with equals; an
            // unrecognised type, or one that only shares a hash, does nothing.
            switch (type.hashCode()) {
                case 98629247:
                    if (type.equals("group")) {
                        AppUtilsKt.sendDialogPush(new GroupShowDataModel(localData, data));
                        break;
                    }
                    break;
                case 1184117230:
                    if (type.equals("commonGoto")) {
                        // An empty commonGoto means there is no target, so navigation runs only
                        // for a non-empty URL.
                        if (CommonKt.stringOrDefault(data.getCommonGoto(), null, 1).length() > 0) {
                            String jumpUrl = CommonKt.stringOrDefault(data.getCommonGoto(), null, 1);
                            new GotoRequest.GotoExecutor(jumpUrl, BaseActivity.this).execute();
                        }
                    }
                    break;
                case -902265784:
                    if (type.equals("single")) {
                        AppUtilsKt.sendFriendRequestPush(new FriendRequestModel(localData, data, "other"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ActivityTracker.addListener(foregroundListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both removals mirror onCreate; skipping them would leave the tracker and the bus holding
        // this destroyed activity.
        ActivityTracker.listeners.remove(foregroundListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onShowCodeDialogEvent(@NotNull GiftEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Every live BaseActivity gets the event on the main thread; only the one tracked as
        // started opens the page, so it opens once.
        if (!Intrinsics.areEqual(ActivityTracker.startedActivity, BaseActivity.this)) {
            return;
        }
        // Serialises to {"key_source":"","key_action":"action_from_upgrade_show_code_dialog"},
        // handed to the opened page as its params.
        String params = new Gson().toJson(kotlin.collections.MapsKt.mapOf(
                new Pair<>("key_source", ""),
                new Pair<>("key_action", "action_from_upgrade_show_code_dialog")
        ));
        CommonKt.openLuaPresentLogged(this, FriendUrls.friendListUrl, new java.util.HashMap<>(), 0, 0, 1, params, -1);
    }
}
