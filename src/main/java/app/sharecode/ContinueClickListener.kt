package app.sharecode

import android.view.View
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.sharecode.ShareCodeActivity

/** The guide's continue button: once enough shares went out (the button is selected), on to the main screen. */
class ContinueClickListener(private val activity: ShareCodeActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!view.isSelected) return
        MainActivity.start(activity)
        activity.finish()
    }
}
