package lib.app.core.face

import com.pelrotia.tietie.album.PhotoModel

/** The loss-face screen's faces: the merge-face feeds found, null when they could not be loaded. */
data class FaceState(val faces: List<PhotoModel>?)
