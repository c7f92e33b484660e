package com.syvavia.common.renderer

import android.view.View
import com.pedrogomez.renderers.Renderer

/**
 * The base of the app's list renderers: subclasses inflate their view and render their content;
 * setting up the view and hooking listeners are optional steps.
 */
abstract class BaseRenderer<T> : Renderer<T>() {
    override fun setUpView(rootView: View) {}

    override fun hookListeners(rootView: View) {}
}
