/*
 * Applies an older page of messages to the chat list. ChatItemFactory turns each BaseMessage into
 * a list item, and every item passes through the activity's messageStore grouping. The recycler's
 * loading state is then reset, and the items are appended with the view model's hasMore flag. The
 * audio tip check runs last.
 */
package app.chat;

import app.im.message.BaseMessage;
import app.chat.item.BaseMessageItem;
import app.list.ChatAdapter;
import app.list.StatefulModel;
import app.ui.binding.ActivityChatBinding;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.chat.ChatActivity;
import com.pelrotia.tietie.view.list.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadMoreObserver extends Lambda<Unit> implements Function1<List<BaseMessage>, Unit> {
    public final ChatActivity activity;
    public final ChatViewModel loadState;

    public LoadMoreObserver(final ChatActivity chatActivity, final ChatViewModel chatViewModel) {
        super(1);
        this.activity = chatActivity;
        this.loadState = chatViewModel;
    }

    @Override
    public final Unit invoke(final List<BaseMessage> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        ChatActivity chatActivity = this.activity;
        MDLog.i(chatActivity.TAG,
            "loadMoreMessageListLiveData size:" + list.size() + ",more:" + this.loadState.hasMore);

        Intrinsics.checkNotNullParameter(list, "list");

        // collectionSizeOrDefault returns the list's size for a collection, so the ArrayList is
        // sized to the page.
        List<BaseMessageItem<?>> chatList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));

        for (BaseMessage baseMessage : list) {
            BaseMessageItem baseMessageItem = ChatItemFactory.toChatItem(baseMessage);
            chatList.add(baseMessageItem);
        }

        // Grouping runs before appendItems, so the rows are first bound with whatever the store
        // set on the items.
        for (BaseMessageItem<?> messageItem : chatList) {
            chatActivity.messageStore.groupItem(messageItem);
        }

        // The store's pending items are flushed only when the view model reports no further pages.
        if (!this.loadState.hasMore) {
            // No more messages to load, flush the pending items
            chatActivity.messageStore.flushPending();
        }

        LoadMoreRecyclerView chatRecycler =
            ((ActivityChatBinding) this.activity.getBinding()).list;
        // The loading flag is cleared for every page, including an empty one. The footer model is
        // set to mode 1 only when the adapter exists and has load-more enabled.
        chatRecycler.isLoading = false;

        // 结束加载更多状态
        ChatAdapter chatAdapter = chatRecycler.loadMoreAdapter;
        if (chatAdapter != null && chatAdapter.loadMoreEnabled) {
            StatefulModel loadMoreModel = chatAdapter.loadMoreModel;
            loadMoreModel.mode = 1;
            chatAdapter.notifyDataSetChanged();
        }

        this.activity.adapter.appendItems(chatList, this.loadState.hasMore);

        this.activity.showAudioTipIfNeeded(this.loadState);

        return Unit.INSTANCE;
    }
}
