package app.util2;

import app.storage.kv.DataStoreStorageKt;

/**
 * OaidHelper's callback: keeps a fetched OAID under "oaid", where Prefs.getOaid reads it.
 */
public final class AdConfig implements OaidHelper.Callback {
    @Override
    public void onResult(String oaid, boolean executeOnMain) {
        if (oaid != null && !oaid.isEmpty()) {
            DataStoreStorageKt.put("oaid", oaid);
        }
    }
}
