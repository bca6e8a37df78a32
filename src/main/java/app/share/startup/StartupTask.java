/*
 * A view model with a mutable static duration and an initData method that has no body.
 */
package app.share.startup;

import app.base.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class StartupTask extends BaseViewModel {

    /**
     * A static field, so a write here is seen by every instance and reader.
     */
    public static long duration = 3540L;

    public StartupTask() {
        SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    public void initData() {
    }
}
