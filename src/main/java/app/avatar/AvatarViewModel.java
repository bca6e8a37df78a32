package app.avatar;

import app.base.BaseViewModel;
import app.di.ApiException;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;

import k.o.u_2;

import q.a.n1;
import q.a.s0;

import shared.coroutines.ScopeUtils;

public final class AvatarViewModel extends BaseViewModel {
    public n1 uploadJob;
    public final u_2<ApiResponse<UploadModel>> uploadResult;
    public final u_2<ApiResponse<Object>> updateResult;
    public final u_2<String> avatarPath;

    public AvatarViewModel() {
        com.xiaomi.push.service.o_2.a.e0(RepositoryFactory.INSTANCE);
        com.xiaomi.push.service.o_2.a.e0(UploadLiveDataFactory.INSTANCE);
        this.uploadResult = new u_2<>();
        this.updateResult = new u_2<>();
        this.avatarPath = new u_2<>();
        new u_2<>();
        new u_2<>();
        new u_2<>();
        com.xiaomi.push.service.o_2.a.e0(PathLiveDataFactory.INSTANCE);
        com.xiaomi.push.service.o_2.a.e0(ResultLiveDataFactory.INSTANCE);
    }

    /**
     * A retryCount above 3 stops checking and posts ApiException "审核中" with code -100 to
     * errorData. Otherwise AuditCoroutine is started with the same count.
     */
    public static final void checkAuditStatus(AvatarViewModel viewModel, int retryCount) {
        // A null viewModel throws a NullPointerException.
        if (viewModel == null) {
            throw null;
        }
        if (retryCount > 3) {
            viewModel.errorData.postValue(new ApiException("审核中", -100, null, null, 12));
        } else {
            com.xiaomi.push.service.o_2.a.c0(ScopeUtils.scopeOf(viewModel), s0.c, null, new AuditCoroutine(viewModel, retryCount, null), 2, null);
        }
    }
}
