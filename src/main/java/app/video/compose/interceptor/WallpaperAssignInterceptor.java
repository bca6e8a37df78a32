/*
 * Turns the task's photos into OriginData items, gives each owner its own background drawable, and
 * groups the task's speeds so there is exactly one summed duration per item. Photos beyond the
 * number of speeds are dropped first. The items are then built, each taking its owner's wallpaper.
 * Consecutive speeds are then added up into as many groups as there are items; when the count does
 * not divide evenly, the later groups take one extra speed. originList and speeds are replaced on
 * the task before proceeding.
 */
package app.video.compose.interceptor;

import app.media.compose.ComposeChain;
import app.media.compose.ComposeInterceptor;
import app.media.compose.ComposeTask;
import app.media.compose.UploadResult;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.PhotoModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAssignInterceptor implements ComposeInterceptor {

    @Override
    public UploadResult intercept(ComposeChain chain) throws Exception {
        Intrinsics.checkNotNullParameter(chain, "chain");
        if (chain.task.activity != null) {
            Intrinsics.checkNotNullParameter("start feed资源处理", "log");
        }
        ComposeTask chainData = chain.task;

        // 1. 壁纸
        List<Integer> wallpapers = kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{
                R.drawable.memory_video_wallpaper1,
                R.drawable.memory_video_wallpaper2,
                R.drawable.memory_video_wallpaper3,
                R.drawable.memory_video_wallpaper4,
                R.drawable.memory_video_wallpaper5,
                R.drawable.memory_video_wallpaper6,
        });

        // 2. 处理数据
        ArrayList<PhotoModel> photos = chainData.photos;
        // With more photos than speeds, the extra photos at the end are dropped: 8 photos and 5
        // speeds keep the first 5.
        int photoCount = photos == null ? 0 : photos.size();
        List<Float> list = chainData.speeds;
        if (photoCount > (list == null ? 0 : list.size())) {
            ArrayList<PhotoModel> currentPhotos = chainData.photos;
            List<PhotoModel> trimmedPhotos;
            if (currentPhotos == null) {
                trimmedPhotos = null;
            } else {
                List<Float> currentSpeeds = chainData.speeds;
                trimmedPhotos = currentPhotos.subList(0, (currentSpeeds == null ? 0 : currentSpeeds.size()));
            }
            List photoList = trimmedPhotos;
            if (trimmedPhotos == null) {
                photoList = EmptyList.INSTANCE;
            }
            // A new ArrayList is built because subList is only a view of the old list.
            chainData.photos = new ArrayList<>((Collection<? extends PhotoModel>) photoList);
        }
        Iterable<PhotoModel> iterable = chainData.photos;

        // Maps each owner to its drawable, and all photos with a null owner share one entry.
        LinkedHashMap owMap = new LinkedHashMap();// 每个同一个userid使用一个壁纸
        {
            List<ComposeTask.OriginData> originList;
            if (iterable == null) {
                originList = null;
            } else {
                Collection originDataList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                int photoIndex = 0;
                int wallpaperIndex = 0;
                for (Object obj : iterable) {
                    int nextIndex = photoIndex + 1;
                    if (photoIndex < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    PhotoModel photoData = (PhotoModel) obj;
                    String ow = photoData.getOwner();
                    if(ow == null) ow = "";
                    Integer wallpaper = (Integer)owMap.get(ow);
                    // A new owner takes the next drawable in list order. Once all six are used,
                    // each further owner gets the first drawable and is not stored, so every one
                    // of that owner's photos gets the first drawable.
                    if(wallpaper == null){
                        if(wallpaperIndex < wallpapers.size()){
                            wallpaper = wallpapers.get(wallpaperIndex);
                            ow = photoData.getOwner();
                            if(ow == null) ow = "";
                            owMap.put(ow, wallpaper);
                        } else {
                            wallpaper = wallpapers.get(0);
                        }
                        wallpaperIndex ++;
                    }

                    String id = photoData.getId();
                    String img = photoData.getImg();
                    Long createAt = photoData.getCreateAt();
                    // A null id or image becomes an empty string and a null time becomes 0. The
                    // video path is kept as is; if it is null or empty, VideoFrameInterceptor
                    // treats the item as a plain image.
                    ComposeTask.OriginData oriData = new ComposeTask.OriginData(id == null ? "" : id, img == null ? "" : img, createAt == null ? 0L : createAt.longValue(), photoData.getVideo(), wallpaper);
                    originDataList.add(oriData);
                    photoIndex = nextIndex;
                }
                originList = CollectionsKt.toList((Iterable) originDataList);
            }
            if (originList == null || originList.isEmpty()) {
                throw new Exception("未添加照片");
            }
            chainData.originList = originList;
            list = chainData.speeds;
            int speedCount = list == null ? 0 : list.size();
            // Guards the division below.
            if (speedCount == 0) {
                throw new Exception("卡点文件错误");
            }
            // Example: 3 items and 8 speeds give groupSize 2, remainder 2 and smallGroupEnd
            // (3-2)*2 = 2, so the groups cover speeds 0-1, 2-4 and 5-7.
            int groupSize = speedCount / originList.size();
            int remainder = speedCount % originList.size();
            ArrayList packArr = new ArrayList();
            int largeGroupSize = groupSize + 1;
            // 前面的组各含 groupSize 个卡点，最后 remainder 组各多含一个
            int smallGroupEnd = (originList.size() - remainder) * groupSize;
            List<Float> speedList = chainData.speeds;
            if (speedList != null) {
                float totalDuration = 0.0f;
                int speedIndex = 0;
                for (Object speedObj : speedList) {
                    int nextSpeedIndex = speedIndex + 1;
                    if (speedIndex < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    float floatValue = ((Number) speedObj).floatValue();
                    totalDuration += floatValue;
                    // A group closes when the count reaches a multiple of groupSize before
                    // smallGroupEnd, or a multiple of groupSize + 1 counted from smallGroupEnd
                    // after it. The running total becomes that item's duration.
                    if ((speedIndex < smallGroupEnd && nextSpeedIndex % groupSize == 0) || (speedIndex >= smallGroupEnd && (nextSpeedIndex - smallGroupEnd) % largeGroupSize == 0)) {
                        packArr.add(Float.valueOf(totalDuration));
                        totalDuration = 0.0f;
                    }
                    speedIndex = nextSpeedIndex;
                }
            }

            // There is now one duration per item, aligned by index with originList, which the size
            // check in VideoFrameInterceptor requires.
            chainData.speeds = packArr;

            if (chain.task.activity != null) {
                Intrinsics.checkNotNullParameter("end feed资源处理", "log");
            }
            return chain.proceed(chainData);
        }
    }
}
