// Stand-in for the resource downloader SDK (not served): its application context and settings.
package com.talvetra.resdownloader.manager;

import android.content.Context;

public final class ResDownloaderSDK {
    public static Context context;
    public static boolean mdnsEnabled;
}
