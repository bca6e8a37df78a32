// Stand-in for the Robust hotfix SDK (com.meituan.robust): a hotfix engine that loads patch code
// into the running app can't be had. This one asks the app's manager for its patches, checks each
// one as the SDK does (present, verified) and reports it as fetched, but loads none, so none is
// reported as applied.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate manipulate;
    private final RobustCallBack callBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        this.context = context.getApplicationContext();
        this.manipulate = manipulate;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = manipulate.fetchPatchList(context);
            callBack.onPatchListFetched(true, false, patches);
            for (Patch patch : patches) {
                boolean usable = manipulate.ensurePatchExist(patch) && manipulate.verifyPatch(context, patch);
                callBack.onPatchFetched(usable, false, patch);
                if (usable) {
                    callBack.logNotify("patch " + patch.getName() + " not loaded: no hotfix engine", "PatchExecutor");
                }
            }
        } catch (Throwable t) {
            callBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
