/*
 * Describes a bundle directory. The constructor marks it valid only when the directory exists and
 * config.json there parses as JSON; otherwise it records the reason in configError.
 * getVerifyJsonData reads verify.json and records any failure reason in verifyError. Equality and
 * hashing use only the bundle id.
 */
package app.lua.loader;

import luakit.util.PathUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 离线包信息
 *
 */
@SuppressWarnings("unused")
public class LuaBundleInfo {
    public String verifyError;

    public boolean valid = false;

    public final String bid;

    public String configError;

    public String dir;

    public LuaBundleInfo(String bid, File dir) {
        this.bid = bid;
        // When dir does not exist, valid stays false while configError and this.dir stay null.
        if (dir.exists()){
            configError  = null;
            valid = false;
            this.dir = dir.getAbsolutePath();
            File file = new File(this.dir, "config.json");
            if (!file.exists()) {
                configError = "config file not found! " + file;
                valid = false;
            } else {
                try {
                    byte[] config = PathUtil.fastReadBytes(file);
                    // The config is decoded with the platform default charset; any read or parse
                    // error makes the bundle invalid, with the exception message as configError.
                    JSONObject json = new JSONObject(new String(config));
                    json.optString("versionStr");
                    json.optLong("version");
                    json.optInt("frequency");
                    json.optLong("expired");
                    json.optString("url");
                    json.optString("offlineType", "");
                    valid = true;
                } catch (Throwable e) {
                    configError = e.getMessage();
                    valid = false;
                }
            }
            if (valid) {
                File f = new File(this.dir, "time.info");
                if (f.exists()) {
                    try {
                        byte[] timeInfo = PathUtil.fastReadBytes(f);
                        // time.info is read as semicolon-separated key:value pairs; a malformed
                        // entry ends parsing silently and does not change valid.
                        String[] strings = new String(timeInfo).split(";");
                        for (String s : strings) {
                            String[] pair = s.split(":");
                            if ("lvt".equals(pair[0])) {
                                Long.parseLong(pair[1]);
                            } else if ("lcut".equals(pair[0])) {
                                Long.parseLong(pair[1]);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * 读取离线包校验json
     */
    public byte[] getVerifyJsonData() {
        // Each call clears verifyError first, so it reflects only the latest read.
        verifyError = null;
        File file = new File(dir, "verify.json");
        // A missing, non-regular or zero-length file falls through to the not-found message rather
        // than returning an empty array.
        if (file.isFile() && file.length() > 0) {
            try {
                return PathUtil.fastReadBytes(file);
            } catch (Exception e) {
                verifyError = e.getMessage();
                return null;
            }
        }

        verifyError = "json file not found " + file.getAbsolutePath();
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a LuaBundleInfo; a
        // null bid here throws.
        if (o == null || LuaBundleInfo.class != o.getClass()) return false;
        return bid.equals(((LuaBundleInfo)o).bid);
    }

    @Override
    public int hashCode() {
        return bid.hashCode();
    }
}
