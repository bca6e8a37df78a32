/*
 * Kotlin no-argument function that opens a system settings screen for this app and then finishes
 * the local album activity. It works out the package name once, from the process name, and caches
 * it in the shared AppConstants.sharedText. It then opens either general settings or the app's
 * details page, depending on the manufacturer and the OS level. If starting the activity throws,
 * it falls back to general settings.
 */
package app.album.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.context.AppContextHolder;
import app.ui.constants.AppConstants;

import com.pelrotia.tietie.albumpublish.LocalAlbumActivity;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenAppSettingsAction extends Lambda implements Function0 {
	public final LocalAlbumActivity activity;

	@Override
	public Object invoke() {
		Intent intent = new Intent();
		// NEW_TASK is required when the context starting the activity is not itself an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			String packageName;
			String s = AppConstants.sharedText;
			if (s == null) {
				// Cache the name with any ':' suffix cut off, falling back to the app package
				s = AppContextHolder.getProcessName();
				AppConstants.sharedText = s;
				if (s != null) {
					// A secondary process name such as "pkg:remote" is cut at the last colon to
					// give "pkg"; for "a:b:c" only ":c" is dropped.
					int colonIndex = s.indexOf(":");
					if (colonIndex >= 0) {
						String processName = AppConstants.sharedText;
						processName = processName.substring(
								0,
								processName.lastIndexOf(":"));
						AppConstants.sharedText = processName;
					}
				}

				if (TextUtils.isEmpty(AppConstants.sharedText)) {
					AppConstants.sharedText = "com.pelrotia.tietie";
				}
			}
			// The final null guard makes sure the Uri below always gets a string.
			if ((packageName = AppConstants.sharedText) == null) packageName = "";

			String manufacturer = Build.MANUFACTURER;
			Locale locale = Locale.getDefault();
			manufacturer = manufacturer.toLowerCase(locale);
			// A case-insensitive substring match on the device manufacturer.
			boolean brand = manufacturer.indexOf("xiaomi") != -1;

			// On that manufacturer with API 28 or later, the general settings screen opens instead
			// of the app details page.
			if (brand && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
				intent.setAction(Settings.ACTION_SETTINGS);
			else {
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The "package" scheme Uri selects which app's details page opens.
				Uri uri = Uri.fromParts("package", packageName, null);
				intent.setData(uri);
			}
			AppContextHolder.context.startActivity(intent);
		} catch (Exception e) {
			// Any failure, such as no activity handling the details intent, retries with the
			// general settings action on the same intent.
			intent.setAction(Settings.ACTION_SETTINGS);
			AppContextHolder.context.startActivity(intent);
		}
        // The activity finishes whichever path ran.
        activity.finish();
		return Unit.INSTANCE;
	}

	public OpenAppSettingsAction(LocalAlbumActivity activity) {
		super(0);
		this.activity = activity;
	}
}
