/*
 * Holds the camera prop screen's state as LiveData and fills it from the PropManager listener and
 * from direct loads such as loadMagicProps. dispatchPropData splits one load into the default
 * config, owned props, magic props and a recommendation queue. updateNextRecommend then drains
 * that queue one item at a time. Pet checks are throttled by a configured interval and patch the
 * matching owned prop before posting. onCleared removes the listener from PropManager.listeners.
 */
package app.camera.prop

import app.base.BaseViewModel
import app.di.RetrofitUtil
import app.storage.kv.DataStoreStorageKt
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.camera.prop.PetPropStatus
import com.pelrotia.tietie.camera.prop.PropData
import com.pelrotia.tietie.camera.prop.PropDefaultConfig
import com.pelrotia.tietie.camera.prop.PropModel
import com.pelrotia.tietie.camera.prop.RecommendPropData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay

class PropViewModel2 : BaseViewModel() {

    val propListener = object : PropManager.PropListener {
        override fun onPropsLoaded(propWrapper: PropWrapper) {
            val wrapperState = wrapperStateLive.value
            // The wrapper is parked, not applied, only when owned props are already loaded and
            // either the panel shows (or has no state) or a prop is selected; every other load is
            // dispatched at once.
            if ((wrapperState == null || wrapperState.isShow) || selectedPropLive.value != null) {
                if (ownedPropsLive.value != null) {
                    pendingPropWrapper = propWrapper
                } else {
                    dispatchPropData(
                        propWrapper.prop,
                        propWrapper.magic,
                        propWrapper.recommend
                    )
                }
            } else dispatchPropData(
                propWrapper.prop,
                propWrapper.magic,
                propWrapper.recommend
            )
            // Every load also requests a pet check with isPick true, which the throttle can still
            // drop.
            checkPetStatus(true)
        }
    }

    /**
     * Within this class it is set only by the listener and cleared only by dispatchPropData.
     */
    var pendingPropWrapper: PropWrapper? = null

    var petCheckEnabled = true //是否检查

    private var lastPetCheckTime = 0L
    internal val petRepository by lazy { PropRepository() }

    fun checkPetStatus(isPick: Boolean = false) {
        if (!petCheckEnabled) return

        val currentTime = System.currentTimeMillis()
        val interval = DataStoreStorageKt.getInt("config_v2_sp_100_check_pet_interval", 60)
        // The interval is in seconds with a default of 60, so a call 30 000 ms after the last is
        // dropped; the timestamp is set before the request, so a failed request still blocks
        // retries.
        if (currentTime - lastPetCheckTime < interval * 1000) {
            return
        }
        lastPetCheckTime = currentTime
        launchApi(true) {
            if (isPick) {
                // Pick checks wait 2 s and send "1"; other checks send "0".
                delay(2000)
            }
            val data = petRepository.getPetProp(if (isPick) "1" else "0")
            var prop: PropModel? = null
            data?.let {
                // The owned PropModel is changed in place; a null result is still posted, so
                // observers receive null.
                prop = ownedPropsLive.value?.second?.find {
                    it.id == data.propId
                }
                prop?.let {
                    it.pet = data
                }
            }
            petStatusLive.postValue(data)
        }
    }

    val propPositionLive = MutableLiveData<Int>()

    fun hasDefaultConfig() = defaultConfigLive.value != null

    fun updateNextRecommend(direct: Boolean = false) {
        val currentTime = System.currentTimeMillis()
        // Runs when more than the configured gap (default 5000 ms) has passed since the last run,
        // or whenever direct is true.
        if (currentTime - lastRecommendTime > DataStoreStorageKt.getInt("config_v2_sp_31_check_next_recommend_sticker_time",
                5000
            ) || direct
        ) {
            val nextModel = if (recommendList.isNullOrEmpty()) {
                null
            } else {
                val next = recommendList?.firstOrNull()
                // A magic prop at the head is kept and null is posted while the view is active;
                // any other head is removed and posted. E.g. [magic, normal] with active true
                // posts null and keeps both.
                if (next != null && next.isMagicProp() && active) null
                else {
                    recommendList?.remove(next)
                    next
                }
            }
            magicPopPropLive.postValue(nextModel)
            // The timestamp advances even when null was posted.
            lastRecommendTime = currentTime
        }
    }

    var active = false //view是否在前景

    @JvmField val wrapperStateLive = MutableLiveData<PropShowState>(PropShowState())

    val feedVisibilityLive = MutableLiveData<Int>()
    val intLiveB = MutableLiveData<Int>()

    /**
     * The Boolean is the request state; dispatchPropData and loadMagicProps always post false.
     */
    val ownedPropsLive =
        MutableLiveData<Pair<Boolean, List<PropModel>>>() //使用Pair封装已经拥有的道具列表，和请求状态
    val magicPropsLive =
        MutableLiveData<Pair<Boolean, List<PropModel>>>() //魔法道具列表
    val pathLive =
        MutableLiveData<Pair<String, String?>>()

    val selectedPropLive = MutableLiveData<PropModel>()

    val lastSelectedPropLive = MutableLiveData<PropModel>()

    val photoLive = MutableLiveData<PhotoModel>()

    val propIdLive = MutableLiveData<String>()

    val lockTipsLive = MutableLiveData<String>()
    val titleLive = MutableLiveData<String>()
    val albumLockTipsLive = MutableLiveData<String>()

    val magicPopPropLive = MutableLiveData<PropModel>()

    val defaultConfigLive = MutableLiveData<PropDefaultConfig>()

    val petStatusLive = MutableLiveData<PetPropStatus>()
    val petStatusLiveB = MutableLiveData<PetPropStatus>()

    private var recommendList: MutableList<PropModel>? = null // 推荐道具列表
    private var lastRecommendTime = 0L

    fun dispatchPropData(
        propData: PropData,
        magicData: PropData,
        recommendData: RecommendPropData
    ) {
        defaultConfigLive.postValue(propData.defaultConfig)

        // Null configs become empty lists; owned props get hasInPropList = 1 and magic props get
        // the MAGIC category before posting.
        val ownedProps = propData.config ?: ArrayList()
        ownedProps.forEach { it.hasInPropList = 1 }
        ownedPropsLive.postValue(Pair(false, ownedProps))

        val magicProps = magicData.config ?: ArrayList()
        magicProps.forEach { it.category = PropType.MAGIC.type }
        magicPropsLive.postValue(Pair(false, magicProps))

        recommendList = recommendData.recommend
        // direct bypasses the time gap so the first recommendation is posted now; the parked
        // wrapper is dropped whichever wrapper was dispatched.
        updateNextRecommend(true)
        pendingPropWrapper = null
    }

    /** Loads the magic prop list (the magic tab's first show) and hands it to the magic strip. */
    suspend fun loadMagicProps() {
        // A null payload returns without posting; otherwise the whole data also goes to
        // PropManager.petPropData.
        val data = RetrofitUtil.create(PropApi::class.java).getPropLists().data() ?: return
        PropManager.petPropData = data
        val magicProps = data.config ?: ArrayList()
        magicProps.forEach { it.category = PropType.MAGIC.type }
        magicPropsLive.postValue(Pair(false, magicProps))
    }

    override fun onCleared() {
        // Without this, PropManager would keep calling the listener of a cleared model.
        PropManager.listeners.remove(propListener)
    }
}
