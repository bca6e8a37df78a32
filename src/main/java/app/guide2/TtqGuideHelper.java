/*
 * Sends the user to a companion app. If the app is installed, it is launched. Otherwise, depending
 * on the entry point and whether the device manufacturer matches a fixed name, the helper starts a
 * direct APK download, opens an app store listing, or shows a TTQGuideBottomSheet in the hosting
 * FragmentActivity. jumpToMarket tries a market URI first, then a web store page, and swallows any
 * failures.
 */
package app.guide2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelrotia.tietie.ttqguide.TTQGuideBottomSheet;

import java.util.Locale;

import kotlin.Pair;

public final class TtqGuideHelper {

	private static final String TTQ_PACKAGE_NAME = "com.talvetra.ttqchat";

	public static final void startGuide(Context context, GuideEntry entry, String miDownloadUrl) {
		boolean brand = Build.MANUFACTURER.toLowerCase(Locale.getDefault()).indexOf("xiaomi") != -1;

		// 检测应用是否安装
		boolean installed;
		try {
			// getPackageInfo throws when the package is absent, so any exception here means the
			// app is not installed.
			context.getPackageManager().getPackageInfo(TTQ_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (Exception e) {
			installed = false;
		}
		if (installed) {
			// 直接打开
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(TTQ_PACKAGE_NAME);
			// Even when there is no launch intent the method returns after this, so an installed
			// app never reaches the download or store paths.
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			return;
		}
		// Only the FEED entry tries the direct downloader; when startDownload returns false, the
		// flow continues.
		if (entry == GuideEntry.FEED && ApkDownloader.INSTANCE.startDownload(miDownloadUrl))
			return;

		// On other manufacturers, a FEED entry is reported as "feed" through AdsReportHelper and
		// goes straight to the store, with no sheet.
		if (!brand && entry == GuideEntry.FEED) {
			AdsReportHelper.INSTANCE.report(entry == GuideEntry.FEED ? "feed" : "banner");
			jumpToMarket(context);
			return;
		}
		// Unwrap the context to find the hosting FragmentActivity
		FragmentActivity activity = null;
		Context cont = context;
		// Follows getBaseContext links until it finds a FragmentActivity or reaches a context that
		// is not a wrapper; for example, a ContextThemeWrapper around an activity yields that
		// activity.
		while (cont != null) {
			if (cont instanceof ContextWrapper) {
				if (cont instanceof FragmentActivity) {
					activity = (FragmentActivity) cont;
					break;
				}
				cont = ((ContextWrapper) cont).getBaseContext();
			} else if (cont instanceof FragmentActivity) {
				activity = (FragmentActivity) cont;
				break;
			} else break;
		}
		if (activity != null) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			// The tag lookup keeps repeated calls from stacking a second sheet on top of one
			// already shown.
			if (fragmentManager.findFragmentByTag("TTQGuideBottomSheet") == null) {
				TTQGuideBottomSheet sheet = new TTQGuideBottomSheet();
				// The sheet receives the download URL, the manufacturer match as
				// use_apk_downloader, and the same report source naming used above.
				sheet.setArguments(BundleKt.bundleOf(
						new Pair<>("download_url", miDownloadUrl),
						new Pair<>("use_apk_downloader", brand),
						new Pair<>("report_source", entry == GuideEntry.FEED ? "feed" : "banner")
				));
				sheet.show(fragmentManager, "TTQGuideBottomSheet");
			}
		} else {
			// With no hosting activity, devices of the matching manufacturer get nothing, while
			// all others go to the store.
			if (!brand)
				jumpToMarket(context);
		}
	}

	/**
	 * 跳转至应用市场下载
	 */
	public static final void jumpToMarket(Context context) {
		Intent cannot = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + TTQ_PACKAGE_NAME)
		).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// If no app handles the market scheme, startActivity throws and the web store page is
			// tried instead.
			context.startActivity(cannot);
		} catch (Exception e) {
			Intent miCannot = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://app.mi.com/details?id=" + TTQ_PACKAGE_NAME)
			).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(miCannot);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
