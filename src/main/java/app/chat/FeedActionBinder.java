/*
 * Handles clicks on received feed-action rows in the chat list. getClickViews registers two
 * containers of the row, and onItemClick tells them apart by comparing the clicked view. A click
 * on the replay container starts a replay request through the view model. A click on the content
 * container opens a target page, marks the message as replied in its extras, rebinds the row and
 * starts a follow-up coroutine on the IO dispatcher. Models of any other type are ignored.
 */
package app.chat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseViewModel;
import app.chat.item.FeedActionReceiveItem;
import app.chat.item.FeedActionReceiveItem.FeedActionReceiveHolder;
import app.im.message.FeedActionData;
import app.list.BaseModel;
import app.list.event.ClickBinder;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.pelrotia.tietie.chat.ChatActivity;
import com.pelrotia.tietie.imsdk.message.TailData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedActionBinder extends ClickBinder<FeedActionReceiveHolder> {
    public final ChatActivity activity;

    public FeedActionBinder(final ChatActivity chatActivity, final Class<FeedActionReceiveHolder> cls) {
        super(cls);
        this.activity = chatActivity;
    }

    @Override
    public List getClickViews(final FeedActionReceiveHolder feedActionReceiveHolder) {
        Intrinsics.checkNotNullParameter(feedActionReceiveHolder, "viewHolder");
        // The array order does not matter to onItemClick, which matches by view identity rather
        // than by position.
        ConstraintLayout[] layouts = new ConstraintLayout[2];
        layouts[0] = feedActionReceiveHolder.binding.replayFeedContainer;
        layouts[1] = feedActionReceiveHolder.binding.contentContainer;
        return java.util.Arrays.asList(layouts);
    }

    @Override
    public final void onItemClick(final View view, final FeedActionReceiveHolder feedActionReceiveHolder, int position, final BaseModel baseModel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(feedActionReceiveHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        if (baseModel instanceof FeedActionReceiveItem) {
            FeedActionReceiveItem feedActionReceiveItem = (FeedActionReceiveItem) baseModel;
            final ChatActivity chatActivity = this.activity;
            if (Intrinsics.areEqual(view, feedActionReceiveHolder.binding.replayFeedContainer)) {
                // INVISIBLE hides the container but keeps its space, so the row height does not
                // change. The container is hidden even when the view model is null and no request
                // is sent.
                feedActionReceiveHolder.binding.replayFeedContainer.setVisibility(View.INVISIBLE);
                ChatViewModel chatViewModel = chatActivity.viewModel;
                if (chatViewModel != null) {
                    Intrinsics.checkNotNullParameter(feedActionReceiveItem, "feedActionReceiveItemModel");
                    chatViewModel.launchApi(false, new ReplayFeedCoroutine(feedActionReceiveItem, chatViewModel));
                }
            } else if (Intrinsics.areEqual(view, feedActionReceiveHolder.binding.contentContainer)) {
                FeedActionData feedActionData = feedActionReceiveItem.feedMessage.feedAction;
                TailData tailData = feedActionData == null ? null : feedActionData.tail;
                String clickGoto = tailData == null ? null : tailData.getClickGoto();
                // With no feed action, no tail, or a null or empty goto string, openPageSource
                // runs with the source tag "imMsg". Otherwise the goto string is handed to
                // GotoRequest.GotoExecutor.
                if (clickGoto == null || clickGoto.length() == 0) {
                    chatActivity.openPageSource("imMsg");
                } else {
                    FeedActionData feedActionData2 = feedActionReceiveItem.feedMessage.feedAction;
                    TailData tailData2 = feedActionData2 == null ? null : feedActionData2.tail;
                    String clickGoto2 = tailData2 == null ? null : tailData2.getClickGoto();
                    new GotoRequest.GotoExecutor(CommonKt.stringOrDefault(clickGoto2, null, 1), chatActivity).execute();
                }
                // The extras flag is set before notifyModelChanged so the rebind sees it. The
                // coroutine runs in the activity's lifecycle scope and is cancelled with it.
                feedActionReceiveItem.feedMessage.extras.put("feed_reply", "1");
                chatActivity.adapter.notifyModelChanged(baseModel);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(chatActivity), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ChatItemClickCoroutine(baseModel).run(continuation));
            }
        }
    }
}
