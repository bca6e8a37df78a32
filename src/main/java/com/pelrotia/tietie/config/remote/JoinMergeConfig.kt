package com.pelrotia.tietie.config.remote

import app.util2.buildPageJson

/**
 * Where "join the face merge" leads: the camera with the face-merge prop (the prop whose feed cards
 * show the loss-face button), as a goto that names the place it was opened from.
 */
object JoinMergeConfig {
    const val MERGE_FACE_PROP_ID = "63043ed623092"

    @JvmStatic
    fun getGoto(fromSource: String): String = buildPageJson(
        "SingleCamera",
        mapOf("cameraType" to "mask", "maskId" to MERGE_FACE_PROP_ID, "fromSource" to fromSource)
    )

    /** The loss-face screen's "go merge" button. */
    @JvmStatic
    fun buildGotoAction(): String = getGoto("loss_face_page")
}
