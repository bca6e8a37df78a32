/*
 * Gives BaseDialogFragment subclasses the half-screen dialog style by overriding just the theme.
 */
package com.pelrotia.tietie.base

import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.R

/**
 * App内使用半屏弹窗主题的弹窗基类
 */
abstract class BaseAnimDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {

    override fun getTheme() = R.style.fragment_dialog_style_HalfDialog
}
