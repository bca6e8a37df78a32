package app.common;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.meta.Field;
import app.meta.FormUrlEncoded;
import app.meta.n_2;

public interface PopShowService {
    /**
     * Sends scene and extra as form fields; the continuation receives Unit.
     */
    @n_2("/ext/tietie/home/popShow")
    @FormUrlEncoded
    public abstract Object fetchPopShow(@Field("scene") String scene, @Field("extra") String extra, Continuation<? super Unit> continuation);
}
