package app.chat;

import app.chat.item.BaseMessageItem;
import app.chat.item.NoticeMessageItem;
import app.im.message.BaseMessage;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Rebuilds the whole chat list when a fresh message list arrives.
 */
public final class MessageListObserver extends Lambda<Unit> implements Function1<List<BaseMessage>, Unit> {
    public final ChatActivity activity;
    public final ChatViewModel loadState;

    public MessageListObserver(final ChatActivity chatActivity, final ChatViewModel chatViewModel) {
        super(1);
        this.activity = chatActivity;
        this.loadState = chatViewModel;
    }

    @Override
    public final Unit invoke(final List<BaseMessage> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        ChatActivity chatActivity = this.activity;
        MDLog.i(chatActivity.TAG,
                 "messageListLiveData size:" + list.size() + ",more:" + this.loadState.hasMore);

        Intrinsics.checkNotNullParameter(list, "list");

        List<BaseMessageItem<?>> messageItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));

        for (BaseMessage baseMessage : list) {
            BaseMessageItem baseMessageItem = ChatItemFactory.toChatItem(baseMessage);
            messageItems.add(baseMessageItem);
        }

        // Every item passes through the grouper before display, so showTime is settled by then.
        for (BaseMessageItem<?> messageItem : messageItems) {
            chatActivity.messageStore.groupItem(messageItem);
        }

        // Only the final page closes the last open slot. Otherwise it stays pending for the next
        // page.
        if (!this.loadState.hasMore) {
            // No more messages to load, flush the pending items
            chatActivity.messageStore.flushPending();
        }

        // 找到第一条收到的非通知消息
        BaseMessageItem<?> firstReceivedItem = null;
        // Takes the first item in list order that was received and is not a notice.
        for (BaseMessageItem<?> messageItem : messageItems) {
            if (messageItem.message.received && !(messageItem instanceof NoticeMessageItem)) {
                firstReceivedItem = messageItem;
                break;
            }
        }
        if (firstReceivedItem != null) {
            String messageId = firstReceivedItem.message.localId;
            Intrinsics.checkNotNullParameter(messageId, "<set-?>");
            // Stored globally and on the view model. If no such item exists, both keep their old
            // values.
            ChatSessionState.currentSessionId = messageId;
            ChatViewModel chatViewModel = chatActivity.viewModel;
            if (chatViewModel != null) {
                chatViewModel.setPlayingItem(firstReceivedItem);
            }
        }

        // Replaces all current items; hasMore is passed along with them.
        chatActivity.adapter.replaceItems(messageItems, this.loadState.hasMore);

        chatActivity.showAudioTipIfNeeded(this.loadState);

        chatActivity.markChatRead();

        chatActivity.scrollToLatest();

        return Unit.INSTANCE;
    }
}
