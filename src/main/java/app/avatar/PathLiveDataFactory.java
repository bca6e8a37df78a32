package app.avatar;

import k.o.u_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier whose invoke returns a new, empty u_2 of String on every call.
 */
public final class PathLiveDataFactory extends Lambda implements Function0<u_2<String>> {
    public static final PathLiveDataFactory INSTANCE = new PathLiveDataFactory();

    public PathLiveDataFactory() {
        super(0);
    }

    @Override
    public u_2<String> invoke() {
        return new u_2<>();
    }
}
