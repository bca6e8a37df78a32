/*
 * Storage settings bean; DataStoreStorageKt reads isEnabled as a gate, and isMultiProcess.
 */
package app.storage.kv;

import java.util.Set;

public interface StorageConfig {

    boolean isEnabled();

    String getName();

    boolean isMultiProcess();

    boolean isEncrypted();

    Set<String> getKeys();
}
