package app.avatar;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;

import k.o.u_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier whose invoke returns a new, empty u_2 of ApiResponse<UploadModel> on every call.
 */
public final class UploadLiveDataFactory extends Lambda implements Function0<u_2<ApiResponse<UploadModel>>> {
    public static final UploadLiveDataFactory INSTANCE = new UploadLiveDataFactory();

    public UploadLiveDataFactory() {
        super(0);
    }

    @Override
    public u_2<ApiResponse<UploadModel>> invoke() {
        return new u_2<>();
    }
}
