package app.lua.download;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a Request: the directory that holds the project's files, or the error met.
 */
public class Response {
    public final Request request;
    public String path;
    public String version;
    public String etag;
    public String message = "";
    public Throwable error;
    /** Values the server sent along (offlineVersionName). */
    public final Map<String, String> extras = new HashMap<>();
    /** The downloaded archive of the project. */
    public String filePath;
    private String destDirectory;

    public Response(Request request) {
        this.request = request;
        this.version = request.version;
        this.etag = request.etag;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getArchivePath() {
        return filePath;
    }

    public void setArchivePath(String archivePath) {
        this.filePath = archivePath;
    }

    /** The directory the archive is unpacked into, which then holds the project's files. */
    public String getDestDirectory() {
        return destDirectory;
    }

    public void setDestDirectory(String destDirectory) {
        this.destDirectory = destDirectory;
        this.path = destDirectory;
    }

    /** Moves the unpacked directory to dest; false when it can't be moved. */
    public boolean renameTo(String dest) {
        File target = new File(dest);
        if (target.exists()) app.util.FileUtils.delete(target);
        if (!new File(destDirectory).renameTo(target)) return false;
        setDestDirectory(dest);
        return true;
    }

    /** A cached answer is a directory on disk that holds files. */
    public boolean isCached() {
        if (path == null) return false;
        String[] names = new File(path).list();
        return names != null && names.length > 0;
    }

    public boolean hasFile(String path) {
        return path != null && new File(path).exists();
    }

    public boolean isSuccessful() {
        return error == null && isCached();
    }
}
