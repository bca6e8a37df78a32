package device.id;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the maker's device id SDK (not served): the device's id, made from the system's
 * Android id and the advertising id (OAID), the same on every call.
 */
public class DeviceIdUtils {
    public static String getMmuid(Context context, String oaid) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((androidId + "/" + oaid).getBytes()).toString().replace("-", "");
    }
}
