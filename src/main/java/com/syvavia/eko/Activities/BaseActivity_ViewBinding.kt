package com.syvavia.eko.Activities

import android.view.View
import androidx.annotation.CallSuper
import butterknife.Unbinder

/**
 * The ButterKnife binder of BaseActivity (it has no bound views itself); the binders of its
 * subclasses extend it.
 */
open class BaseActivity_ViewBinding(target: BaseActivity<*>, source: View) : Unbinder {
    private var target: BaseActivity<*>? = target

    @CallSuper
    override fun unbind() {
        checkNotNull(target) { "Bindings already cleared." }
        target = null
    }
}
