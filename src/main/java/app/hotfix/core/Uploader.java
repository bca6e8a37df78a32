/*
 * Uploads hotfix data with string parameters, either from a file, reporting success, or from
 * bytes, returning a string.
 */
package app.hotfix.core;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface Uploader {

    boolean uploadFile(String hotfixId, Map<String, String> map, File file) throws IOException;

    String upload(String hotfixId, Map<String, String> map, byte[] body);
}
