/*
 * Lays out RecyclerView items as a vertical wheel: position 0 sits at the bottom, each later
 * position is placed itemSpacing pixels higher, and the item nearest the middle is tracked as
 * selectedPosition. onLayoutChildren measures one item to derive sizes, picks a bottom anchor and
 * calls fillChildren. scrollVerticallyBy clamps the drag, shifts and re-transforms the children,
 * then calls fillChildren again to add or drop an edge item. scrollY, firstPosition and the item
 * metrics are shared by these paths, and a layout pass must set the metrics before scrolling. Each
 * placed child is scaled, rotated and shifted by its distance from the center.
 */
package com.pelrotia.tietie.im

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import k.s.d.u_2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Children are added from the bottom item upward, so child index 0 is the bottom view at adapter
 * position firstPosition and child i is taken as firstPosition + i.
 */
class GearLayoutManagerOpt : RecyclerView.LayoutManager(), RecyclerView.x.b {
    /**
     * 当前滑动的总偏移
     */
    private var scrollY = 0

    /**
     * 底部Item居中时的偏移距离
     */
    private var centerOffset = 0
    /**
     * Refilled with the padded bounds on every scroll; only its bottom edge is read there.
     */
    private var contentRect = Rect()

    /*
     * 单个Item视图的宽高
     */
    private var itemWidth = 0
    /**
     * Both sizes come from measuring adapter position 0 once, when a layout starts with no
     * children; every item is then laid out at this size.
     */
    private var itemHeight = 0

    //子View之间的间距
    private var itemSpacing = 0

    //屏幕最多可以显示的子View数量，比如3就是一个View被显示在中间时，其上下均有一个View
    private var visibleCount = 0

    //第一个子View（最下方）对应的item位置
    private var firstPosition = 0
    /**
     * Direction codes for fillChildren: directionUp brings in the item below the bottom one,
     * directionDown drops the bottom item, and 0 refills the same window.
     */
    private val directionUp = 1
    private val directionDown = 2

    //当前选择Item index
    private var selectedPosition = -1
    /**
     * Receives the previous selectedPosition each time the selection is rewritten.
     */
    private var lastSelectedPosition = -1


