/*
 * Holds process-wide mutable chat state in static fields: a coroutine scope on the IO dispatcher
 * and two ids that start as empty strings.
 */
package app.chat;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

public final class ChatSessionState {
    public static final ChatSessionState INSTANCE = new ChatSessionState();
    public static CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    public static String currentSessionId = "";
    public static String pendingId = "";

    /**
     * The Kotlin check throws on null, so pendingId stays non-null; currentSessionId has no setter
     * and is assigned directly.
     */
    public static void setPendingId(final String pendingId) {
        Intrinsics.checkNotNullParameter(pendingId, "<set-?>");
        ChatSessionState.pendingId = pendingId;
    }
}
