/*
 * Coroutine body that reads one page of sessions from the local IM database, maps each to a
 * MessageRecord and keeps only records whose version is 2. Paging happens before filtering, so a
 * page of pageSize sessions can yield fewer records, or none. A null database result returns an
 * empty list, and the final count is logged either way.
 */
package app.im.db;

import app.im.message.MessageConverter;
import app.im.state.MessageRecord;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.PhotonIMSession;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: SessionDBHelper.kt */
@DebugMetadata(c = "com.pelrotia.tietie.imsdk.db.SessionDBHelper$findGroupSessionList$2", f = "SessionDBHelper.kt", l = {}, m = "invokeSuspend")
public final class FindGroupSessions extends SuspendLambda implements Function2<Object, Object, Object> {
    // Paging cursor and page size, passed unchanged to findSessionListPage.
    public final String $lastUserId;
    public final int $pageSize;

    public FindGroupSessions(String lastUserId, int pageSize, Continuation<? super FindGroupSessions> continuation) {
        super(2, (Continuation) continuation);
        this.$lastUserId = lastUserId;
        this.$pageSize = pageSize;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FindGroupSessions(this.$lastUserId, this.$pageSize, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new FindGroupSessions(this.$lastUserId, this.$pageSize, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List<MessageRecord> list;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A null result is handled below by logging 0 and returning an empty list.
        Iterable<PhotonIMSession> sessions = PhotonIMDatabase.getInstance().findSessionListPage(this.$lastUserId, this.$pageSize);
        Integer size = null;
        if (sessions != null) {
            ArrayList<MessageRecord> records = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sessions, 10));
            for (PhotonIMSession session : sessions) {
                MessageRecord record = new MessageRecord();
                String chatWith = session.chatWith;
                // A null chatWith becomes an empty title, so title is never null.
                if (chatWith == null) {
                    chatWith = "";
                }
                record.title = chatWith;
                int chatType = session.chatType;
                // chatType 2 becomes version 2, while 1 or any other value becomes 1, and those
                // records are then dropped by the filter below.
                record.version = chatType != 1 && chatType == 2 ? 2 : 1;
                // at types other than 1 and 2 are stored as 0
                int atType = session.atType;
                // Starts at 2 so that atType 2 keeps it, and atType 1 sets 1 below. For example,
                // atType 3 ends as 0.
                int mappedAtType = 2;
                if (atType != 1) {
                    if (atType != 2) {
                        mappedAtType = 0;
                    }
                } else {
                    mappedAtType = 1;
                }
                // Generic MessageRecord fields carry session data: retryCount holds the mapped at
                // type, status the unread count, endTime the last message time, startTime the
                // creation time and finished the ignoreAlert flag.
                record.retryCount = mappedAtType;
                record.status = session.unreadCount;
                record.endTime = session.lastMsgTime;
                record.startTime = session.createTime;
                record.finished = session.ignoreAlert;
                PhotonIMMessage lastMsg = session.lastMsg;
                // A session without a last message leaves record.message unset.
                if (lastMsg != null) {
                    record.message = MessageConverter.toBaseMessage(lastMsg);
                }
                records.add(record);
            }
            list = new ArrayList<>();
            // For example, a page whose sessions have chatTypes 1, 2 and 2 yields two records.
            for (MessageRecord record : records) {
                if (record.version == 2) {
                    list.add(record);
                }
            }
        } else {
            list = null;
        }
        if (list != null) {
            size = new Integer(list.size());
        }
        // A null list, which only happens when the query returned null, is logged as size 0.
        MDLog.d("GroupSessionManager", "findGroupSessionList size:" + (size == null ? 0 : size));
        return list == null ? kotlin.collections.CollectionsKt.emptyList() : list;
    }
}
