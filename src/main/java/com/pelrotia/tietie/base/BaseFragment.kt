/*
 * Base fragment that inflates a view binding, fills annotated fields from its arguments and hands
 * out ViewModels. onAttach stores the context and host activity, runs BundleInjector on the
 * arguments, then calls onPreInit and onPostInit. Once the view exists, initViewModel, initView
 * and onViewInitialized run in that order. Fragment-level and activity-level providers are created
 * lazily and reused, while other lookups build a new provider on each call.
 */
package com.pelrotia.tietie.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import app.bundle.BundleInjector

/**
 * App基类
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Reassigned on each onCreateView, so after the view is recreated it refers to the new
     * binding.
     */
    lateinit var viewBinding: VB

    /** The binding as the given binding type (for fragments typed on plain ViewBinding). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("castViewBinding")
    fun <T : ViewBinding> getViewBinding(): T = viewBinding as T

    // 缓存已创建的ViewBinding
    var cachedBinding: VB? = null

    val hasCachedBinding: Boolean
        get() = cachedBinding != null

    // Fragment 级别的 ViewModelProvider
    private var fragmentViewModelProvider: ViewModelProvider? = null

    // Activity 级别的 ViewModelProvider
    private var activityViewModelProvider: ViewModelProvider? = null

    // 获取 Fragment 内的 ViewModel
    @MainThread
    open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        // Created on first use and then reused; the store returns the same ViewModel per class
        // anyway, so caching only avoids rebuilding the provider.
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!!.get(modelClass)
    }

    // 获取指定 owner 的 ViewModel
    @MainThread
    open fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, modelClass: Class<T>): T {
        // Builds a new provider on each call, but models live in owner's store, so the same owner
        // and class give the same instance.
        return ViewModelProvider(owner).get(modelClass)
    }

    // 获取 Activity 级别的 ViewModel
    @MainThread
    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        if (activityViewModelProvider == null) {
            // Throws NullPointerException before onAttach or when the host is not a
            // FragmentActivity, since _activity is then null.
            activityViewModelProvider = ViewModelProvider(_activity!!)
        }
        return activityViewModelProvider!!.get(modelClass)
    }

    @MainThread
    protected open fun <T : Fragment> findParentFragment(parentClass: Class<T>): T? {
        // Starts at the parent fragment, so this fragment never matches itself; returns null when
        // there is no parent.
        return findFragment(parentFragment, parentClass)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is FragmentActivity) {
            _activity = context
        }

        val bundleInjector = BundleInjector()
        // Without arguments nothing is injected; onPreInit and onPostInit run right after the
        // injector, back to back in onAttach.
        arguments?.let { bundleInjector.restoreAnnotatedFields(this, it) }
        onPreInit()
        onPostInit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = createViewBinding(inflater, container)
        // This class never clears cachedBinding, so hasCachedBinding stays true after the first
        // inflation.
        cachedBinding = viewBinding
        return viewBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel runs before initView so views can bind to models it prepared.
        initViewModel()
        initView()
        onViewInitialized()
    }

    protected open fun onViewInitialized() {
    }

    /** Runs before initView, once the view exists. */
    protected open fun initViewModel() {
    }

    /** The activity this fragment is attached to, while it is a FragmentActivity. */
    val hostActivity: FragmentActivity?
        get() = _activity

    /** A view model shared through the parent fragment (or the activity at the top level). */
    @MainThread
    fun <T : ViewModel> getParentViewModel(modelClass: Class<T>): T =
        ViewModelProvider(parentFragment ?: requireActivity()).get(modelClass)

    protected open fun onPostInit() {
    }

    protected open fun onPreInit() {
    }

    protected abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    protected abstract fun initView()

    lateinit var mContext: Context
    /**
     * Set in onAttach only for FragmentActivity hosts; nothing in this class resets it.
     */
    private var _activity: FragmentActivity? = null


    fun <T> findFragment(fragment: Fragment?, clazz: Class<T>): T? {
        if (clazz.isInstance(fragment)) {
            return clazz.cast(fragment)
        }
        if (fragment?.parentFragment != null) {
            return findFragment(fragment.parentFragment, clazz)
        }
        return null
    }
}
