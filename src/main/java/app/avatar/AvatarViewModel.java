/*
 * Holds avatar state shared with AvatarPickerActivity: the upload Job the activity launches and
 * LiveData holders for upload, update and path values. checkAuditStatus runs the audit query
 * through BaseViewModel.launchApi and posts an error once the retry count passes 3.
 */
package app.avatar;

import kotlinx.coroutines.Job;
import kotlin.LazyKt;
import app.base.BaseViewModel;
import app.di.ApiException;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;

import androidx.lifecycle.MutableLiveData;


public final class AvatarViewModel extends BaseViewModel {
    /**
     * Set by AvatarPickerActivity when a crop result starts an upload; holds that running
     * coroutine.
     */
    public Job uploadJob;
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
     * errorData. Otherwise the audit query is started with the same count.
     */
    public final void checkAuditStatus(int retryCount) {
        if (retryCount > 3) {
            getErrorData().postValue(new ApiException("审核中", -100, null, null, 12));
        } else {
            launchApi(true, continuation -> AuditCoroutineKt.audit(this, retryCount, continuation));
        }
    }
}
