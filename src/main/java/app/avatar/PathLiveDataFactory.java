/*
 * Zero-argument function handed to LazyKt.lazy in AvatarViewModel's constructor; each invoke
 * returns a new, empty MutableLiveData<String>.
 */
package app.avatar;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PathLiveDataFactory extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
    public static final PathLiveDataFactory INSTANCE = new PathLiveDataFactory();

    public PathLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData<String> invoke() {
        return new MutableLiveData<>();
    }
}
