package app.util2

import java.io.File

/**
 * File helpers of the props and cache code: copy a directory tree, delete a file or tree, and sum
 * the sizes under a path.
 */
object FileUtil {

    /** Copies [src] into [dst] (created if missing); false when any file could not be copied. */
    fun copyDir(src: File, dst: File): Boolean = try {
        src.copyRecursively(dst, overwrite = true)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun deleteFile(file: File?): Boolean = file?.deleteRecursively() ?: false

    fun getFileSize(file: File?): Long =
        file?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
