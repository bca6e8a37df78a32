/*
 * Renders a directory tree as text into a StringBuilder, one line per folder and per file.
 * appendTree writes the folder line, then recurses into each subfolder one level deeper, while
 * indent supplies the prefix for each level.
 */
package app.lua.log;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FileTreeDumper {

    /**
     * Gives one "|  " per level, so level 2 yields "|  |  "; zero or a negative level yields "".
     */
    public static final String indent(int level) {
        StringBuilder sb = new StringBuilder();
        if (level > 0) {
            int i = 0;
            do {
                i++;
                sb.append("|  ");
            } while (i < level);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    public static final void appendTree(File folder, int level, StringBuilder sb) {

        // Throws before anything is written, so sb is left untouched for a non-directory.
        if (!folder.isDirectory()) {
            throw new IllegalArgumentException("folder is not a Directory".toString());
        }
        sb.append(indent(level));
        sb.append("+--");
        sb.append(folder.getName());
        sb.append("/");
        sb.append("\n");
        File[] listFiles = folder.listFiles();
        // listFiles gives null on an I/O error, and this check then throws NullPointerException.
        Intrinsics.checkNotNullExpressionValue(listFiles, "folder.listFiles()");
        int length = listFiles.length;
        int i = 0;
        while (i < length) {
            File it = listFiles[i];
            i++;
            if (it.isDirectory()) {
                Intrinsics.checkNotNullExpressionValue(it, "file");
                appendTree(it, level + 1, sb);
            } else {
                Intrinsics.checkNotNullExpressionValue(it, "file");
                sb.append(indent(level + 1));
                sb.append("+--");
                // A file line holds its name, last-modified time in milliseconds and size in
                // bytes, joined by colons.
                sb.append(it.getName() + ":" + it.lastModified() + ":" + it.length());
                sb.append("\n");
            }
        }
    }
}
