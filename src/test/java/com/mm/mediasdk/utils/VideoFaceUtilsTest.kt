/*
 * Each test writes a params file, and sometimes mask folders, into a temporary folder, then reads
 * it with VideoFaceUtils.readMaskModel. Paths in the model are resolved against the bundle folder.
 * frameRate and the folder path are copied onto every sticker. A missing folder, an empty file or
 * malformed JSON gives null.
 */
package com.mm.mediasdk.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** A prop's mask bundle is read from its folder into the model the camera applies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoFaceUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A new folder each call, holding one params file under the given name.
     */
    private fun bundle(params: String, name: String = "params.json"): File {
        val dir = tmp.newFolder()
        File(dir, name).writeText(params)
        return dir
    }

    @Test
    fun readsStickersForLookupsMasksAndDistortions() {
        val dir = bundle(
            """{"sound":"bgm.mp3","frameRate":20,
              "lookUpFilters":[{"folder":"lut","triggerType":1}],
              "masks":[{"folder":"m1"},{"folder":"m2"}],
              "distortionList":[{"folder":"d","strength":0.4,"strengthB":0.2,"type":3}]}"""
        )
        // Only m1 gets metadata with landmarks; m2 has no folder at all.
        File(dir, "m1").mkdir()
        File(dir, "m1/metadata.json").writeText("""{"landmarks":[1.0,2.0]}""")
        val model = VideoFaceUtils.readMaskModel(dir)!!
        // Generated stickers are put in front: distortion, then the mask with landmarks, then the lookup.
        assertEquals(listOf(null, "FACE_MASK_TYPE", "FACE_LOOK_UP_TYPE"), model.stickers.map { it.stickerType })
        assertEquals(dir.path + "/lut/lookup.png", model.stickers[2].lookUpModel.lookupPath)
        assertEquals(dir.path + "/m1/texture.png", model.stickers[1].mask.texturePath)
        // m2 has no metadata, so its mask entry has no texture path.
        assertNull(model.masks[1].texturePath)
        assertEquals(dir.path + "/bgm.mp3", model.soundPath)
        // faceScale comes from the distortion's strength 0.4; strengthB is not checked.
        assertEquals(0.4f, model.faceScale, 0f)
        // wrapType comes from the distortion's "type" 3.
        assertEquals(3, model.wrapType)
        model.stickers.forEach { assertEquals(20, it.frameRate); assertEquals(dir.path, it.imageFolderPath) }
    }

    @Test
    fun paramsTxtWinsOverParamsJson() {
        // With both files present, the sound comes from params.txt (a.mp3), not params.json
        // (b.mp3).
        val dir = bundle("""{"sound":"a.mp3"}""", "params.txt")
        File(dir, "params.json").writeText("""{"sound":"b.mp3"}""")
        assertEquals(dir.path + "/a.mp3", VideoFaceUtils.readMaskModel(dir)!!.soundPath)
    }

    @Test
    fun missingFolderOrBrokenParamsGiveNoModel() {
        // Missing folder, empty params and unparsable params all give null rather than throwing.
        assertNull(VideoFaceUtils.readMaskModel(File(tmp.root, "none")))
        assertNull(VideoFaceUtils.readMaskModel(bundle("")))
        assertNull(VideoFaceUtils.readMaskModel(bundle("{not json")))
    }
}
