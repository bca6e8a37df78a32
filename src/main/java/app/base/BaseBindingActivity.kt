package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.util2.StatusBarUtils

/**
 * Base of the binding screens: colours the status bar, then runs onPreInit, sets the content from
 * createBinding, and runs init and onPostInit.
 */
abstract class BaseBindingActivity : AppCompatActivity() {

    lateinit var binding: ViewBinding

    abstract fun createBinding(): ViewBinding

    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedBinding")
    fun <T : ViewBinding> getBinding(): T = binding as T

    open fun onPreInit() {}

    open fun init() {}

    open fun onPostInit() {}

    open fun applyStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, android.graphics.Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor()
        onPreInit()
        binding = createBinding()
        setContentView(binding.root)
        init()
        onPostInit()
    }
}
