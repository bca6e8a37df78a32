/*
 * Gson data holder with the same five String keys as SchoolGuidePop, kept as its own type.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, and Gson uses
 * it, so absent keys keep their null defaults.
 */
@Keep
data class SchoolRewardPop(
/**
 * btnGoto
 */
@SerializedName("btnGoto")
var btnGoto: String? = null,

/**
 * btnText
 */
@SerializedName("btnText")
var btnText: String? = null,

/**
 * desc
 */
@SerializedName("desc")
var desc: String? = null,

/**
 * subtitle
 */
@SerializedName("subtitle")
var subtitle: String? = null,

/**
 * title
 */
@SerializedName("title")
var title: String? = null)
