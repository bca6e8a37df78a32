package com.pelrotia.tietie.camera.pager

import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.base.BaseFragment

/**
 * Adds no members over BaseFragment; subclasses pick the view binding type VB.
 */
abstract class BasePaperFragment<VB : ViewBinding> : BaseFragment<VB>() {
}
