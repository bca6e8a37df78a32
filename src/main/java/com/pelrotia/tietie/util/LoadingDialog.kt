/*
 * Shows a loading dialog with an optional message. The constructor inflates the layout, sets
 * cancel behaviour and applies the initial text through setContent, which showWithContent reuses
 * before each show.
 */
package com.pelrotia.tietie.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.pelrotia.tietie.R

class LoadingDialog(
    context: Context,
    content: String = "",
    cancelAble: Boolean = true
) : Dialog(context, R.style.fragment_dialog_style_Loading) {

    private val contentText: TextView

    init {
        setContentView(R.layout.dialog_download_loading)
        this.setCancelable(cancelAble)
        // Touches outside never cancel the dialog, even when cancelAble lets back press do so.
        this.setCanceledOnTouchOutside(false)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must run after setContentView so the view exists, and before setContent, which uses it.
        contentText = findViewById(R.id.dialog_content)
        setContent(content)
    }

    fun dismissIfShowing() {
        // Failures from dismissing are swallowed rather than propagating to the caller.
        runCatching {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    fun setContent(content: String) {
        // An empty string hides the text view, so the default content gives a dialog with no
        // message.
        if (TextUtils.isEmpty(content)) {
            contentText.visibility = View.GONE
        } else {
            contentText.visibility = View.VISIBLE
            contentText.text = content
        }
    }

    fun showWithContent(content: String) {
        setContent(content)
        // Failures from showing are swallowed too, so a show that cannot happen does not reach the
        // caller.
        runCatching { super.show() }
    }
}
