/*
 * Holds the names, key suffixes, codes and flags used for dynamically delivered resources, plus
 * two static entry points that hand a path to the FeedApi singleton and return the File it gives
 * back. The class keeps no state of its own, and each lookup calls FeedApi.getInstance() afresh.
 */
package com.talvetra.moment.util;

import com.talvetra.resource.loader.FeedApi;

import java.io.File;

public class CommonResourceManager {

    /**
     * Static holder with only constants; each field is a static final primitive or String set from
     * a literal, so javac copies the value into every class that reads it, and changing one means
     * recompiling those classes too.
     */
    public static class CommonDynamicResourceConstants {

        /**
         * Every item name value starts with "mmcv_android_" and ends with "_model". Some constant
         * names differ from their values (WATARCOLOR holds watercolor, PINCHFACE_FD holds
         * facedetect, GAN_CRYING_FACE holds cartoon_cry_face), so anything stored or compared
         * depends on the string value, not the constant name.
         */
        public static final String ITEM_NAME_MMCV_FD_MODEL_222_BIG = "mmcv_android_222_big_fd_model";
        public static final String ITEM_NAME_MMCV_FD_MODEL_222_SMALL = "mmcv_android_222_small_fd_model";
        public static final String ITEM_NAME_MMCV_LIVE_FD_MODEL = "mmcv_android_live_fd_model";
        public static final String ITEM_NAME_MMCV_FD_MODEL_240 = "mmcv_android_fd_240_model";
        public static final String ITEM_NAME_MMCV_FACERIG_V3_MODEL = "mmcv_android_facerigv3_model";
        public static final String ITEM_NAME_MMCV_AR_GIFT_MODEL = "mmcv_android_ar_gift_model";
        public static final String ITEM_NAME_MMCV_CARTOON_GIRL_MODEL = "mmcv_android_cartoon_girl_model";
        public static final String ITEM_NAME_MMCV_CARTOON_BOY_MODEL = "mmcv_android_cartoon_boy_model";
        public static final String ITEM_NAME_MMCV_HAND_MODEL = "mmcv_android_handgesture_model";
        public static final String ITEM_NAME_MMCV_BODYLANDMARK_MODEL = "mmcv_android_bodylandmark_model";
        public static final String ITEM_NAME_MMCV_LIVE_BODYLANDMARK_MODEL = "mmcv_android_live_bodylandmark_model";
        public static final String ITEM_NAME_MMCV_SG_MODEL = "mmcv_android_mace_moment_sg_model";
        public static final String ITEM_NAME_MMCV_FA_MODEL = "mmcv_android_fa_model";
        public static final String ITEM_NAME_MMCV_FACE_SEGMENT_MODEL = "mmcv_android_face_sg_model";
        public static final String ITEM_NAME_MMCV_MACE_FD_MODEL = "mmcv_android_mace_fd_model";
        public static final String ITEM_NAME_MMCV_BD_MODEL = "mmcv_android_barenessdetect_model";
        public static final String ITEM_NAME_MMCV_FACE_QUALITY_MODEL = "mmcv_android_facequality_model";
        public static final String ITEM_NAME_MMCV_OD_MODEL = "mmcv_android_od_model";
        public static final String ITEM_NAME_MMCV_CARTOON_WATARCOLOR_MODEL = "mmcv_android_cartoon_watercolor_model";
        public static final String ITEM_NAME_MMCV_CARTOON_A_PROJECT_MODEL = "mmcv_android_cartoon_a_project_model";
        public static final String ITEM_NAME_MMCV_CARTOON_FAKE_LAUGH = "mmcv_android_cartoon_fake_laugh_model";
        public static final String ITEM_NAME_MMCV_CARTOON_POUT = "mmcv_android_cartoon_pout_model";
        public static final String ITEM_NAME_MMCV_HAND_SEGMENT_MODEL = "mmcv_android_hand_segment_model";
        public static final String ITEM_NAME_MMCV_GAN_CRYING_FACE_MODEL = "mmcv_android_cartoon_cry_face_model";
        public static final String ITEM_NAME_MMCV_ANDROID_BYTE_MODEL = "mmcv_android_byte_model";
        /**
         * Unlike its neighbours, this identifier has no NAME after ITEM; refer to it by this exact
         * spelling.
         */
        public static final String ITEM_MMCV_ANDROID_LIVE_ENGINE_BEAUTY_RESOURCE_MODEL = "mmcv_android_live_engine_beauty_resource_model";
        public static final String ITEM_NAME_MMCV_SMALL_STYLIZE_FACE_MODEL = "mmcv_android_small_stylize_face_model";
        public static final String ITEM_NAME_MMCV_STYLIZE_FACE_MODEL = "mmcv_android_stylize_face_model";
        public static final String ITEM_NAME_MMCV_CARTOON_MEIMAN_MODEL = "mmcv_android_cartoon_meiman_model";
        public static final String ITEM_NAME_MMCV_PICK_NOSE = "mmcv_android_pick_nose_model";
        public static final String ITEM_NAME_MMCV_PINCHFACE_FD_MODEL = "mmcv_android_facedetect_model";

