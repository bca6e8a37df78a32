package app.friend;

import com.pelrotia.tietie.friend.ParseCodeModel;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;

public final class ParseCodeHelper {

    public static final ParseCodeHelper instance = null;
    /**
     * api is a kotlin Lazy, so getValue returns the same FindFriendPresenter on every call.
     */
    public static final Lazy api = com.xiaomi.push.service.o_2.a.e0(ParseCodeApiFactory.INSTANCE);

    static {
        new ConcurrentLinkedQueue<>();
    }

    public interface ParseCodeListener {
        boolean shouldHandle();

        void onParseResult(ParseCodeModel parseCodeModel, String shareCode);
    }

    /**
     * Looks up the user behind a pasted share text and suspends until the API call returns.
     */
    public static final Object parseCode(String text, Continuation<? super ParseCodeResult> continuation) {
        return ((FindFriendPresenter) api.getValue()).getFriendInfoFromApi(text, continuation);
    }
}
