package lib.main.core.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding

/**
 * Base of the binding screens of this package: sets the content from createViewBinding, then makes
 * the view models, observes them and runs init (init reads the view models).
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    abstract fun createViewBinding(): VB

    open fun initViewModel() {}

    open fun observeData() {}

    abstract fun init()

    /** Whether the content draws under the status bar. */
    open fun isEdgeToEdge() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, !isEdgeToEdge())
        binding = createViewBinding()
        setContentView(binding.root)
        initViewModel()
        observeData()
        init()
    }
}