    override fun generateDefaultLayoutParams(): RecyclerView.o_2 {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.o_2 {
        return if (lp is ViewGroup.MarginLayoutParams) {
            LayoutParams(lp as ViewGroup.MarginLayoutParams)
        } else {
            LayoutParams(lp)
        }
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.o_2 {
        return LayoutParams(c, attrs)
    }

    override fun checkLayoutParams(lp: RecyclerView.o_2): Boolean {
        return lp is LayoutParams
    }

    override fun canScrollVertically(): Boolean {
        return true
    }

    /**
     * Child 0 is the bottom item, so a target below its position gets a vector of +1 in y and any
     * other target gets -1.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        val firstChildPos = getPosition(getChildAt(0) ?: return null)
        val direction = if (targetPosition < firstChildPos) 1 else -1
        return PointF(0f, direction.toFloat())
    }

    private fun getVerticalSpace(): Int {
        return height - paddingTop - paddingBottom
    }

    /**
     * Rounds scrollY / itemSpacing to the nearest step and clamps it to valid positions: with
     * itemSpacing 90 and scrollY 250, 250/90 truncates to 2 and the remainder 70 exceeds 45,
     * giving 3; a negative result becomes 0.
     */
    private fun updateSelectedPosition() {
        var dis = (scrollY * 1.0f / itemSpacing).toInt()
        if (abs(scrollY % itemSpacing) > itemSpacing * 0.5) {
            dis++
        }
        if (dis < 0) {
            dis = 0
        } else {
            if (dis >= itemCount) {
                dis = itemCount - 1
            }
        }
        lastSelectedPosition = selectedPosition
        selectedPosition = dis
    }

    /**
     * When state.g is true nothing is laid out and scrollY resets to 0; otherwise views are
     * scrapped and rebuilt from an anchor, then the selection is recomputed from scrollY.
     */
    override fun onLayoutChildren(recycler: RecyclerView.u_2, state: RecyclerView.y) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }
        if (itemCount > 0 && !state.g) {
            //在第一次layout时先计算出一些关键参数，后面需要使用
            if (childCount == 0) {
                // Runs only when no children exist, so later passes keep the first measured sizes.
                val scrap: View = recycler.e(0)
                addView(scrap)
                measureChildWithMargins(scrap, 0, 0)
                itemWidth = getDecoratedMeasuredWidth(scrap)
                itemHeight = getDecoratedMeasuredHeight(scrap)
                // Rows overlap: with itemHeight 100 the step is 90, so neighbours share 10 pixels.
                itemSpacing = (itemHeight * 0.9f).toInt()
                detachAndScrapView(scrap, recycler)
            }

            //最底部的Item需要居中
            centerOffset = getVerticalSpace() / 2 - itemHeight / 2
            // Counts rows that fit: with 1000 pixels and spacing 90, 1000/90 is 11, plus 1 is 12,
            // and the leftover 10 adds one more for 13, capped at itemCount.
            visibleCount = getVerticalSpace() / itemSpacing + 1
            if (getVerticalSpace() % itemSpacing > 0) {
                visibleCount++
            }
            if (visibleCount > itemCount) {
                visibleCount = itemCount
            }
            val anchorTop: Int
            val anchorRight: Int
            if (childCount == 0) {
                // With a stored selection, layout starts one item below it and puts that item's
                // bottom one itemSpacing under the middle so the selected item lands centered;
                // scrollY is set to match so updateSelectedPosition returns the same index.
                if (selectedPosition > 0) {
                    firstPosition = selectedPosition - 1
                    scrollY = selectedPosition * itemSpacing
                    anchorTop = getVerticalSpace() / 2 + itemHeight / 2 + itemSpacing
                    anchorRight = width - paddingRight
                } else {
                    firstPosition = 0
                    scrollY = 0
                    // This equals paddingTop + space/2 + itemHeight/2, so position 0 starts
                    // centered.
                    anchorTop = height - paddingBottom - centerOffset
                    anchorRight = width - paddingRight
                }
            } else {
                // On a relayout with children present, the bottom child's current edges are
                // reused, so the list keeps its scroll place.
                val anchorChild = getChildAt(0) ?: return
                anchorTop = getDecoratedBottom(anchorChild)
                anchorRight = getDecoratedRight(anchorChild)
            }
            Log.d(TAG, "onLayoutChildren: detachAndScrapAttachedViews scrollY:" + scrollY + ",  state:" + state)

            // 将视图分离放入scrap缓存中，以准备重新对view进行排版
            detachAndScrapAttachedViews(recycler)

            //填充整个RecyclerView所需要的子View
            fillChildren(0, anchorRight, anchorTop, recycler, state)

            //adapter数据更新时候进行布局缓存。
            if (!state.g) {
                // Each holder in recycler.d whose layout params return false from c() is gathered
                // into a set, so each view is handled once, then placed by layoutTempChildView.
                if (recycler.d.isNotEmpty()) {
                    val bodySet: MutableSet<View> = HashSet(recycler.d.size)
                    for (holder in recycler.d) {
                        val itemView = holder.itemView
                        val lp = itemView.layoutParams as LayoutParams
                        if (!lp.c()) {
                            bodySet.add(itemView)
                        }
                    }
                    for (itemView in bodySet) {
                        layoutTempChildView(itemView)
                    }
                }
            }
            updateSelectedPosition()
        } else {
            scrollY = 0
            return
        }
    }

