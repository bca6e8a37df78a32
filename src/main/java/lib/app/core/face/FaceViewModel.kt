/*
 * load runs one coroutine in viewModelScope. It requests album page "0" and parses it with
 * FeedSource's gson into PhotoDataV2. It then keeps the entries whose source is a PhotoModel,
 * filters them by feedType, and sets the result on the LiveData from the main-thread scope.
 */
package lib.app.core.face

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.FeedApi
import app.di.RetrofitUtil
import app.feed.item.FeedSource
import app.util2.requestApi
import com.pelrotia.tietie.album.PhotoDataV2
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.config.remote.JoinMergeConfig
import kotlinx.coroutines.launch

/**
 * Loads the user's album and keeps the feeds of [feedType]: "type_merge_face" keeps those made with
 * the face-merge prop. The result goes to [faceStateLiveData].
 */
class FaceViewModel : ViewModel() {
    var feedType = ""
    val faceStateLiveData = MutableLiveData<FaceState>()

    fun load() {
        viewModelScope.launch {
            // This stays null unless the request block reaches its last step.
            var faces: List<PhotoModel>? = null
            requestApi(true) {
                val data = RetrofitUtil.create(FeedApi::class.java).buildDefaultQuery(page = "0").data()
                val photos = FeedSource.gson.fromJson(data, PhotoDataV2::class.java)?.list.orEmpty()
                    .mapNotNull { it.source as? PhotoModel }
                // Any other feedType, including the default empty string, keeps every photo. For
                // example, three photos of which one has the merge-face prop id give a list of one
                // under "type_merge_face", and all three otherwise.
                faces = if (feedType == "type_merge_face") photos.filter { it.propId == JoinMergeConfig.MERGE_FACE_PROP_ID } else photos
            }
            faceStateLiveData.value = FaceState(faces)
        }
    }
}
