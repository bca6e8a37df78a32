package core.app.base.swipeback

/** Control points of the swipe-back arrow's curves, reused on every draw. */
class PathPoints {
    var x0 = 0f
    var y0 = 0f
    var x1 = 0f
    var y1 = 0f
    var x2 = 0f
    var y2 = 0f
    var x3 = 0f
    var y3 = 0f
    var x4 = 0f
    var y4 = 0f
    var x5 = 0f
    var y5 = 0f
    var x6 = 0f
    var y6 = 0f
}
