/*
 * Holds the hot-fix center's response fields and converts them into the stored HotFixInfoData
 * form.
 */
package com.meituan.robust.manager

/**
 * 热修复中心返回Bean
 */
class HotFixInfoBean(
    val base_version: Int?,
    val patch_version: Int?,
    val patch_url: String?,
    val patch_sign: String?,
    val base_unique_sign: String?,
    val off_line: Int?
) {

    /**
     * Drops base_version; the other five fields map one to one.
     */
    fun toData() : HotFixInfoData{
        return HotFixInfoData(patch_version, patch_url, patch_sign, base_unique_sign, off_line)
    }

}