    /**
     * Rebuilds a window of visibleCount positions from firstPosition upward, reusing attached
     * views by position and creating the rest; anchorTop is the bottom edge for the next new view
     * and drops by itemSpacing per row.
     */
    private fun fillChildren(direction: Int, anchorRight: Int, anchorTop: Int, recycler: RecyclerView.u_2, state: RecyclerView.y) {
        var anchorTop = anchorTop
        // Keeps firstPosition within [0, itemCount - 1] before it is used for cache keys.
        if (firstPosition < 0) {
            firstPosition = 0
        }
        if (firstPosition >= itemCount) {
            firstPosition = itemCount - 1
        }

        val viewCache = SparseArray<View>(childCount)
        if (childCount != 0) {
            val anchorView: View = getChildAt(0) ?: return
            // With children present, the passed anchorTop is replaced by the bottom child's edge,
            // moved one step down for directionUp so the newly exposed lower item fits below, or
            // one step up for directionDown as the bottom item leaves.
            anchorTop = getDecoratedBottom(anchorView)
            if (direction == directionUp) {
                anchorTop += itemSpacing
            } else if (direction == directionDown) {
                anchorTop -= itemSpacing
            }

            //将当前屏幕中的View全部缓存到临时map中，便于接下来View的复用与定位
            for (i in 0 until childCount) {
                // Keys use firstPosition before the shift below, so they match the positions these
                // views hold now.
                val position = firstPosition + i
                val itemView = getChildAt(i)
                if (itemView != null) {
                    viewCache.put(position, itemView)
                }
            }

            //将当前屏幕中的View全部分离，便于重新按位置添加复用或缓存View
            for (i in 0 until viewCache.size()) {
                detachView(viewCache.valueAt(i))
            }
        }

        //核心的View填充操作
        if (direction == directionUp) {
            // directionUp moves the window one position lower; directionDown one higher.
            firstPosition--
        } else if (direction == directionDown) {
            firstPosition++
        }
        for (i in 0 until visibleCount) {
            val position = firstPosition + i
            // Positions outside [0, state.b()) are skipped, and anchorTop only moves for in-range
            // positions.
            if (position >= 0 && position < state.b()) {
                val convertView = viewCache[position]
                if (convertView == null) {
                    // A view not already on screen is taken from recycler.e, appended, measured
                    // and placed with its bottom at anchorTop and its right at anchorRight.
                    val scrap = recycler.e(position)
                    addView(scrap)
                    if (!state.g) {
                        val lp = scrap.layoutParams as LayoutParams
                        lp.initialPosition = position
                    }
                    measureChildWithMargins(scrap, 0, 0)
                    //参考该View在列表中是第几个位置，由此决定他的偏移位置
                    layoutDecorated(scrap, anchorRight - itemWidth, anchorTop - itemHeight, anchorRight, anchorTop)
                    // The offset passed is the item's center minus half the vertical space, its
                    // distance from the middle.
                    postItemTransform(scrap, anchorTop - itemHeight / 2 - getVerticalSpace() / 2)
                } else {
                    //View已经在屏幕中，重新将其放到该出现的位置
                    attachView(convertView)
                    // Reattached views keep the bounds they already had from scrolling, so only
                    // new views use anchorTop; removing the key keeps the view out of the final
                    // pass.
                    viewCache.remove(position)
                }
                anchorTop -= itemSpacing
            }
        }

        //移除并回收已经不在屏幕上的View
        for (i in 0 until viewCache.size()) {
            recycler.i(viewCache.valueAt(i))
        }
    }

    /**
     * Passes width and height as the anchor; fillChildren uses them only when no children are
     * attached, and otherwise anchors to the bottom child.
     */
    private fun fillFromDirection(direction: Int, recycler: RecyclerView.u_2, state: RecyclerView.y) {
        fillChildren(direction, width, height, recycler, state)
    }

