/*
 * Draws a circular progress ring: a full outer ring in normalPaint and, on top, an arc covering
 * percent of the circle in paint. The arc uses a sweep gradient and starts at 12 o'clock. Callers
 * set percent directly with setPercent, or feed it from an animator through updatePercent, and
 * each change redraws. onSizeChanged computes the centre, both inset rectangles and the gradient
 * shader, which onDraw needs before it can draw. percent starts at 1, so a full ring shows until
 * an animation begins.
 */
package com.pelrotia.tietie.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R

/**
 * 圆形进度条
 */
open class RingView : View {
    var centerX = 0F
    var centerY = 0F
    /**
     * Three colours for the sweep gradient: progressColor, the middle colour, then progressColor
     * again, so both ends of the arc match.
     */
    val gradientColors = IntArray(3)
    lateinit var paint: Paint
    lateinit var normalPaint: Paint
    /**
     * Assigned only in onSizeChanged and read by onDraw, so drawing needs a size change first.
     */
    lateinit var rectNormalF: RectF
    lateinit var rectF: RectF

    /**
     * Both constructors call initAttributes, which replaces these widths and colours with
     * attribute values or its own defaults of 4 px and a gray middle colour.
     */
    var normalStrokeWidth = 20F //默认外框线宽度为20
    var progressStrokeWidth = 20F //默认进度线宽度为20

    var normalColor = UIUtils.getColor(R.color.gray) //外框线默认颜色
    var progressColor = UIUtils.getColor(R.color.green) //进度条默认颜色
    var gradientMidColor = UIUtils.getColor(R.color.red) //渐变色的默认颜色，当前渐变色为三种颜色

    /**
     * Created and driven from outside; this view only cancels it on reset and on detach.
     */
    var percentAnimator: ValueAnimator? = null // 进度条动画

    /**
     * Fraction of the circle the progress arc covers; 1 draws a full ring.
     */
    private var percent = 1.0f

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()
    }

    fun updatePercent(animation: ValueAnimator) {
        percent = animation.animatedValue as Float
        invalidate()
    }

    /**
     * XML属性初始化
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs,  R.styleable.RingView);
        normalStrokeWidth = typedArray.getDimension(2, 4F)
        progressStrokeWidth = typedArray.getDimension(4, 4F)
        normalColor = typedArray.getColor(1, UIUtils.getColor(R.color.gray))
        progressColor = typedArray.getColor(3, UIUtils.getColor(R.color.green))
        gradientMidColor = typedArray.getColor(0, UIUtils.getColor(R.color.gray))
        typedArray.recycle()
        normalPaint = Paint().apply {
            isAntiAlias = true //抗锯齿
        }.also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = normalStrokeWidth //外框线宽度
            it.color = normalColor //外框颜色
        }

        //初始化三色数组，用于形成渐变色
        gradientColors[0] = progressColor
        gradientColors[1] = gradientMidColor
        gradientColors[2] = progressColor


        paint = Paint().apply {
            isAntiAlias = true //抗锯齿
        }.also {
            it.strokeCap = Paint.Cap.ROUND //设置画笔为圆角模式
            it.style = Paint.Style.STROKE
            it.strokeWidth = progressStrokeWidth //进度条宽度
        }
    }

    /**
     * Cancels any animation and returns to a full ring; postInvalidate lets this be called off the
     * UI thread.
     */
    fun resetPercent() {
        percentAnimator?.cancel()
        percent = 1.0f
        postInvalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        percentAnimator?.cancel()
    }

    /**
     * 实际绘制圆环与动画
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //使用弧形工具绘制外框圆环
        canvas.drawArc(rectNormalF, 0f, 360f, false, normalPaint)
        // Rotating after the outer ring puts the arc's 0° start at the top, so the arc fills
        // clockwise from 12 o'clock: percent 0.25 gives a 90° sweep to 3 o'clock.
        canvas.rotate(-90f, centerX, centerY)

        val sweep = 360 * percent
        canvas.drawArc(rectF, 0f, sweep, false, paint)
    }

    /**
     * View初始化，在View的尺寸发生变化时被触发
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //通过传入的宽高计算出实际绘制圆环时候的中点坐标
        centerX = w.toFloat() / 2f
        centerY = h.toFloat() / 2f
        val halfStrokeNormal = normalStrokeWidth / 2
        val halfStrokeProgress = progressStrokeWidth / 2

        // The stroke is centred on the oval, so insetting by half its width keeps it inside the
        // view: width 100 with stroke 4 gives 2 to 98.
        rectNormalF = RectF(
            0 + halfStrokeNormal, //左边的坐标
            0 + halfStrokeNormal, //上边的坐标
            w - halfStrokeNormal, //右边的坐标
            h - halfStrokeNormal //下边的坐标
        )

        rectF = RectF(
            0 + halfStrokeProgress, //左边的坐标
            0 + halfStrokeProgress, //上边的坐标
            w - halfStrokeProgress, //右边的坐标
            h - halfStrokeProgress //下边的坐标
        )

        //形成渐变色
        paint.shader = SweepGradient(centerX, centerY, gradientColors, null)
    }
}
