/*
 * Builds the album feed from server pages and locally cached themes. fetchPhotoData resets paging
 * and asks for the audit status of published cached themes. It then loads the first page, drops
 * expired, duplicate or status-0 cached themes and their files, and prepends the rest. It saves
 * the cache, sorts by createAt newest first and puts DonutFeedTheme items back at their old
 * indices. fetchPhotoDetail continues from the pageIndex and nextPageParams cursor that
 * requestAlbum leaves behind, and ThemeCacheStore.cachedThemes is shared state read before the
 * album request and rewritten after it.
 */
package app.album.feed2

import android.text.TextUtils
import app.album.AlbumRepository
import app.album.FeedApi
import app.album.FeedDetailSource
import app.album.ThemeCacheData
import app.album.ThemeCacheStore
import app.feed.item.DonutFeedTheme
import app.feed.item.FeedSource
import app.di.RetrofitUtil
import app.storage.kv.DataStoreStorageKt
import app.util2.stringOrDefault as toSafeString
import app.util2.requestApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pelrotia.tietie.album.AuditData
import com.pelrotia.tietie.album.AuditModel
import com.pelrotia.tietie.album.PhotoDataV2
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import java.io.File
import java.util.concurrent.TimeUnit

class AllFeedRepository : AlbumRepository() {

    /**
     * Requests the page given by pageIndex and nextPageParams, then stores the returned cursor and
     * increments pageIndex for the next call; when the response has no data it returns null and
     * leaves both unchanged.
     */
    override suspend fun fetchPhotoDetail(params: Map<String, String>): PhotoDataV2? {
        //加载更多
        val response = RetrofitUtil.create(FeedApi::class.java).buildDefaultQuery(
            page = pageIndex.toString(),
            nextPageParams = nextPageParams,
            searchFeed = params["searchFeed"] ?: ""
        )
        val data: JsonElement = response.data() ?: return null
        val value: PhotoDataV2? = FeedSource.gson.fromJson(data, PhotoDataV2::class.java)
        val list = value?.list ?: arrayListOf()
        nextPageParams = value?.nextPageParams.toSafeString()
        pageIndex++
        uploadFeedMedia(list)
        return value
    }

    /**
     * 拼接指定类型的id
     * @param type 类型
     */
    fun joinIdsByType(type: Int, list: List<CommonFeedTheme>): String {
        // Keeps the themes whose source type matches and joins their ids with commas, so type-2
        // ids 5 and 9 give "5,9".
        val localList = list.filter {
            it.source?.type == type
        }
        return buildString {
            localList.forEach {
                append("${it.source?.id},")
            }
            //删除最后一个逗号
            if (isNotEmpty()) {
                // An empty builder skips this, so a list with no matches yields an empty string.
                deleteAt(this.toString().length - 1)
            }
        }
    }


    /**
     * Arguments are compared in reverse so larger createAt values sort first; a theme without
     * createAt counts as 0 and sinks to the end.
     */
    private fun compareByCreateAt(o1: FeedSource<*>, o2: FeedSource<*>): Int {
        return o2.getCreateAtOf() compareTo o1.getCreateAtOf()
    }

    fun FeedSource<*>.getCreateAtOf(): Long {
        return source?.createAt?.toLong() ?: 0L
    }

    override suspend fun loadSource(): FeedDetailSource {
        return FeedDetailSource.ALBUM
    }


