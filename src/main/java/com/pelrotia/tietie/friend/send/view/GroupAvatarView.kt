/*
 * Custom FrameLayout that inflates the group avatar layout into itself on construction and exposes
 * the resulting binding to callers.
 */
package com.pelrotia.tietie.friend.send.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import c.p.a.q.LayoutGroupAvatarBinding

open class GroupAvatarView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val binding: LayoutGroupAvatarBinding = LayoutGroupAvatarBinding.inflate(LayoutInflater.from(getContext()), this, true)
}
