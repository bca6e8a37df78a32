/*
 * Receives the SDK callback and, when a non-null supplier reports support, stores its OAID in
 * OaidSupplier.oaid, with null mapped to an empty string.
 */
package app.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class OaidListener implements IIdentifierListener {
    public static final OaidListener INSTANCE = new OaidListener();

    @Override
    public final void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (supplier != null && supplier.isSupported()) {
            String oaid = supplier.getOAID();
            OaidSupplier.oaid = oaid != null ? oaid : "";
        }
    }
}
