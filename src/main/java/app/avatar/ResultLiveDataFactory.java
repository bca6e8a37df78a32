/*
 * Zero-argument function passed to LazyKt.lazy in AvatarViewModel's constructor; every invoke
 * returns a fresh, empty MutableLiveData holding ApiResponse<Object> values.
 */
package app.avatar;

import com.pelrotia.tietie.api.ApiResponse;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultLiveDataFactory extends Lambda<MutableLiveData<ApiResponse<Object>>> implements Function0<MutableLiveData<ApiResponse<Object>>> {
    public static final ResultLiveDataFactory INSTANCE = new ResultLiveDataFactory();

    public ResultLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData<ApiResponse<Object>> invoke() {
        return new MutableLiveData<>();
    }
}
