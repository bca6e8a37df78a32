/*
 * RecyclerView that attaches a GearSnapHelper when constructed and reshapes vertical flings
 * whenever its layout manager is a GearLayoutManagerOpt. The velocity is scaled to 60 percent and
 * turned into a distance with FlingMath. That distance is snapped to an item boundary using the
 * manager's itemHeight and verticalOffset, then converted back into a velocity for the normal
 * fling. Any other layout manager, or a zero vertical velocity, passes through unchanged.
 */
package com.pelrotia.tietie.im

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import c.p.a.b0.FlingMath
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.exp
import kotlin.math.ln

class GearRecyclerView(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    init {
        GearSnapHelper().b(this)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val changeVelocityY =
            if (layoutManager is GearLayoutManagerOpt && velocityY.absoluteValue > 0) {
                val gearLayoutManager = layoutManager as GearLayoutManagerOpt
                FlingMath.getFlingDistance(velocityY)
                val scaledVelocity = (velocityY * 0.6f).toInt()
                var distance = FlingMath.getFlingDistance(scaledVelocity)
                // Adjust the fling distance so that scrolling stops on an item boundary
                if (gearLayoutManager.itemHeight != 0 && gearLayoutManager.childCount > 0 && gearLayoutManager.itemCount > 0) {
                    val itemHeight = gearLayoutManager.itemHeight
                    // Example: itemHeight 100 and verticalOffset 250 give offsetInItem 50. A
                    // forward distance of 340 becomes 340 - 40 + 50 = 350, while any distance
                    // under 100 collapses to just 50.
                    val offsetInItem = gearLayoutManager.verticalOffset % itemHeight
                    if (scaledVelocity > 0) {
                        distance = if (distance < itemHeight) {
                            offsetInItem.toDouble()
                        } else {
                            distance - distance % itemHeight + offsetInItem
                        }
                    } else if (scaledVelocity < 0) {
                        // For backward flings the gap to the boundary is itemHeight -
                        // offsetInItem, so the same 340 with offsetInItem 50 also yields 350.
                        distance = if (distance < itemHeight) {
                            (itemHeight - offsetInItem).toDouble()
                        } else {
                            distance - distance % itemHeight + (itemHeight - offsetInItem)
                        }
                    } else if (gearLayoutManager.itemCount > 0) {
                        // No effective velocity: move towards the child closest to the center
                        var closestOffset = Int.MAX_VALUE
                        // Reached when the 0.6 scaling truncates a small velocity such as 1 down
                        // to 0. Each laid-out child's centre is then measured against half the
                        // vertical space.
                        val childCount = gearLayoutManager.childCount
                        for (index in 0 until childCount) {
                            val offset = gearLayoutManager.getChildRect(index).centerY() - gearLayoutManager.getVerticalSpace() / 2
                            if (abs(offset) < abs(closestOffset)) {
                                closestOffset = offset
                            }
                        }
                        // Offsets under 5 pixels count as already centred and keep the distance
                        // computed above.
                        if (abs(closestOffset) >= 5) {
                            if (closestOffset > 0) {
                                distance = offsetInItem.toDouble()
                            } else if (closestOffset < 0) {
                                distance = (itemHeight - gearLayoutManager.verticalOffset % itemHeight).toDouble()
                            }
                        }
                    }
                }
                // Convert the adjusted distance back into a fling velocity
                val decelMinusOne = FlingMath.decelerationRate - 1.0
                // Inverts the velocity-to-distance relation so the fling covers the adjusted
                // distance. The sign is dropped here and restored from the original velocityY on
                // the next step.
                val adjustedVelocity = abs(
                    (exp(ln(distance / (FlingMath.flingFriction * FlingMath.physicalCoeff)) * decelMinusOne / FlingMath.decelerationRate)
                            * (FlingMath.flingFriction * FlingMath.physicalCoeff) / 0.35f).toInt()
                )
                if (velocityY > 0) adjustedVelocity else -adjustedVelocity
            } else {
                velocityY
            }
        return super.fling(velocityX, changeVelocityY)
    }

}
