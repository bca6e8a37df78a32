/*
 * Singleton zero-argument function object that builds a new FeedShareFragment each time it is
 * invoked.
 */
package com.pelrotia.tietie.im

import com.pelrotia.tietie.album.common.FeedShareFragment
import kotlin.jvm.internal.Lambda

object ImFeedActivityK : Lambda<FeedShareFragment>(0), () -> FeedShareFragment {

    override fun invoke(): FeedShareFragment {
        return FeedShareFragment()
    }
}
