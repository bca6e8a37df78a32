package app.main.core.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The mode of the friends' feed tab: its pages set it, the tab container shows the matching header. */
class FeedTabViewModel : ViewModel() {

    val feedMode = MutableLiveData<FeedMode>()

    enum class FeedMode { SINGLE, GRID, COMMENT }
}
