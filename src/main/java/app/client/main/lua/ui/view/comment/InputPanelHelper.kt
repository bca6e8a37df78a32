package app.client.main.lua.ui.view.comment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Which pages (by the activity's toString()) show a Lua comment input panel, and hiding it. */
object InputPanelHelper {
    @JvmField val commentVisibilityMap = HashMap<String, Boolean>()

    fun hideInputPanels(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
