/*
 * Accessors over DataStoreStorageKt for a few user and feature values, reached through the shared
 * instance. Alongside them sit static flags and a placeholder InteractionModel that live only in
 * memory for the process.
 */
package app.util2;

import app.feed2.InteractionModel;
import app.storage.kv.DataStoreStorageKt;
import com.pelrotia.tietie.login.UserModel;

public final class Prefs {

    public static final Prefs instance = new Prefs();

    /**
     * A null user is ignored rather than stored, so an earlier first_user_friend value stays in
     * place.
     */
    public final void saveFirstUser(UserModel user) {
        if (user != null) {
            DataStoreStorageKt.put("first_user_friend", user);
        }
    }

    public final void saveUserFriendCount(int count) {
        DataStoreStorageKt.put("user_friend_count", count);
    }

    public final boolean isSchoolSwitchOn() {return DataStoreStorageKt.getBoolean("school_switch_on", false);}

    public final String getOaid() { return DataStoreStorageKt.getString("oaid", ""); }

    public final int getUploadAlbumFriendMin() {
        return DataStoreStorageKt.getIntIfAvailable("upload_album_friend_min", 3);
    }

    public static InteractionModel placeholderRange = new InteractionModel(0L, 0);

    /**
     * These static flags are plain fields with no persistence, so they start false on every
     * process start.
     */
    public static boolean isInitialized;

    public static boolean isUploading;

    public static boolean isFirstLaunch;

    public static boolean isMuted;

    public static boolean isReady;
}
