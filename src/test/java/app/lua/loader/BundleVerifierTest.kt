/*
 * Exercises BundleVerifier on a temporary offline package holding config.json, index.lua and a
 * verify.json that maps index.lua to a SHA-1 hex digest. With the digest check on, a match
 * installs, while a mismatch throws BundleVerifyException and deletes the folder. With the check
 * off, only a missing or empty file fails. A package without config.json is reported invalid by
 * LuaBundleInfo and refused by installBundle.
 */
package app.lua.loader

import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BundleVerifierTest {
    private val dir = Files.createTempDirectory("bundle").toFile()

    private fun sha1(text: String) =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** An offline package: its config, one script and the script's sha1 in verify.json. */
    private fun bundle(script: String = "print(1)", listed: String = script) {
        File(dir, "config.json").writeText("{\"versionStr\":\"1.0.0\",\"version\":1}")
        File(dir, "index.lua").writeText(script)
        // listed defaults to the script itself, so the recorded digest matches unless a test
        // passes different text.
        File(dir, "verify.json").writeText("{\"index.lua\":\"${sha1(listed)}\"}")
    }

    @Test
    fun packageWhoseFilesMatchTheirSha1Installs() {
        bundle()
        // close takes the verifier instance first, then the same arguments installBundle gets.
        // Passing true here is what turns the digest comparison on, as the false case below shows.
        assertTrue(BundleVerifier.close(BundleVerifier.INSTANCE, "1003", dir, null, true, 0))
        assertTrue(File(dir, "index.lua").exists())
    }

    @Test
    fun alteredFileFailsAndTheBrokenPackageIsDeleted() {
        bundle(script = "print(2)", listed = "print(1)")
        assertThrows(BundleVerifyException::class.java) {
            BundleVerifier.close(BundleVerifier.INSTANCE, "1003", dir, null, true, 0)
        }
        assertFalse(dir.exists())
    }

    @Test
    fun withoutSha1CheckOnlyPresenceCounts() {
        bundle(script = "print(2)", listed = "print(1)")
        // The content differs from the listed digest, yet with the check off this call passes. The
        // next call fails only because the file has been emptied.
        BundleVerifier.installBundle(BundleVerifier.INSTANCE, "1003", dir, null, false, 0)
        File(dir, "index.lua").writeText("")
        val e = assertThrows(BundleVerifyException::class.java) {
            BundleVerifier.installBundle(BundleVerifier.INSTANCE, "1003", dir, null, false, 0)
        }
        assertTrue(e.message!!.contains("is not file or empty"))
    }

    @Test
    fun packageWithoutConfigIsInvalid() {
        File(dir, "index.lua").writeText("print(1)")
        val info = LuaBundleInfo("1003", dir)
        assertFalse(info.valid)
        // The error message is the fixed text followed by the expected config file's path.
        assertEquals("config file not found! " + File(dir, "config.json"), info.configError)
        assertThrows(BundleVerifyException::class.java) {
            BundleVerifier.installBundle(BundleVerifier.INSTANCE, "1003", dir, null, false, 8)
        }
    }
}