    /**
     * 对TempView进行定位
     * @param tempView
     */
    private fun layoutTempChildView(tempView: View) {
        // Shifts the view by the number of positions it moved: with initialPosition 3, an
        // adapterPosition read through tlp.a of 5 and itemSpacing 90, its top moves 180 pixels
        // down.
        addDisappearingView(tempView)
        val tlp = tempView.layoutParams as LayoutParams

        //原始位置与结束位置的差距item数量
        val scrapOldPos = tlp.a.adapterPosition - tlp.initialPosition

        //将位移量换算成像素数值，这里没有对item的连续动画进行处理
        val top = getDecoratedTop(tempView) + scrapOldPos * itemSpacing
        val left = getDecoratedLeft(tempView)
        measureChildWithMargins(tempView, 0, 0)
        layoutDecorated(tempView, left, top, left + itemWidth, top + itemHeight)
        postItemTransform(tempView, top + itemHeight / 2 - getVerticalSpace() / 2)
        Log.d(TAG, "layoutTempChildView: pos:" + getPosition(tempView) + " ")
    }

    /**
     * Returns the distance actually consumed after clamping at both ends, moves children by its
     * negative, updates scrollY and the transforms, then fills or trims the window.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.u_2, state: RecyclerView.y): Int {

        //先对滚动操作进行修偏
        if (childCount == 0 || itemCount <= 0) {
            return 0
        }
        val lastView = getChildAt(childCount - 1) ?: return 0
        val firstView = getChildAt(0) ?: return 0
        // The span runs from the bottom of the bottom item to the top of the top item. When it is
        // empty, nothing scrolls.
        val viewSpan = getDecoratedBottom(firstView) - getDecoratedTop(lastView)
        val verticalSpace = getVerticalSpace()
        if (viewSpan <= 0) {
            Log.d(TAG, "scrollVerticallyBy: viewSpan:$viewSpan ,verticalSpace:$verticalSpace")
            return 0
        }
        var delta = dy
        val firstPos = firstPosition
        val lastChild = getChildAt(childCount - 1)
        val lastPos = if (lastChild != null) getPosition(lastChild) else -1
        val isTop = firstPos == 0
        val isLast = lastPos >= itemCount - 1
        if (delta > 0) {
            // At position 0, upward movement is capped so the bottom item cannot pass the center:
            // with its bottom at 600, space 1000 and itemHeight 100, the cap is 600 - 550 = 50.
            if (isTop) {
                //底部Item居中
                delta = min(delta, getDecoratedBottom(firstView) - (getVerticalSpace() / 2 + itemHeight / 2))
            }
        } else {
            // When the last position is attached, downward movement is capped so the top item's
            // top stops at space/2 - itemHeight/2: with that top at 400 and the line at 450, a dy
            // of -80 becomes -50.
            if (isLast) {
                //顶部Item居中
                val offset = getDecoratedTop(lastView)
                delta = -min(-dy, getVerticalSpace() / 2 - itemHeight / 2 - offset)
            }
        }
        val offsetY = -delta
        scrollY += offsetY
        offsetChildrenVertical(offsetY)
        // Every child's transform is recomputed from its new center after the shift.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                val center = (child.top + child.bottom) / 2
                //这里进行缩放形变等
                postItemTransform(child, center - getVerticalSpace() / 2)
            }
        }
        updateSelectedPosition()

        //开始实现view的动态填充
        contentRect[paddingLeft, paddingTop, width - paddingRight] =
            height - paddingBottom
        // With dy > 0, if the bottom edge is above the content bottom and an earlier position
        // exists, that position is added below; otherwise the window is refilled in place.
        if (dy > 0) {
            if (getDecoratedBottom(firstView) < contentRect.bottom && !isTop) {
                fillFromDirection(directionUp, recycler, state)
            } else if (!isTop) {
                //对view的移除操作等
                fillFromDirection(0, recycler, state)
            }
        } else {
            // For dy <= 0, directionDown drops the bottom item once its top has passed below the
            // content bottom.
            if (getDecoratedTop(firstView) > contentRect.bottom) {
                fillFromDirection(directionDown, recycler, state)
            } else if (!isLast) {
                //对view的移除操作等
                fillFromDirection(0, recycler, state)
            }
        }
        Log.d(TAG, "scrollVerticallyBy: mScrollY:$scrollY")
        return delta
    }


    /**
     * Ignores out-of-range positions; otherwise starts a CenterSmoothScroller aimed at the
     * position.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.y, position: Int) {
        if (position >= itemCount || position < 0) {
            return
        }
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }

    /**
     * Stores the target as selectedPosition and clears all children, so the requested layout takes
     * the childCount == 0 path and rebuilds around that selection.
     */
    override fun scrollToPosition(position: Int) {
        if (position >= itemCount || position < 0) {
            return
        }
        lastSelectedPosition = selectedPosition
        selectedPosition = position
        removeAllViews()
        requestLayout()
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.g_2<*>?, newAdapter: RecyclerView.g_2<*>?) {
        removeAllViews()
    }