        /**
         * mm_version和mm_guid 后缀
         */
        public static final String SP_RESOURCE_VERSION_SUFFIX = "_dy_version";
        public static final String SP_RESOURCE_GUID_SUFFIX = "_dy_guid";
        public static final String DIRECTORY_ROOT_NAME = "mm_source";


        public static final String ASSET_DIR = "resource";
        public static final String ASSET_RESOURCE_SUFFIX = ".zip";
        /**
         * 公钥、验签使用
         * 固定
         */
        public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDVl7RSe3IiaSjhyCQzxZLbsBv4OAogEQMYz/FR28eFkNStxFCWn4H063ava2518kuTqh+KCqTwB+5ZAGhnwjUGiM1kgLsMFHwczyxeqYLUYQ1/nZMYuRax5NHUOcryueKu4Q00oHpDca5LPFZUFrL0KVPsgygrMs2S3K3a9nvZQwIDAQAB";
        /**
         * 功能开关
         */
        public static final boolean JNI_TOGGLE = true;
        /**
         * These toggles and IS_DEBUG_OR_BETA are fixed at true at compile time, so turning one off
         * takes a source change and rebuild rather than a runtime setting.
         */
        public static final boolean SERVER_CONFIG_TOGGLE = true;

        /**
         * 错误码
         */
        public static final int ERROR_TYPE_SERVER_CONFIG = 1;
        /**
         * Codes 1 through 15 run without gaps while ERROR_TYPE_OTHER sits apart at 10000; a new
         * specific code needs a value that collides with none of these.
         */
        public static final int ERROR_TYPE_COPY_ASSET = 2;
        public static final int ERROR_TYPE_DOWN_FULL = 3;
        public static final int ERROR_TYPE_DOWN_PATCH = 4;
        public static final int ERROR_TYPE_APPLY_PATCH = 5;
        public static final int ERROR_TYPE_RENAME_FILE = 6;
        public static final int ERROR_TYPE_UN_CATCH = 7;
        public static final int ERROR_TYPE_VERIFY_MD5 = 8;
        public static final int ERROR_TYPE_UNZIP = 9;
        public static final int ERROR_TYPE_VERIFY_SIGN = 10;
        public static final int ERROR_TYPE_BACKUP_ZIP = 11;
        public static final int ERROR_TYPE_FORBID_DOWNLOAD_FOR_4G = 12;
        public static final int ERROR_TYPE_LOAD_RESOURCE = 13;
        public static final int ERROR_TYPE_FLING_HANDLER = 14;
        public static final int ERROR_TYPE_DOWNLOAD_404 = 15;
        public static final int ERROR_TYPE_OTHER = 10000;

        /**
         * 4G下禁止下载资源大小预设
         */
        public static final long MAX_FILE_LENGTH_FOR_4G = 1024;

        /**
         * 资源来源
         */
        public static final int SOURCE_INCOME_FULL = 1;
        /**
         * Source codes run from 1 for SOURCE_INCOME_FULL to 4, each distinct and none zero.
         */
        public static final int SOURCE_INCOME_PATCH = 2;
        public static final int SOURCE_INCOME_SD_CARD = 3;
        public static final int SOURCE_INCOME_SEER = 4;

        public static final boolean IS_DEBUG_OR_BETA = true;


    }

    /**
     * Returns whatever FeedApi.getInstance().getResource gives for the path, with no check of its
     * own on a null path or a null result.
     */
    public static File getResource(String path) {
        return FeedApi.getInstance().getResource(path);
    }

    /**
     * Same pass-through, but to FeedApi's getResourceThenLoad; the path reaches it unchanged.
     */
    public static File getResourceThenLoad(String path) {
        return FeedApi.getInstance().getResourceThenLoad(path);
    }
}
