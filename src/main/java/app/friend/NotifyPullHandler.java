/*
 * Stateless singleton that routes a pulled NotifyPullResponse into shared app state. It posts to
 * the bridge event sender, starts NotifyShowJob through FriendNotifyManager.notifyHolder, inserts
 * popups into DialogDispatcher.priorityQueue, and adds notices to FriendNotifyManager.notifyQueue.
 * New-accept notices are handled first, then recommend notices, each independently of the other.
 */
package app.friend;

import app.config.FriendUrls;
import app.dialog.queue.AlertType;
import app.dialog.queue.DialogDispatcher;
import app.dialog.queue.PageType;
import app.dialog.queue.PopupType;
import app.dialog.queue.PriorityDialog;
import app.mls.bridge.BridgeEvent;
import app.util2.CommonKt;
import app.util2.PhotoWidgetUpdater;

import com.google.gson.Gson;
import com.pelrotia.tietie.friend.NotifyModel;
import com.pelrotia.tietie.friend.NotifyPullResponse;

import app.common.coroutine.AppDispatchers;
import app.storage.kv.DataStoreStorageKt;
import app.common2.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handles a notice pull result. A non-empty new-accept list first triggers a friend-list refresh.
 * The same list then goes either to a background job or to queued popups; recommend notices go to
 * the notice queue and the native recommend dialog. A null response does nothing.
 */
public final class NotifyPullHandler extends Lambda<Unit> implements Function1<NotifyPullResponse, Unit> {
    public static final NotifyPullHandler INSTANCE = new NotifyPullHandler();

    public NotifyPullHandler() {
        super(1);
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Unit invoke(NotifyPullResponse notifyPullResponse) {
        if (notifyPullResponse != null) {
            List<NotifyModel> notifyNewAccept = notifyPullResponse.getNotifyNewAccept();
            // Only a non-null, non-empty list triggers the refresh; an empty list sends no event.
            if (((notifyNewAccept == null || notifyNewAccept.isEmpty()) ? 0 : 1) != 0) {
                BridgeEvent.sender.sendEmpty("REFRESH_FRIEND_LIST");
            }
            // With at least one photo widget, accept notices go to a background job and no accept
            // popups are queued. A non-null but empty list still starts the job.
            if (PhotoWidgetUpdater.instance.getWidgetCount() > 0) {
                List<NotifyModel> notifyNewAccept2 = notifyPullResponse.getNotifyNewAccept();
                if (notifyNewAccept2 != null) {
                    NotifyServiceHolder notifyServiceHolder = FriendNotifyManager.notifyHolder;
                    if (notifyServiceHolder == null) {
                        // Throwing null raises a NullPointerException. notifyHolder is assigned in
                        // FriendNotifyManager's static initializer, so by the time this line runs
                        // it is already set.
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(notifyNewAccept2, "notifyModels");
                    // The job runs on the IO dispatcher in a fresh scope. The handler returns
                    // without waiting for it.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.io()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NotifyShowJob(notifyNewAccept2, notifyServiceHolder));
                }
            } else {
                List<NotifyModel> notifyNewAccept3 = notifyPullResponse.getNotifyNewAccept();
                if (notifyNewAccept3 != null) {
                    // Pre-sized to the notice count, because collectionSizeOrDefault returns the
                    // size for a Collection.
                    ArrayList<PriorityDialog> dialogs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(notifyNewAccept3, 10));
                    for (NotifyModel notifyModel : notifyNewAccept3) {
                        FriendUrls friendUrls = FriendUrls.instance;
                        // The host gets a "test-" prefix only when the stored config value equals
                        // 1. Any other value, including the default 0, uses the plain host.
                        String url = "https://"
                                + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "")
                                + "m.friendapp.example/fep/demo/LuaProject/FriendResult/v-/1.x/sources/indexMua.lua?_bid=1003687";
                        // The whole notice is serialized with Gson and carried inside the popup's
                        // present URL.
                        String json = new Gson().toJson(notifyModel);
                        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(it)");
                        String presentUrl = AppUtilsKt.buildPresentUrl$default(url, null, json, 0, 500, 0, 42);
                        // The key joins the popup type with the notice id, so each notice gets its
                        // own key; a null id is appended as "null". The popup is limited to the
                        // main and friend pages.
                        dialogs.add(new PriorityDialog(PopupType.FRIEND_RELATION_REACH.getPriority(), Intrinsics.stringPlus(PopupType.FRIEND_RELATION_REACH.getType(), notifyModel.getNotifyId()), kotlin.collections.CollectionsKt.listOf(new String[]{PageType.MAIN.getPage(), PageType.FRIEND.getPage()}), presentUrl));
                    }
                    Intrinsics.checkNotNullParameter(dialogs, "dialogWrappers");
                    // All accept popups are inserted together, after the whole list has been
                    // converted.
                    DialogDispatcher.priorityQueue.insertAll(dialogs);
                }
            }
            // Recommend notices wait in the notice queue, and each queues the native recommend dialog,
            // which shows the first of them (RecommendRequestDialog).
            List<NotifyModel> recommends = notifyPullResponse.getNotifyRecommendInvite();
            if (recommends != null) {
                // The goto JSON is built once and reused for every recommend dialog.
                String recommendGoto = CommonKt.buildPageJson(AlertType.NATIVE_COMMON.getPageName(), kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("pageId", PopupType.RECOMMEND_REQUEST.getType())));
                for (NotifyModel notifyModel : recommends) {
                    // contains relies on NotifyModel.equals. A repeated notice is not added to the
                    // queue a second time, but a dialog is still enqueued for every notice,
                    // repeats included.
                    if (!FriendNotifyManager.notifyQueue.contains(notifyModel)) {
                        FriendNotifyManager.notifyQueue.add(notifyModel);
                    }
                    DialogDispatcher.enqueue(new PriorityDialog(PopupType.RECOMMEND_REQUEST.getPriority(), PopupType.RECOMMEND_REQUEST.getType() + notifyModel.getNotifyId(), null, recommendGoto, 4));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
