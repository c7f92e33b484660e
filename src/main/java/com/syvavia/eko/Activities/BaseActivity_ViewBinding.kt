package com.syvavia.eko.Activities

import android.app.Activity
import android.view.View
import androidx.annotation.CallSuper
import butterknife.Unbinder

/**
 * The ButterKnife binder of BaseActivity (it has no bound views itself); the binders of its
 * subclasses extend it — also those of the BaseActivityV2 screens, hence any Activity as target.
 */
open class BaseActivity_ViewBinding(target: Activity, source: View) : Unbinder {
    private var target: Activity? = target

    /** The constructor ButterKnife.bind looks up for a BaseActivity screen without a binder of its own. */
    constructor(target: BaseActivity<*>, source: View) : this(target as Activity, source)

    @CallSuper
    override fun unbind() {
        checkNotNull(target) { "Bindings already cleared." }
        target = null
    }
}
