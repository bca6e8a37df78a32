/*
 * Runs the rest of the chain, then uses the publish result to queue follow-up UI. This covers a
 * feed dialog launched on an IO coroutine, a friends-upgrade display, and either the first-publish
 * share guide or the widget guide flow. showShareGuide turns the result's share guide data into a
 * JSON page description and enqueues it as a priority dialog. The response is returned unchanged.
 */
package app.publish.interceptor;

import app.album.ShareGuideModel;
import app.dialog.handler.FavorableCommentStrategy;
import app.dialog.queue.AlertType;
import app.dialog.queue.DialogDispatcher;
import app.dialog.queue.PageType;
import app.dialog.queue.PopupType;
import app.dialog.queue.PriorityDialog;
import app.feed.PublicFeed;
import app.feed.chain.Interceptor;
import app.feed.chain.InterceptorChain;
import app.guide.WidgetGuideHelper;
import app.publish.PublishRequest;
import app.publish.PublishResponse;
import app.util2.CommonKt;

import app.common2.AppUtilsKt;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.tietie.album.ShareGuideResp;
import com.pelrotia.tietie.upload.PublishBean;
import com.pelrotia.tietie.upload.PublishResult;
import com.pelrotia.tietie.upload.PublishUpgradeResp;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ShareGuideInterceptor implements Interceptor {
    @Override // app.feed.chain.Interceptor
    public Object intercept(InterceptorChain chain) {
        MDLog.i("Publish", this + " intercept");
        PublishResponse response = (PublishResponse) chain.proceed();
        PublishResult result = null;
        PublishBean publishBean = ((PublishRequest) chain.request).publishBean;
        if (response != null) {
            result = response.result;
        }
        if (result != null) {
            PublicFeed feed = result.getPublishFeed();
            if (feed != null) {
                // Launched on GlobalScope, so it is not tied to the chain and the method returns
                // without waiting for it.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new OpenPublishFeedDialogCoroutine(feed).run(continuation));
            }
        }
        if (result != null) {
            PublishUpgradeResp upgrade = result.getFriendsUpgrade();
            if (upgrade != null) {
                app.common2.FriendsUpgradeKt.showFriendsUpgrade(upgrade);
            }
        }
        // File type 3, a friends upgrade or a publish feed sends the share guide directly and
        // enables the favorable-comment strategy, skipping the widget guide steps.
        if (publishBean.getFileType() == 3 || (result == null ? null : result.getFriendsUpgrade()) != null || (result == null ? null : result.getPublishFeed()) != null) {
            showShareGuide(result);
            FavorableCommentStrategy.enabled = true;
        } else {
            WidgetGuideHelper.resetExpiredWidgetGuide();
            // Unless contribute equals "1", the widget guide is marked as shown and all queued
            // dialogs are dispatched.
            if (!Intrinsics.areEqual(result == null ? null : result.getContribute(), "1")) {
                WidgetGuideHelper.widgetGuideShown = true;
                DialogDispatcher.INSTANCE.dispatchAll();
            }
            // The share guide is queued here only when the widget guide should not appear; the
            // favorable-comment flag is set even if showShareGuide finds nothing to show.
            if (!WidgetGuideHelper.shouldShowWidgetGuide()) {
                showShareGuide(result);
                FavorableCommentStrategy.enabled = true;
            }
        }
        return response;
    }

    public final void showShareGuide(PublishResult result) {
        ShareGuideResp shareGuide;
        // Nothing is queued when the result or its share guide is missing.
        if (!(result == null || (shareGuide = result.getShareGuide()) == null)) {
            // A missing publish info leaves the image string to stringOrDefault and turns the type
            // into 0.
            ShareGuideModel data = new ShareGuideModel(result.getFeedid(), CommonKt.stringOrDefault(shareGuide.getInviteUrl(), null, 1), CommonKt.stringOrDefault(shareGuide.getBgUrl(), null, 1), CommonKt.stringOrDefault(shareGuide.getType(), null, 1), CommonKt.stringOrDefault(result.getPublishInfo() == null ? null : result.getPublishInfo().getImg(), null, 1), CommonKt.unboxIntOrDefault(result.getPublishInfo() == null ? null : result.getPublishInfo().getType(), 0, 1));
            AlertType type = AlertType.NATIVE_COMMON;
            // The model is serialized with Gson into the data field, and the dialog is limited to
            // the main, single and mini pages at FIRST_PUBLISH priority.
            PriorityDialog dialog = new PriorityDialog(PopupType.FIRST_PUBLISH.getPriority(), PopupType.FIRST_PUBLISH.getType(), kotlin.collections.CollectionsKt.listOf(new String[]{PageType.MAIN.getPage(), PageType.SINGLE.getPage(), PageType.MINI.getPage()}), CommonKt.buildPageJson(type.getPageName(), kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair<>("pageId", PopupType.FIRST_PUBLISH.getType()), new Pair<>("data", new Gson().toJson(data))})));
            DialogDispatcher.INSTANCE.enqueue(dialog);
        }
    }
}
