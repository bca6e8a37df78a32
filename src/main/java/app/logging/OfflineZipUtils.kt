/*
 * Checks and unpacks offline resource packages. verifyFileHashes compares each listed file's SHA-1
 * hex with the value stored under its relative path in a version JSON. isOfflineFileValid checks a
 * package's verify file against its signature file. unzipSecurely extracts an archive and rejects
 * entries that would land outside the output directory. The methods share only the unsafePrefixes
 * list, which extraction reads.
 */
package app.logging

import android.text.TextUtils
import app.util.FileUtils
import app.lua.view.util.IoUtils
import app.offline.CryptoUtil
import app.offline.FileChecksum
import app.offline.SingleVersionOfflineUtil
import app.offline.callback.ResourceCallback
import app.offline.getFeatureFile
import app.offline.getSignatureFile
import app.offline.getVerifyFile
import app.offline.useMultiVersion
import com.galravan.mdlog.MDLog
import talvetra.com.mklibrary.core.NDKWrapper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import org.json.JSONObject

object OfflineZipUtils {
    // 危险的路径片段
    val unsafePrefixes = arrayOf("../", "~/")

    /**
     * Returns true only when every path yields a matching hash. A path missing from the JSON, a
     * missing file, a read error or an empty path makes it false at once, while an empty iterator
     * gives true.
     */
    fun verifyFileHashes(baseDir: String?, relativePaths: Iterator<String>?, versionJson: JSONObject): Boolean {
        if (TextUtils.isEmpty(baseDir) || relativePaths == null) {
            return false
        }
        while (relativePaths.hasNext()) {
            val relativePath = relativePaths.next()
            if (TextUtils.isEmpty(baseDir) || TextUtils.isEmpty(relativePath)) {
                return false
            }
            var ok = false
            var fis: FileInputStream? = null
            try {
                val digest = MessageDigest.getInstance("SHA-1")
                val json = versionJson.optString(relativePath)
                val sfSrc = File(baseDir, relativePath)
                if (!TextUtils.isEmpty(json) && sfSrc.exists()) {

                    // Reads in 100 KB chunks (102400 bytes). fis is also closed in finally, so an
                    // exception mid-read still releases the file.
                    val buffer = ByteArray(1024.times(100))
                    fis = FileInputStream(sfSrc)
                    var r: Int
                    while (fis.read(buffer).also { r = it } > 0) {
                        digest.update(buffer, 0, r)
                    }
                    fis.close()
                    val hashBytes = digest.digest()
                    // Each byte becomes two lowercase hex digits, so the 20-byte SHA-1 yields 40
                    // characters, which must match the JSON value exactly, case included.
                    val hexString = hashBytes.joinToString("") { "%02x".format(it) }
                    ok = (json == hexString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                IoUtils.closeQuietly(fis)
            }
            if (!ok) {
                return false
            }
        }
        return true
    }

    /**
     * 校验离线文件是否完整
     * @param id 离线包id
     * @param isFeature 是否为feature模板类型
     */
    @Throws(IOException::class)
    fun isOfflineFileValid(id: String, isFeature: Boolean): Boolean {
        // Both files must exist, otherwise the package counts as invalid rather than throwing.
        // Feature packages check the verify file's text against the feature file's bytes through
        // CryptoUtil.verifySignature. Other packages need a checksum of the verify file, chosen by
        // useMultiVersion, to equal CryptoUtil.hashString of the signature file's bytes.
        val verifyFile = getVerifyFile(id)
        val signatureFile = if (isFeature) getFeatureFile(id) else getSignatureFile(id)
        if (verifyFile.exists() && signatureFile.exists()) {
            val originHashBytes = FileUtils.readFileBytes(signatureFile)
            if (isFeature) {
                val originMd5String = FileUtils.readFileText(verifyFile)
                return CryptoUtil.verifySignature(
                    originMd5String,
                    originHashBytes,
                    NDKWrapper.b()
                )
            } else {
                val verifySHA1 = if (useMultiVersion) {
                    FileChecksum.calculateChecksum(verifyFile)
                } else {
                    SingleVersionOfflineUtil.digestFile(verifyFile)
                }
                val originSHA1Base64String =
                    CryptoUtil.hashString(originHashBytes, NDKWrapper.a())
                // 验证签名
                return originSHA1Base64String != null && originSHA1Base64String == verifySHA1
            }
        } else {
            return false
        }
    }


    /**
     * Extraction stops at the first unsafe entry with IllegalArgumentException and leaves files
     * already written in place. IOExceptions are logged and rethrown. In every case the output
     * directory's modification time is set and the archive is closed.
     */
    @Throws(IOException::class)
    fun unzipSecurely(
        id: String,
        zipFilePath: String,
        outputDir: String,
        noMedia: Boolean,
        callback: ResourceCallback?
    ) {

        var zipFile: ZipFile? = null

        try {
            zipFile = ZipFile(zipFilePath)
            val canonicalOutputDir = File(outputDir).getCanonicalPath()
            // The trailing separator makes the prefix check exact: with output "/data/x" the
            // prefix is "/data/x/", so "/data/xy/f" is rejected while "/data/x/a/f" passes.
            val outputDirPrefix = if (canonicalOutputDir.endsWith(File.separator)) {
                canonicalOutputDir
            } else {
                canonicalOutputDir + File.separator
            }
            var progress: Long = 0
            val total = zipFile.size()

            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {
                // pbar 回调
                callback?.onProgress(id, 1, 0, total, ++progress)
                val entry: ZipEntry = entries.nextElement()
                val entryName = entry.name
                // 防止潜在路径攻击
                for (prefix in unsafePrefixes) {
                    if (entryName.contains(prefix)) {
                        throw IllegalArgumentException("unsecurity zipfile!");
                    }
                }

                val entryFile = File(outputDir, entryName)
                val canonicalPath = entryFile.getCanonicalPath()
                if (canonicalPath != canonicalOutputDir && !canonicalPath.startsWith(outputDirPrefix)) {
                    throw IllegalArgumentException("unsecurity zipfile!");
                }
                val inputStream: InputStream = zipFile.getInputStream(entry)
                if (entry.isDirectory) {
                    if (!entryFile.exists()) {
                        entryFile.mkdirs()
                    }
                    continue;
                }

                // Parent directories are created here because an archive need not list a directory
                // entry before the files inside it.
                val parentFile = File(entryFile.parent)
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }


                // With noMedia, every directory that receives a file gets an empty .nomedia
                // marker, which Android's media scanner uses to skip that folder.
                if (noMedia) {
                    val nomediaFile = File(parentFile, ".nomedia");
                    if (!nomediaFile.exists()) {
                        nomediaFile.createNewFile();
                    }
                }

                var bos: BufferedOutputStream? = null
                try {
                    bos = BufferedOutputStream(FileOutputStream(entryFile), 4096)
                    val buffer = ByteArray(8192)
                    var bytesRead = 0
                    while ((inputStream.read(buffer, 0, 4096).also { bytesRead = it }) != -1) {
                        bos.write(buffer, 0, bytesRead)
                    }
                    bos.flush()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                } finally {
                    IoUtils.closeQuietly(inputStream)
                    IoUtils.closeQuietly(bos)
                }
                entryFile.setLastModified(System.currentTimeMillis())
            }
        } catch (e: IOException) {
            MDLog.printErrStackTrace("MK", e)
            throw e
        } finally {
            File(outputDir).setLastModified(System.currentTimeMillis())
            IoUtils.closeQuietly(zipFile)
        }
    }
}
