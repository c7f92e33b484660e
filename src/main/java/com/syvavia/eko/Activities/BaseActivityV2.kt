package com.syvavia.eko.Activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.syvavia.eko.R

/**
 * The base of the view-binding screens: onCreate shows the binding's root, makes the layout's
 * R.id.toolbar the action bar, then calls injectDependencies.
 */
abstract class BaseActivityV2<VB : ViewBinding> : ScreenShotDetectionActivity() {

    lateinit var binding: VB
        protected set

    protected abstract fun getViewBinding(): VB

    /** The layout the binding inflates. */
    protected open fun getActivityLayoutRes(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }
        injectDependencies()
    }

    open fun injectDependencies() {}
}
