package com.pelrotia.tietie.album.single.like

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.ApiException
import app.di.RetrofitUtil
import app.feed2.FeedApi
import app.net.ApiError
import kotlinx.coroutines.launch

/**
 * The like list of one feed as rows: each group's title (a String), its subtitle (a LikeSpaceTip)
 * and its likes (LikeData). The first page goes to [likeList], further pages to [moreLikeList];
 * [requestState] gets the end of each request (its error or null), [emptyEvent] a feed nobody liked.
 */
class LikeViewModel : ViewModel() {
    val likeList = MutableLiveData<List<Any>>()
    val moreLikeList = MutableLiveData<List<Any>>()
    val likeCount = MutableLiveData<Int?>()
    val requestState = MutableLiveData<ApiError?>()
    val emptyEvent = MutableLiveData<String>()

    /** The cursor of the next page; null while no page follows or one is on its way. */
    private var transmit: String? = null

    fun loadLikeList(feedId: String, source: String) = request(feedId, source, "") { rows, model ->
        likeCount.value = model.total ?: 0
        if (rows.isEmpty()) emptyEvent.value = ""
        likeList.value = rows
    }

    fun loadMoreLikeList(feedId: String, source: String) {
        val cursor = transmit ?: return
        request(feedId, source, cursor) { rows, _ -> moreLikeList.value = rows }
    }

    private fun request(feedId: String, source: String, cursor: String, done: (List<Any>, LikeModel) -> Unit) {
        transmit = null
        viewModelScope.launch {
            try {
                val model = RetrofitUtil.create(FeedApi::class.java).likeList(feedId, source, cursor).data() ?: LikeModel()
                val groups = listOfNotNull(model.friend, model.schoolmate)
                transmit = groups.firstOrNull { (it.remain ?: 0) > 0 }?.transmit
                done(groups.flatMap(::rows), model)
                requestState.value = null
            } catch (e: ApiException) {
                failed(cursor, ApiError(e.errorMessage ?: "", e.errorCode))
            } catch (e: java.io.IOException) {
                failed(cursor, ApiError(e.message ?: "", -1))
            }
        }
    }

    /** A further page that failed may be asked for again. */
    private fun failed(cursor: String, error: ApiError) {
        if (cursor.isNotEmpty()) transmit = cursor
        requestState.value = error
    }

    private fun rows(group: LikeList): List<Any> = buildList {
        group.title?.takeIf { it.isNotEmpty() }?.let(::add)
        group.subtitle?.takeIf { it.isNotEmpty() }?.let { add(LikeSpaceTip(it)) }
        addAll(group.data)
    }
}
