/*
 * Each call of this zero-argument function returns a new, empty MutableLiveData, and the shared
 * INSTANCE can serve as a lazy initializer.
 */
package app.album.memory;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiFactory extends Lambda<Object> implements Function0<Object> {
    public static final ApiFactory INSTANCE = new ApiFactory();

    public ApiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
