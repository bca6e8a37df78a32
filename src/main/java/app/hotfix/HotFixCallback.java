/*
 * Receives the patch library's callbacks and turns them into reports. Exceptions and the apply
 * outcome are sent through HotfixReporter, while the fetch and log callbacks are ignored.
 */
package app.hotfix;

import app.hotfix.report.HotfixReporter;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;
import com.meituan.robust.manager.RobustManager;

import java.util.List;

public class HotFixCallback implements RobustCallBack {
    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

    }

    @Override
    public void logNotify(String log, String where) {
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // The report text is the exception's toString, then "--", a newline and the place where it
        // was raised.
        HotfixReporter.INSTANCE.report("patch_fail_reason", throwable.toString() + "--\n" + where, null);
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        //打补丁后会回调这里
        if (result) {
            RobustManager.INSTANCE.setPatchSuc(true);
            HotfixReporter.INSTANCE.report("patch_suc", null, null);
        } else {
            // On failure the stored patch is cleared before a new one is requested from the API.
            HotfixReporter.INSTANCE.report("patch_fail", null, null);
            RobustManager.INSTANCE.cleanPatch();
            RobustManager.INSTANCE.checkFromApi();
        }
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
    }
}
