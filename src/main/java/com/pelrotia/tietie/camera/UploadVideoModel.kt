package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * 视频上传返回的字段类型
 */
@Keep
data class UploadVideoModel(
    /**
     * 序列下标
     */
    @Expose
    val index: Int,

    /**
     * 文件名
     */
    @Expose
    val filename: String,

    /**
     * 文件类型
     */
    @Expose
    val extension: String,

    /**
     * 上传后的链接
     */
    @Expose
    val url: String,

    /**
     * 视频时长
     */
    @Expose
    val duration: Float,

    /**
     * 视频封面图
     */
    @Expose
    val cover: String
)
