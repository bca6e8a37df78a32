/*
 * A click handler that dismisses the grid fragment it was made with, whichever view was tapped.
 */
package app.core.feature.album.grid

import android.view.View
import com.pelrotia.tietie.album.grid.GridPhotoFragment
import com.pelrotia.tietie.util.dismissSafely

class CloseClickListener(private val fragment: GridPhotoFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.dismissSafely()
    }
}
