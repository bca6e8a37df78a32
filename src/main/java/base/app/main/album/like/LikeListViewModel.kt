package base.app.main.album.like

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.RetrofitUtil
import app.feed2.FeedApi
import com.pelrotia.tietie.album.LikeListResp
import com.pelrotia.tietie.album.RealMojiLikeResp
import kotlinx.coroutines.launch

/**
 * The real-moji likes on the user's feeds: the first page ([likeList], a load from cursor ""),
 * further pages ([moreLikeList]), each answer ([likeListResp]) and each deletion's result.
 */
class LikeListViewModel : ViewModel() {
    val likeList = MutableLiveData<List<RealMojiLikeResp>>()
    val moreLikeList = MutableLiveData<List<RealMojiLikeResp>>()
    val likeListResp = MutableLiveData<LikeListResp>()
    val deleteResult = MutableLiveData<LikeDeleteResult>()

    /** The cursor of the next page; null while no page follows or one is on its way. */
    private var transmit: String? = null

    private val api get() = RetrofitUtil.create(FeedApi::class.java)

    fun loadLikeList(cursor: String) {
        transmit = null
        viewModelScope.launch {
            val resp = runCatching { api.realMojiLikeList(cursor).data() }.getOrNull() ?: LikeListResp()
            transmit = if ((resp.remain ?: 0) > 0) resp.transmit else null
            likeListResp.value = resp
            (if (cursor.isEmpty()) likeList else moreLikeList).value = resp.list.orEmpty()
        }
    }

    fun loadMore() {
        transmit?.let(::loadLikeList)
    }

    fun deleteLike(likeId: String) {
        viewModelScope.launch {
            val done = runCatching { api.likeDelete(likeId).isSuccess() }.getOrDefault(false)
            deleteResult.value = LikeDeleteResult(done, likeId)
        }
    }
}
