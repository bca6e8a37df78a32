/*
 * Receives the SDK's answer for one OaidHelper request and turns it into the OAID, an empty
 * string, or a permission request. Before deciding, it records on the helper whether permission
 * can be requested. A non-empty OAID is also stored globally under the oaid key.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.mm.rifle.Rifle;

import app.text.StringUtils2;
import app.storage.kv.KvFacade;
import app.lua.view.thread.BackgroundExecutor;

public class OaidListener implements IIdentifierListener {
    public final Context context;
    public final OaidHelper owner;
    /**
     * Carries the helper's executeOnMain flag through to every result.
     */
    public final boolean forceNotify;
    public final boolean allowPermissionRequest;

    public OaidListener(OaidHelper owner, boolean forceNotify, boolean allowPermissionRequest, Context context) {
        this.owner = owner;
        this.forceNotify = forceNotify;
        this.allowPermissionRequest = allowPermissionRequest;
        this.context = context;
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        try {
            if (idSupplier == null) {
                Log.e("testDevice", "onSupport: supplier is null");
                OaidHelper.notifyResult(this.owner, "", this.forceNotify);
                return;
            }
            boolean isSupported = idSupplier.isSupported();
            boolean isLimited = idSupplier.isLimited();
            // This must be set before the branch below, because requestPermission checks it.
            this.owner.needsOaidPermission = idSupplier.isSupportRequestOAIDPermission();
            // A supported but limited supplier is handled the same way as an unsupported one.
            if (isSupported && !isLimited) {
                String oaid = idSupplier.getOAID();
                if (StringUtils2.isNotEmpty(oaid)) {
                    KvFacade.putGlobal("oaid", oaid);
                }
                // An empty OAID is still passed on to the callback; it is just not stored.
                OaidHelper.notifyResult(this.owner, oaid, this.forceNotify);
            } else if (!this.allowPermissionRequest || !this.owner.needsOaidPermission) {
                OaidHelper.notifyResult(this.owner, "", this.forceNotify);
            } else {
                // Permission is requested only when the caller allowed it and the supplier says it
                // can ask; the result then arrives through PermissionListener.
                BackgroundExecutor.post(() -> this.owner.requestPermission(this.context, this.forceNotify));
            }
        } catch (Throwable e) {
            OaidHelper.notifyResult(this.owner, "", this.forceNotify);
            Rifle.reportException(e);
        }
    }
}
