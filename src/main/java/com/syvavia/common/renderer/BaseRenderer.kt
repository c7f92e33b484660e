package com.syvavia.common.renderer

import android.view.View
import butterknife.ButterKnife
import com.pedrogomez.renderers.Renderer

/**
 * The base of the app's list renderers: subclasses inflate their view and render their content.
 * Setting up the view binds the renderer's ButterKnife views (@BindView fields) to the inflated
 * row, so a subclass overriding it calls super first; hooking listeners is optional.
 */
abstract class BaseRenderer<T> : Renderer<T>() {
    override fun setUpView(rootView: View) {
        ButterKnife.bind(this, rootView)
    }

    override fun hookListeners(rootView: View) {}
}
