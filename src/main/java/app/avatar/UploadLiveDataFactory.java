/*
 * Zero-argument function handed to LazyKt.lazy in AvatarViewModel's constructor. Each invoke
 * returns a new, empty MutableLiveData for ApiResponse<UploadModel> upload results.
 */
package app.avatar;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UploadLiveDataFactory extends Lambda<MutableLiveData<ApiResponse<UploadModel>>> implements Function0<MutableLiveData<ApiResponse<UploadModel>>> {
    public static final UploadLiveDataFactory INSTANCE = new UploadLiveDataFactory();

    public UploadLiveDataFactory() {
        super(0);
    }

    @Override
    public MutableLiveData<ApiResponse<UploadModel>> invoke() {
        return new MutableLiveData<>();
    }
}
