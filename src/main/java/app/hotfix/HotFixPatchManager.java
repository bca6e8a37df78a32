/*
 * Gives the patch library at most one patch, built from hot-fix info stored as JSON in the
 * key-value store, and checks that patch before it is applied. A missing patch file or a failed
 * check reports patch_fail and clears the stored patch; a missing file also asks the API again.
 */
package app.hotfix;

import android.content.Context;
import android.text.TextUtils;

import app.hotfix.report.HotfixReporter;
import app.storage.kv.DataStoreStorageKt;
import app.base.common.FileHashUtils;

import com.google.gson.Gson;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.manager.HotFixInfoData;
import com.meituan.robust.manager.RobustManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotFixPatchManager extends PatchManipulate {
    @Override
    public boolean ensurePatchExist(Patch patch) {
        // Only the temp path is checked; verifyPatch hashes the same file.
        boolean exists = new File(patch.getTempPath()).exists();
        if (!exists) {
            HotfixReporter.INSTANCE.report("patch_fail", "patch不存在", null);
            RobustManager.INSTANCE.cleanPatch();
            RobustManager.INSTANCE.checkFromApi();
        }
        return exists;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        ArrayList<Patch> arrayList = new ArrayList<Patch>();

        HotFixInfoData hotFixInfoData = new Gson().fromJson(DataStoreStorageKt.getString("hotfix_patch_info", ""), HotFixInfoData.class);
        // A null parse result or a version of 0 means there is no patch, so an empty list is
        // returned and nothing is applied.
        if (hotFixInfoData == null || hotFixInfoData.getPatchVersion().intValue() == 0) {
            return arrayList;
        }
        Patch patch = new Patch();
        // The version number becomes the patch name; for example, version 12 gives "12".
        patch.setName("" + hotFixInfoData.getPatchVersion());
        patch.setMd5(hotFixInfoData.getPatchSign());
        patch.setAppHash(hotFixInfoData.getBaseUniqueSign());

        patch.setLocalPath(RobustManager.INSTANCE.getOriginPath());
        patch.setTempPath(RobustManager.INSTANCE.getPatchPath());
        patch.setPatchesInfoImplClassFullName("com.tietie.robust.patch.PatchesInfoImpl");
        arrayList.add(patch);

        // patch_apply is reported when a patch is handed to the library, before any check or apply
        // has run.
        HotfixReporter.INSTANCE.report("patch_apply", null, null);
        return arrayList;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // The first check compares the patch's app hash with a fixed value. On a mismatch the MD5
        // step is skipped and verifyMd5 stays false.
        boolean verifySig = TextUtils.equals(patch.getAppHash(), "");
        if (!verifySig) {
            HotfixReporter.INSTANCE.report("patch_fail", "patch与应用版本不相等", null);
        }
        boolean verifyMd5 = false;
        if (verifySig) {
            // The stored patch sign must equal the MD5 of the file at the temp path.
            verifyMd5 = TextUtils.equals(patch.getMd5(), FileHashUtils.md5(new File(patch.getTempPath())));
            if (!verifyMd5) {
                HotfixReporter.INSTANCE.report("patch_fail", "源文件被修改", null);
            }
        }
        if (!verifyMd5) {
            // Any failed check clears the patch, so the method returns true only when both checks
            // pass.
            RobustManager.INSTANCE.cleanPatch();
        }
        return verifyMd5;
    }
}
