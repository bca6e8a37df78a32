/*
 * Describes one photo entry with the same fields as FeedModel plus a date string, and every
 * property here is nullable with a null default.
 */
package com.pelrotia.tietie.photo

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PhotoModel(@Expose
                      var owner: String? = null,

                      @Expose
                      var id: String? = null,

                      @Expose
                      var img: String? = null,

                      @Expose
                      var imgSmall: String? = null,

                      @Expose
                      var imgId: String? = null,

                      @Expose
                      var createAt: Long? = null,

                      @Expose
                      var date: String? = null,

                      @Expose
                      var timeDesc: String? = null,

                      @Expose
                      var userName: String? = null,

                      @Expose
                      var userAvatar: String? = null,

                      @Expose
                      var type: String? = null,

                      @Expose
                      var video: String? = null)
