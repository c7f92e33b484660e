/*
 * Base fragment whose onCreateView registers whether it wants an options menu, inflates a view
 * binding supplied by the subclass and returns that binding's root.
 */
package co.elvivik.publicchat.uikit.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.trello.rxlifecycle3.components.support.RxFragment

abstract class AmityFragment<VB : ViewBinding> : RxFragment() {

    abstract fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    private lateinit var vb: VB
    /**
     * Override this to return true so that onCreateView turns on the options menu callbacks.
     */
    open fun hasMenu(): Boolean {
        return false
    }

    val viewBinding: VB
        get() = vb

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(hasMenu())
        vb = generateViewBinding(inflater, container)
        return vb.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This removes whatever items the menu already holds, so an override that calls super
        // starts from an empty menu.
        menu.clear()
    }
}
