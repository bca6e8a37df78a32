/*
 * Tries to take the best eligible dialog from the PriorityDialogManager queue and open it. It does
 * nothing unless the widget guide is idle, the app is in the foreground, no queued dialog is
 * active, a session exists, no permission dialog hide is scheduled and PopupManager.canShowPopup
 * returns false. The chosen dialog is removed from the queue, marked active on the manager and
 * opened through its goto route. A release check is posted two seconds later whether or not the
 * goto worked.
 */
package app.dialog.queue;

import android.app.Activity;

import app.common2.AppUtilsKt;
import app.guide.tracker.ActivityTracker;
import app.hotfix.core.BusinessLogger;
import app.log.upload.MulogHelper;
import app.stats.event.EventParams;
import app.login.UserKt;
import app.route.GotoRequest;
import app.lua.view.thread.BackgroundExecutor;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.tietie.guide.node.WidgetGuideDialog;
import com.pelrotia.tietie.view.PermissionDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowQueueDialog extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Shared manager whose active flag, queue and lastInsertedKey this lambda reads and updates.
     */
    public final PriorityDialogManager controller;

    public ShowQueueDialog(PriorityDialogManager controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        if (WidgetGuideDialog.currentLogSource == null) {
            if (app.lifecycle.ActivityTracker.isForeground && !this.controller.active && UserKt.hasSession() && !PermissionDialog.hideScheduled && !PopupManager.canShowPopup()) {
                DialogQueue dialogQueue = this.controller.queue;
                Iterable iterable = dialogQueue.items;
                // Keep dialogs that have no page limit or may show on at least one page.
                ArrayList<PriorityDialog> eligibleDialogs = new ArrayList<>();
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Object dialog = iterator.next();
                    List<String> list = ((PriorityDialog) dialog).canShowPages;
                    boolean show = false;
                    // A dialog that lists only keys missing from pageShowChecks is dropped, since
                    // no check is found for any of them.
                    if (list == null || list.isEmpty()) {
                        show = true;
                    } else {
                        for (String page : list) {
                            Function0<Boolean> showCheck = PopupManager.pageShowChecks.get(page);
                            if (showCheck != null && showCheck.invoke().booleanValue()) {
                                show = true;
                                break;
                            }
                        }
                    }
                    if (show) {
                        eligibleDialogs.add((PriorityDialog) dialog);
                    }
                }
                // Sorting a copy leaves the queue order unchanged; only the first element after
                // DialogQueue.comparePriority ordering is taken.
                List<PriorityDialog> sorted = CollectionsKt.toMutableList((java.util.Collection<PriorityDialog>) eligibleDialogs);
                CollectionsKt.sortWith(sorted, DialogQueue::comparePriority);
                PriorityDialog priorityDialog = null;
                if (!sorted.isEmpty()) {
                    priorityDialog = sorted.get(0);
                    // Removal goes by pageId equality. If it fails, the dialog is logged in JSON
                    // form and nothing is shown this round.
                    if (!dialogQueue.items.remove(priorityDialog)) {
                        BusinessLogger business = MulogHelper.getBusinessWithRealtime("tietie-basic");
                        business.secondLevel = "priority_dialog";
                        business.thirdLevel = "remove fail";
                        business.addParams(EventParams.ofJson(new Gson().toJson(priorityDialog)));
                        business.commit();
                        priorityDialog = null;
                    }
                }
                if (priorityDialog != null) {
                    PriorityDialogManager priorityDialogManager = this.controller;
                    // Set before the goto runs, so a second call made in the meantime stops at the
                    // active check.
                    priorityDialogManager.active = true;
                    priorityDialogManager.lastInsertedKey = priorityDialog.pageId;
                    String gotoUrl = priorityDialog.gotoUrl;
                    Activity activity = ActivityTracker.getTopActivity();
                    GotoRequest.GotoExecutor gotoExecutor = new GotoRequest.GotoExecutor(gotoUrl, activity);
                    Pair[] pairArr = new Pair[3];
                    List<String> pages = priorityDialog.canShowPages;
                    // Example: pages MAIN and MINI become "MAIN,MINI"; a null list stays null in
                    // the extras.
                    String joinedPages = pages == null ? null : CollectionsKt.joinToString(pages, ",", "", "", -1, "...", null);
                    pairArr[0] = new Pair<>("canShowPages", joinedPages);
                    pairArr[1] = new Pair<>("from", "QUEUE");
                    String pageId = priorityDialog.pageId;
                    pairArr[2] = new Pair<>("pageId", pageId);
                    Map extras = MapsKt.mapOf(pairArr);
                    gotoExecutor.request.extras = extras;
                    // A failed goto hands the manager to AppUtilsKt.setFlagDefault with false and
                    // logs the route.
                    if (!gotoExecutor.execute()) {
                        AppUtilsKt.setFlagDefault(priorityDialogManager, false, 1, null);
                        MDLog.i(priorityDialogManager.TAG, Intrinsics.stringPlus("goto failed--:", priorityDialog.gotoUrl));
                    }
                    // Runs whether or not the goto succeeded; after 2000 ms,
                    // PriorityDialogManager.releaseIfNotDeferred decides whether the active state
                    // ends.
                    BackgroundExecutor.postDelayed(priorityDialogManager, () -> PriorityDialogManager.releaseIfNotDeferred(priorityDialogManager), 2000L);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
