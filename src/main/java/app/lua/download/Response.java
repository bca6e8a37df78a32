package app.lua.download;

import java.io.File;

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

    public Response(Request request) {
        this.request = request;
        this.version = request.version;
        this.etag = request.etag;
    }

    public void setPath(String path) {
        this.path = path;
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
