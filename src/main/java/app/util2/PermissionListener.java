/*
 * Handles the outcome of the OAID permission request started by OaidHelper.requestPermission.
 */
package app.util2;

import android.content.Context;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

import java.util.List;

public class PermissionListener implements IPermissionCallbackListener {
    public final Context context;
    public final OaidHelper owner;
    public final boolean forceNotify;

    public PermissionListener(OaidHelper owner, Context context, boolean forceNotify) {
        this.owner = owner;
        this.context = context;
        this.forceNotify = forceNotify;
    }

    @Override
    public void onDenied(List<String> list) {
        OaidHelper.notifyResult(this.owner, "", this.forceNotify);
    }

    @Override
    public void onGranted(String[] strings) {
        // A grant restarts init with allowPermissionRequest false, so a second limited answer
        // reports empty instead of asking again.
        this.owner.init(this.context, this.forceNotify, false);
    }

    /**
     * Sends nothing, so this case produces no callback.
     */
    @Override
    public void onAskAgain(List<String> list) {
    }
}