    /**
     * 获取相册数据
     */
    override suspend fun fetchPhotoData(params: Map<String, String>): PhotoDataV2 {
        // Starts again from page 0; requestAlbum raises pageIndex to 1 for the following
        // fetchPhotoDetail.
        pageIndex = 0

        //审核接口数据
        val auditList: List<AuditModel> = requestAudit()
        val auditCopyList = auditList.toList()


        //相册接口数据
        val photoData: PhotoDataV2 = requestAlbum() ?: PhotoDataV2(list = arrayListOf())
        val photoDataList = photoData.list ?: arrayListOf()
        // Writing the list back makes every later change to photoDataList part of the returned
        // photoData.
        photoData.list = photoDataList

        //记录DonutFeedTheme及其原位置
        val photosList = photoDataList.mapIndexedNotNull { index, item ->
            (item as? DonutFeedTheme)?.let { index to it }
        }

        uploadFeedMedia(photoDataList)

        //读取缓存数据
        DataStoreStorageKt.getString("feed_key", "")?.let {
            // The stored JSON replaces the in-memory cache only when it holds at least one theme,
            // and each such theme is marked isLocalFeed.
            if (!TextUtils.isEmpty(it)) {
                val data = Gson().fromJson(it, ThemeCacheData::class.java)
                if (data.themes.isNotEmpty()) {
                    ThemeCacheStore.cachedThemes.clear()
                    ThemeCacheStore.cachedThemes.addAll(data.themes.onEach { theme ->
                        theme.source?.isLocalFeed = true
                    })
                }
            }
        }

        //缓存数据
        val cachedData = arrayListOf<CommonFeedTheme>()
        cachedData.addAll(ThemeCacheStore.cachedThemes)

        //要删除的缓存
        val deleteTempList = cachedData.filter {
            // A cached theme is dropped when the server list already has a CommonFeedTheme with
            // its fileId, when its age exceeds 86400 seconds (100000 seconds old is dropped), or
            // when its audit status is 0; a missing createAt counts as age 0.
            val themeId = it.source?.fileId.toSafeString()
            //限制24小时
            val deadLine = 24 * 1 * 60 * 60
            photoDataList.any { themeNow ->
                themeNow is CommonFeedTheme && themeNow.source?.fileId == themeId
            } || System.currentTimeMillis() / 1000 - (it.source?.createAt?.toLong()
                ?: System.currentTimeMillis() / 1000) > deadLine || auditCopyList.firstOrNull { audit ->
                audit.id == it.source?.id
            }?.status == 0
        }

        //删除本地缓存的图片和视频文件
        deleteTempList.forEach {
            // Deletes the local image and video paths of dropped themes; deleteRecursively also
            // removes directories.
            File(it.source?.img.toSafeString()).let { file ->
                if (file.exists()) {
                    file.deleteRecursively()
                }
            }

            File(it.source?.video.toSafeString()).let { file ->
                if (file.exists()) {
                    file.deleteRecursively()
                }
            }
        }

        //过滤删除不满足条件的缓存数据
        cachedData.removeAll(deleteTempList)

        //计算发布时间描述
        cachedData.forEach {
            // Ages of 60 seconds or more use whole minutes plus one, and ages of an hour or more
            // use whole hours plus one: 150 seconds gives 3 minutes and 3700 seconds gives 2
            // hours.
            if (it.source?.createAt != null) {
                it.source?.timeDesc = kotlin.run {
                    val createAt =
                        (System.currentTimeMillis() / 1000) - it.source?.createAt?.toLong()!!
                    if (createAt >= TimeUnit.HOURS.toSeconds(1)) {
                        "${TimeUnit.SECONDS.toHours(createAt) + 1}小时前"
                    } else if (createAt < 60) {
                        "刚刚"
                    } else {
                        "${TimeUnit.SECONDS.toMinutes(createAt) + 1}分钟前"
                    }
                }
            }
        }

        photoDataList.addAll(0, cachedData)

        //更新缓存
        ThemeCacheStore.cachedThemes.clear()
        // The cache keeps only the surviving themes before saveThemes persists them.
        ThemeCacheStore.cachedThemes.addAll(cachedData)
        ThemeCacheStore.INSTANCE.saveThemes()

        // DonutFeedTheme items are taken out before sorting so that the sort cannot move them.
        photoDataList.removeAll {
            it is DonutFeedTheme
        }

        //按照创建时间倒序
        photoDataList.sortWith(::compareByCreateAt)
        // Reinsertion goes in ascending index order and clamps to the current size: indices 2 and
        // 5 into 3 remaining items land at 2 and 4.
        photosList.forEach { (index, singleTheme) ->  //保持老位置不变
            photoDataList.add(index.coerceIn(0, photoDataList.size), singleTheme)
        }
        return photoData
    }

    /**
     * 请求相册接口
     */
    private suspend fun requestAlbum(): PhotoDataV2? {
        var photoData: PhotoDataV2? = null
        // photoData stays null unless the response carries data.
        requestApi(true) {
            val response = RetrofitUtil.create(FeedApi::class.java).buildDefaultQuery(
                page = "0",
                notifyNeed = "1"
            )

            response.data()?.let { data ->
                photoData = FeedSource.gson.fromJson(data, PhotoDataV2::class.java)
                nextPageParams = photoData?.nextPageParams.toSafeString()
                pageIndex++
            }
        }
        return photoData
    }

    /**
     * 请求审核接口
     */
    private suspend fun requestAudit(): MutableList<AuditModel> {
        val auditList = arrayListOf<AuditModel>()
        requestApi(true) {
                //已发布的数据才需要参与审核
                val themeList = ThemeCacheStore.cachedThemes.filter {
                    // Only themes whose publishFinished flag is true are queried.
                    it.source?.publishFinished == true
                }
                // Type 1 ids go as the video list and type 2 ids as the image list; getAuditStatus
                // takes the image ids first.
                val videoIds = joinIdsByType(1, themeList)
                val imgIds = joinIdsByType(2, themeList)
                val response = RetrofitUtil.create(FeedApi::class.java)
                    .getAuditStatus(imgIds, videoIds)
                val data: AuditData? = response.data()
                // Missing maps count as empty, and video entries are added before image entries;
                // each key becomes an AuditModel id that fetchPhotoData matches against source.id.
                val videoStatuses = data?.video ?: linkedMapOf()
                val imgStatuses = data?.img ?: linkedMapOf()

                //使用Kotlin Map操作符进行转换并添加元素
                videoStatuses.entries.forEach { (key, value) ->
                    auditList.add(AuditModel(key, value))
                }

                imgStatuses.entries.forEach { (key, value) ->
                    auditList.add(AuditModel(key, value))
                }
            }

        return auditList
    }
}
