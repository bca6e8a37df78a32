// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device identifier service that no device
// here has: what a supplier answers about the advertising id.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
