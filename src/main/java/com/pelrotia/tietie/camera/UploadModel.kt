package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * 上传返回的数据模型
 */
@Keep
data class UploadModel(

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
     * 缩略图
     */
    @Expose
    val urlSmall: String? = null,

    /**
     * 时长
     */
    @Expose
    val duration: Float,
)
