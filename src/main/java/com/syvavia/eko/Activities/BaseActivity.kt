package com.syvavia.eko.Activities

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import butterknife.ButterKnife
import butterknife.Unbinder
import com.syvavia.eko.R
import com.syvavia.eko.views.ColoredToolbar

/**
 * The base of the older screens: onCreate shows the view binding's root (getViewBinding, else the
 * layout of getActivityLayoutRes), binds
 * ButterKnife fields, and makes the layout's R.id.toolbar the action bar (setupSupportActionBar
 * adjusts it).
 */
abstract class BaseActivity<VB : ViewBinding> : ScreenShotDetectionActivity(), ActivityColorizer {

    lateinit var binding: VB
        protected set

    private var unbinder: Unbinder? = null

    /** This screen as the owner of lifecycle-bound work (for views that have only a context). */
    val lifecycleOwner: LifecycleOwner
        get() = this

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
        unbinder = ButterKnife.bind(this)
        findViewById<Toolbar?>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.let { setupSupportActionBar(it) }
        }
        colorizeIcons()
    }

    protected open fun setupSupportActionBar(actionBar: ActionBar) {
        actionBar.setDisplayShowTitleEnabled(true)
    }

    override fun colorizeIcons() {
        (findViewById<Toolbar?>(R.id.toolbar) as? ColoredToolbar)?.colorizeIcons()
    }

    override fun onDestroy() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }
}
