// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the listener for the id supplier; the code
// holds listeners for both SDK generations, so both callbacks have an empty default.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    default void OnSupport(boolean isSupport, IdSupplier supplier) {
    }

    default void onSupport(IdSupplier supplier) {
    }
}