    /**
     * Clamps positionStart to the remaining range and scrolls there; with no items left, scrollPos
     * becomes -1 and scrollToPosition does nothing.
     */
    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        var scrollPos = positionStart
        if (scrollPos < 0) {
            scrollPos = 0
        } else if (scrollPos >= this.itemCount - 1) {
            scrollPos = this.itemCount - 1
        }
        scrollToPosition(scrollPos)
        Log.d(TAG, "onItemsRemoved: positionStart:$positionStart , delItemCount:$itemCount curItemCount:${this.itemCount}")
    }

    /**
     * item的缩放、旋转与平移变化都在这里
     * @param child
     * @param offset
     */
    private fun postItemTransform(child: View, offset: Int) {
        // The transform runs in a task posted to the child, using the offset computed at call time
        // rather than the child's position when the task runs.
        child.post {
            applyItemTransform(offset, this@GearLayoutManagerOpt, child)
        }
    }

    /**
     * initialPosition starts at -1 in every constructor and is set in fillChildren when a new view
     * is added while state.g is false.
     */
    inner class LayoutParams : RecyclerView.o_2 {
        //在列表中的初始位置，便于我们定位
        var initialPosition: Int

        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs) {
            initialPosition = -1
        }

        constructor(width: Int, height: Int) : super(width, height) {
            initialPosition = -1
        }

        constructor(source: ViewGroup.MarginLayoutParams) : super(source) {
            initialPosition = -1
        }

        constructor(source: ViewGroup.LayoutParams) : super(source) {
            initialPosition = -1
        }
    }

    class CenterSmoothScroller internal constructor(context: Context) : u_2(context) {
        private val MILLISECONDS_PER_INCH: Float = 75f

        //保证Item可以滚动到中间
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns the shift that aligns the view's center with the box center: box 0..1000 and
            // view 700..800 give 500 - 750 = -250.
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }


        //计算滚动速度
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // 75 ms per inch divided by dots per inch gives ms per pixel; at 480 dpi that is
            // 0.15625.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }

    }

    companion object {
        private const val TAG = "GearLayoutManager"

        /**
         * delta is the child's center distance from the middle; the fraction |delta| /
         * itemSpacing, clamped to [0, 1], drives all three effects. With itemSpacing 90 and delta
         * 45 the fraction is 0.5, giving scale 0.8, rotation -5 degrees and half the height-based
         * maximum translationX; at one spacing or more, scale is 0.6 and rotation is 10 degrees
         * either way.
         */
        private fun applyItemTransform(delta: Int, layoutManager: GearLayoutManagerOpt, child: View) {
            //核心逻辑-控制缩放、旋转与平移百分比
            var scrollScale = abs(delta * 1.0f / layoutManager.itemSpacing)
            scrollScale = max(0f, min(1f, scrollScale))
            var scale = 1.0f * (1 - scrollScale) + 0.6f * scrollScale
            child.scaleX = scale
            child.scaleY = scale
            var rotate = abs(delta * 1.0f / layoutManager.itemSpacing)
            rotate = max(0f, min(1f, rotate))
            rotate *= 10f
            if (delta > 0) {
                rotate = -rotate
            }
            child.rotation = rotate
            var translate = abs(delta * 1.0f / layoutManager.itemSpacing)
            val maxTranslate = child.height * 0.32857144f
            translate = max(0f, min(1f, translate))
            child.translationX = (1 - translate) * 0f + maxTranslate * translate
        }
    }
}
