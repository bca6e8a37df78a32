package core.tools.app.dialog

import com.meituan.robust.ChangeQuickRedirect

/** Owner of the grade guide's shown mark ("has_grade_guide"), which a hot fix may take over. */
object GradeGuideHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
