/*
 * Coroutine body that loads messages for one conversation from the local IM database and converts
 * each one to a BaseMessage. It always queries with the final flag set to true, while
 * FindChatMsgListFiltered runs the same query with that flag chosen by the caller. The result is
 * never null, because a null database answer becomes an empty list.
 */
package app.im.db;

import app.im.message.BaseMessage;
import app.im.message.MessageConverter;

import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: MessageDBHelper.kt */
@DebugMetadata(c = "com.pelrotia.tietie.imsdk.db.MessageDBHelper$findChatMsgList$2", f = "MessageDBHelper.kt", l = {}, m = "invokeSuspend")
public final class FindChatMsgList extends SuspendLambda implements Function2<Object, Object, Object> {
    // These four captured arguments are copied into each fresh instance that create or invoke
    // builds.
    public final int $chatType;
    public final int $count;
    public final String $curMessageId;
    public final String $userId;

    public FindChatMsgList(int chatType, String userId, String curMessageId, int count, Continuation<? super FindChatMsgList> continuation) {
        super(2, (Continuation) continuation);
        this.$chatType = chatType;
        this.$userId = userId;
        this.$curMessageId = curMessageId;
        this.$count = count;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FindChatMsgList(this.$chatType, this.$userId, this.$curMessageId, this.$count, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new FindChatMsgList(this.$chatType, this.$userId, this.$curMessageId, this.$count, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resumed result before querying.
        kotlin.ResultKt.throwOnFailure(result);
        PhotonIMDatabase instance = PhotonIMDatabase.getInstance();
        int chatType = this.$chatType;
        // chatType 2 is queried as 2 and every other value as 1. A new empty list, two zeros and
        // the fixed true flag are passed along with the cursor id and count.
        Iterable<PhotonIMMessage> messages = instance.findMessageListByMsgType(2 == chatType ? 2 : 1, this.$userId, new ArrayList(), 0, 0, this.$curMessageId, this.$count, true);
        Iterable converted;
        if (messages == null) {
            converted = null;
        } else {
            // The capacity is the source's size when it is a Collection, and 10 otherwise.
            Collection<BaseMessage> collection = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(messages, 10));
            for (PhotonIMMessage message : messages) {
                collection.add(MessageConverter.toBaseMessage(message));
            }
            converted = collection;
        }
        // toList copies into a new list, so the caller always gets its own list, in the database's
        // order.
        return kotlin.collections.CollectionsKt.toList(converted == null ? kotlin.collections.CollectionsKt.emptyList() : converted);
    }
}
