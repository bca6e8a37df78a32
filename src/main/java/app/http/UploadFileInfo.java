package app.http;

import java.io.File;

/** One file of a multipart upload: its name, the file, and the form key it is sent under. */
public class UploadFileInfo {
    public final String name;
    public final File file;
    public final String formKey;

    public UploadFileInfo(String name, File file, String formKey) {
        this.name = name;
        this.file = file;
        this.formKey = formKey;
    }
}
