/*
 * Fills a MangaFaceParams from face landmarks, Euler angles, image size and sticker landmark
 * coordinates, runs MangaFace.manga_face with a fresh MangaFaceInfo, and returns that info's
 * landmarks96_plus4_pts_ array.
 */
package com.talvetra.moment.util;

import com.momocv.mangaface.MangaFace;
import com.momocv.mangaface.MangaFaceInfo;
import com.momocv.mangaface.MangaFaceParams;

public class DataUtil {
    public static float[] getFloats(float[] face_points, float[] angle, int width, int height, float[] texCoords, int stickerImageWidth, int stickerImageHeight) {
        // A new MangaFace is built on each call, so no instance is shared between calls.
        MangaFace mMangaFace = new MangaFace();
        MangaFaceParams mMangaFaceParams = new MangaFaceParams();
        mMangaFaceParams.euler_angles_ = angle;
        mMangaFaceParams.image_height_ = height;
        mMangaFaceParams.image_width_ = width;
        mMangaFaceParams.landmarks96_ = face_points;

        // A zero in either sticker dimension discards both, so width 0 and height 800 become width
        // 480 and height 640.
        if(stickerImageHeight!=0&&stickerImageWidth!=0){
            mMangaFaceParams.manga_height_ = stickerImageHeight;
            mMangaFaceParams.manga_width_ = stickerImageWidth;

        }else{
            mMangaFaceParams.manga_height_ = 640;
            mMangaFaceParams.manga_width_ = 480;
        }
        mMangaFaceParams.manga_landmarks_ = texCoords;

        MangaFaceInfo mangaFaceInfo = new MangaFaceInfo();
        mMangaFace.manga_face(mMangaFaceParams, mangaFaceInfo);
        return mangaFaceInfo.landmarks96_plus4_pts_;

    }
}
