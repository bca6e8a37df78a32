package app.chat;

import com.xiaomi.push.service.o_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide chat state. Both ids start as empty strings, not null.
 */
public final class ChatSessionState {
    public static final ChatSessionState INSTANCE = new ChatSessionState();
    public static q.a.g0 scope = o_2.a.a(q.a.s0.c);
    public static String currentSessionId = "";
    public static String pendingId = "";

    public final void setPendingId(final String pendingId) {
        Intrinsics.e(pendingId, "<set-?>");
        ChatSessionState.pendingId = pendingId;
    }
}
