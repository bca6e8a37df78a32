/*
 * Zero-argument factory that builds a new AllFeedRepository on every call. Its shared INSTANCE is
 * given to a lazy holder in MainGotoViewModel, so the repository is built only on first access.
 */
package app.main;

import app.album.feed2.AllFeedRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GotoStateFactory extends Lambda<AllFeedRepository> implements Function0<AllFeedRepository> {
    public static final GotoStateFactory INSTANCE = new GotoStateFactory();

    public GotoStateFactory() {
        super(0);
    }

    @Override
    public final AllFeedRepository invoke() {
        return new AllFeedRepository();
    }
}
