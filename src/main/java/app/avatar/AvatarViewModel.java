package app.avatar;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.LazyKt;
import app.base.BaseViewModel;
import app.di.ApiException;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;

import androidx.lifecycle.MutableLiveData;

import q.a.n1;
import q.a.s0;

import shared.coroutines.ScopeUtils;

public final class AvatarViewModel extends BaseViewModel {
    public n1 uploadJob;
    public final MutableLiveData<ApiResponse<UploadModel>> uploadResult;
    public final MutableLiveData<ApiResponse<Object>> updateResult;
    public final MutableLiveData<String> avatarPath;

    public AvatarViewModel() {
        LazyKt.lazy(RepositoryFactory.INSTANCE);
        LazyKt.lazy(UploadLiveDataFactory.INSTANCE);
        this.uploadResult = new MutableLiveData<>();
        this.updateResult = new MutableLiveData<>();
        this.avatarPath = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        LazyKt.lazy(PathLiveDataFactory.INSTANCE);
        LazyKt.lazy(ResultLiveDataFactory.INSTANCE);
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
            BuildersKt.launch(ScopeUtils.scopeOf(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AuditCoroutine(viewModel, retryCount, null));
        }
    }
}
