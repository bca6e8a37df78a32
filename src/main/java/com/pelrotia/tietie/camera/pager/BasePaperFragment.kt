package com.pelrotia.tietie.camera.pager

import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.base.BaseFragment

/**
 * A page laid over the camera preview; subclasses pick the view binding type VB. Its view models are
 * made before its views (initParentViewModel, for those shared with the host camera), its data
 * observed after them, and its extra params go with the shot it is laid over.
 */
abstract class BasePaperFragment<VB : ViewBinding> : BaseFragment<VB>() {
    open fun getExtraParams(): Map<String, String> = emptyMap()

    protected open fun initParentViewModel() {}

    protected open fun observeData() {}

    override fun initViewModel() = initParentViewModel()

    override fun onViewInitialized() = observeData()
}
