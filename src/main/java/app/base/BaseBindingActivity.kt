package app.base

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.util2.StatusBarUtils

/**
 * An activity whose content is a view binding. onCreate inflates it (subclasses write the inflation
 * as createBinding or as createViewBinding), shows it, sets the status bar (white, dark icons,
 * unless a subclass says otherwise) and then calls init.
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var viewBinding: VB

    val binding: VB get() = viewBinding

    open fun createBinding(): VB = createViewBinding()

    open fun createViewBinding(): VB = createBinding()

    open fun init() {
    }

    open fun applyStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
    }

    open fun setStatusBarLightMode() {
        StatusBarUtils.setStatusBarLightMode(this, true, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = createBinding()
        setContentView(viewBinding.root)
        applyStatusBarColor()
        setStatusBarLightMode()
        init()
    }
}
