/*
 * Storage configuration for per-user key-value data. The store is enabled only while a session id
 * exists, and it is named after the current user id, or "no_user" when that id is empty.
 * Encryption and multi-process mode follow global StorageFlags. getKeys hands back a fixed set of
 * three session-related key names.
 */
package app.login;

import app.StorageFlags;
import app.storage.kv.StorageConfig;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

public final class SessionKeys implements StorageConfig {
    /**
     * Insertion-ordered set of the logout flag, session id and user id key names; getKeys returns
     * this same mutable set, not a copy.
     */
    public final Set<String> keepKeys;

    public SessionKeys() {
        String[] keys = {"logout", "tie_session_sksbws", "tie_user_id_fsiwe"};
        // mapCapacity(3) sizes the set so adding all three names never triggers a rehash.
        LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(3));
        ArraysKt.toCollection(keys, set);
        this.keepKeys = set;
    }

    @Override // app.storage.kv.StorageConfig
    public boolean isEnabled() {
        // Delegates to UserKt.hasSession, which may read several stores on a cold cache.
        return UserKt.hasSession();
    }

    @Override // app.storage.kv.StorageConfig
    public String getName() {
        String userId = UserKt.getUserId();
        return userId.length() > 0 ? userId : "no_user";
    }

    @Override // app.storage.kv.StorageConfig
    public boolean isEncrypted() {
        return StorageFlags.encrypted;
    }

    @Override // app.storage.kv.StorageConfig
    public boolean isMultiProcess() {
        return StorageFlags.multiProcess;
    }

    @Override // app.storage.kv.StorageConfig
    public Set<String> getKeys() {
        return this.keepKeys;
    }
}
