package app;

/**
 * The kv backend switches as DataStoreHandler last saved them: stored (DataStore written beside
 * MMKV) and taken (DataStore read), the latter only once the launch count allows it.
 */
public final class StorageFlags {
    public static boolean stored = AppPrefs.getBoolean("key_datastore_enable", false);
    public static boolean taken = stored && AppPrefs.getBoolean("key_dataStore_use", false)
            && AppPrefs.getBoolean("key_datastore_launch_times_allow", false);
    public static boolean multiProcess = stored;
    public static boolean encrypted = false;
}
