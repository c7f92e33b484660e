package com.syvavia.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.syvavia.core.model.connectionstate.ConnectionState
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * The base of the app's tab fragments: the view is the layout of getFragmentLayoutRes(); the
 * fragment says whether the activity shows its toolbar and an options menu, and sets the status
 * bar when it is shown. Dependencies are injected first in onCreate (injectDependencies), and
 * onReconnected() runs when the app socket comes back (observe it with connectionStateController).
 */
abstract class BaseFragment : RxFragment() {

    private var lastConnectionState: ConnectionState? = null

    /** Observer of the socket state; calls onReconnected() on a change back to connected. */
    val connectionStateController: Observer<ConnectionState> = Observer { state ->
        val previous = lastConnectionState
        lastConnectionState = state
        if (state == ConnectionState.CONNECTED && previous != null && previous != ConnectionState.CONNECTED) {
            onReconnected()
        }
    }

    protected open fun getFragmentLayoutRes(): Int = 0

    /** Injects the fragment's dependencies; runs first in onCreate. */
    open fun injectDependencies() {
    }

    /** The app socket connected again after it was lost. */
    open fun onReconnected() {
    }

    protected open fun isShownToolbar(): Boolean = true

    protected open fun isEnableEnterAnimation(): Boolean = false

    protected open fun hasOptionMenu(): Boolean = false

    /** Colours the status bar for this fragment. */
    protected open fun setStatusBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(hasOptionMenu())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = getFragmentLayoutRes()
        return if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEnableEnterAnimation()) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(ENTER_ANIMATION_MS).start()
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? AppCompatActivity)?.supportActionBar?.let { if (isShownToolbar()) it.show() else it.hide() }
        setStatusBar()
    }

    companion object {
        private const val ENTER_ANIMATION_MS = 200L
    }
}
