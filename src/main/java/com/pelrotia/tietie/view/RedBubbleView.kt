/*
 * Red badge that inflates common_red_bubble into itself and reads and writes the text of its
 * tvBubble view.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.pelrotia.tietie.R

class RedBubbleView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    private var bubbleText: TextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.common_red_bubble, this)
        bubbleText = findViewById(R.id.tvBubble)
    }

    fun setText(value: String) {
        bubbleText?.text = value
    }

    fun getText(): String {
        // Without a tvBubble view, setText does nothing and this returns the string "null".
        return bubbleText?.text.toString()
    }
}
