/*
 * Supplies the empty-state view for the MLSEmptyViewAdapter interface. createEmptyView builds an
 * EV, which inflates layout_mln_empty_view into a LinearLayout and caches its icon, content and
 * description views. EV routes the interface's title to the content text and its message to the
 * description text.
 */
package com.pelrotia.tietie.luaview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talvetra.mls.adapter.MLSEmptyViewAdapter
import com.pelrotia.tietie.R

class MLSEmptyViewAdapterImpl : MLSEmptyViewAdapter {

    override fun <T> createEmptyView(context: Context): T where T : View, T : MLSEmptyViewAdapter.EmptyView {
        // Unchecked cast: EV is both a View and an EmptyView, so the T the caller asks for must be a
        // supertype of EV, or the cast fails at the caller.
        return EV(context) as T
    }

    companion object {
        @JvmField
        val instance: MLSEmptyViewAdapterImpl = MLSEmptyViewAdapterImpl()
    }

    open class ListEmptyView(context: Context) :
        LinearLayout(context) {
        @JvmField
        var icon: ImageView? = null
        @JvmField
        var contentText: TextView? = null
        @JvmField
        var descText: TextView? = null


        /**
         * Inflating with attachToRoot true adds the layout's children to this LinearLayout, so
         * findViewById on this finds them; the lookups must come after the inflate, since a
         * missing view makes the non-null casts throw.
         */
        init {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.layout_mln_empty_view, this, true)
            icon = findViewById<View>(R.id.emptyview_icon) as ImageView
            contentText = findViewById<View>(R.id.emptyview_content) as TextView
            descText = findViewById<View>(R.id.emptyview_desc) as TextView
        }

        /**
         * The Int overload treats its argument as a string resource id, unlike the String?
         * overload below that sets the text directly.
         */
        fun setContentStr(resid: Int) {
            contentText!!.setText(resid)
        }

        fun setContentTextView(colour: Int) {
            // colour is a colour resource id resolved through resources, not an ARGB value.
            contentText!!.setTextColor(context.resources.getColor(colour))
        }

        fun setDescStr(resid: Int) {
            descText!!.setText(resid)
        }

        fun setDescTextView(colour: Int) {
            descText!!.setTextColor(context.resources.getColor(colour))
        }

        fun setIcon(resId: Int) {
            icon!!.setImageResource(resId)
        }

        /**
         * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
         */
        fun setIconVisibility(visibility: Int) {
            icon!!.visibility = visibility
        }

        fun setContentStr(text: String?) {
            contentText!!.text = text
        }

        fun setDescStr(text: String?) {
            descText!!.text = text
        }
    }

    // Empty view that shows the title as content text and the message as description text.
    class EV(context: Context) : ListEmptyView(context),
        MLSEmptyViewAdapter.EmptyView {
        /**
         * toString picks the String overload and drops any span styling on the title.
         */
        override fun setTitle(title: CharSequence) {
            setContentStr(title.toString())
        }

        override fun setMessage(msg: CharSequence) {
            super.setDescStr(msg.toString())
        }
    }
}
