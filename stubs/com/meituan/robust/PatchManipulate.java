// Stand-in for the Robust hotfix SDK (com.meituan.robust): the app's side of patching, which lists,
// verifies and checks the patch files.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
