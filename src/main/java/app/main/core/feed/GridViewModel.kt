package app.main.core.feed

import androidx.lifecycle.ViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.pelrotia.tietie.upload.PublishBean

/** The feed screen's shared state, made by the feed screen and its album page. */
class GridViewModel : ViewModel() {

    /** Photos published from an AI prediction or an emoji tap, newest first. */
    val aiPhotos = mutableListOf<PublishBean>()

    fun addAiPhoto(bean: PublishBean) {
        aiPhotos.add(0, bean)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
