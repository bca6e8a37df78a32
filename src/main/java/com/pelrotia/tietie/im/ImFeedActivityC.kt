/*
 * Singleton zero-argument function object that returns a newly constructed FeedAdapter on every
 * invocation.
 */
package com.pelrotia.tietie.im

import c.p.a.b0.FeedAdapter
import kotlin.jvm.internal.Lambda

object ImFeedActivityC : Lambda<FeedAdapter>(0), () -> FeedAdapter {

    override fun invoke(): FeedAdapter = FeedAdapter()
}
