/*
 * Singleton zero-argument function object that creates a fresh GearLayoutManagerOpt on each call.
 */
package com.pelrotia.tietie.im

import kotlin.jvm.internal.Lambda

object ImFeedActivityD : Lambda<GearLayoutManagerOpt>(0), () -> GearLayoutManagerOpt {

    override fun invoke(): GearLayoutManagerOpt {
        return GearLayoutManagerOpt()
    }
}
