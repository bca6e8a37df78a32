package com.app.core.album.memory

import app.share.ShareModel
import com.pelrotia.tietie.album.memory.AllMemoryActivity
import com.pelrotia.tietie.album.memory.MemoryModel
import com.pelrotia.tietie.share.ShareDialog

/** The all-memories share dialog: a share target or the album button save the memory's video first. */
class ShareResultListener(
    private val activity: AllMemoryActivity,
    private val model: MemoryModel
) : ShareDialog.OnShareActionListener {
    override fun onShareItemClick(shareModel: ShareModel, index: Int) {
        activity.requestSavePermission(model, shareModel)
    }

    override fun onAlbum() {
        activity.requestSavePermission(model, null)
    }

    override fun onVisible() {}

    override fun onReport() {}

    override fun onDelete() {}
}
