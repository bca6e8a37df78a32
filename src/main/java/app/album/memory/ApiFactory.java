package app.album.memory;

import k.o.u_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory. Each call to invoke returns a new, uncached instance.
 */
public final class ApiFactory extends Lambda implements Function0<Object> {
    public static final ApiFactory INSTANCE = new ApiFactory();

    public ApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new u_2<>();
    }
}
