package com.syvavia.eko.Activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.syvavia.eko.R

/**
 * The base of the view-binding screens: onCreate shows the binding's root (else the layout of
 * getActivityLayoutRes), makes the layout's
 * R.id.toolbar the action bar, then calls injectDependencies.
 */
abstract class BaseActivityV2<VB : ViewBinding> : ScreenShotDetectionActivity() {

    lateinit var binding: VB
        protected set

    /** The binding of the screen's layout; without one, the layout of getActivityLayoutRes is shown. */
    protected open fun getViewBinding(): VB? = null

    /** The layout the binding inflates. */
    protected open fun getActivityLayoutRes(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = getViewBinding()
        if (viewBinding != null) {
            binding = viewBinding
            setContentView(viewBinding.root)
        } else if (getActivityLayoutRes() != 0) {
            setContentView(getActivityLayoutRes())
        }
        butterknife.ButterKnife.bind(this)
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }
        injectDependencies()
    }

    open fun injectDependencies() {}
}
