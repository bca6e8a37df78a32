package app.mls.offline;

import app.client.core.lua.loader.BundleLocator;
import app.common.context.AppContextHolder;
import app.engine.view.adapter.dependence.DependenceGroup;
import app.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts a Lua dependency bundle on disk: from its zip shipped in assets (luaview/name-version.zip)
 * into the assets directory, or downloaded into the offline directory. Failures throw.
 */
public final class OfflinePackageManager {
    public static final OfflinePackageManager INSTANCE = new OfflinePackageManager();

    public void unzipAssetFile(DependenceGroup group) throws Exception {
        String name = group.bundleName + "-" + group.version + ".zip";
        File zip = new File(AppContextHolder.context.getCacheDir(), name);
        try (InputStream in = AppContextHolder.context.getAssets().open("luaview/" + name)) {
            copy(in, zip);
        }
        unzip(zip, BundleLocator.INSTANCE.resolveDir(group.bundleName, group.bundlePath, group.version, true));
    }

    public void downloadPackage(DependenceGroup group) throws Exception {
        File zip = new File(AppContextHolder.context.getCacheDir(), group.bundleName + "-" + group.version + ".zip");
        Request request = new Request.Builder().url(buildDownloadUrl(group.bundlePath, group.version)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            copy(response.body().byteStream(), zip);
        }
        unzip(zip, BundleLocator.INSTANCE.resolveDir(group.bundleName, group.bundlePath, group.version, false));
    }

    /** The bundle's url with the wanted version as a query parameter. */
    public String buildDownloadUrl(String url, String version) {
        return url + (url != null && url.contains("?") ? "&" : "?") + "version=" + version;
    }

    private static void copy(InputStream in, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static void unzip(File zip, String dir) {
        try {
            if (!FileUtils.unzip(zip.getPath(), dir)) {
                throw new IllegalStateException("unzip " + zip.getName() + " failed");
            }
        } finally {
            zip.delete();
        }
    }
}
