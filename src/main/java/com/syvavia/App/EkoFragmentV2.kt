package com.syvavia.App

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import butterknife.ButterKnife
import com.syvavia.core.model.connectionstate.ConnectionState
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Base of the app's fragments: inflates getFragmentLayoutRes() (when the subclass names one), binds
 * its @BindView fields and then injects (injectDependencies), turns the options menu on with
 * hasOptionMenu(), fades in with isEnableEnterAnimation(), and calls onReconnected() when the app
 * socket comes back (subclasses observe the socket state with connectionStateController).
 */
abstract class EkoFragmentV2 : RxFragment() {

    private var lastConnectionState: ConnectionState? = null

    /** Observer of the socket state; calls onReconnected() on a change back to connected. */
    val connectionStateController: Observer<ConnectionState> = Observer { state ->
        val previous = lastConnectionState
        lastConnectionState = state
        if (state == ConnectionState.CONNECTED && previous != null && previous != ConnectionState.CONNECTED) {
            onReconnected()
        }
    }

    /** The owner to observe view-bound data with: the view's lifecycle. */
    val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    /** The layout onCreateView inflates; 0 when the subclass builds its view itself. */
    @LayoutRes
    protected open fun getFragmentLayoutRes(): Int = 0

    /** Builds the subclass's component and injects it; called once the view is made and bound. */
    open fun injectDependencies() {
    }

    protected open fun hasOptionMenu(): Boolean = false

    protected open fun isEnableEnterAnimation(): Boolean = false

    /** The app socket connected again after it was lost. */
    open fun onReconnected() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionMenu())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = getFragmentLayoutRes()
        val view = if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
        // The @BindView fields are bound first: some components are made with the bound views.
        view?.let { ButterKnife.bind(this, it) }
        injectDependencies()
        return view
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter && nextAnim == 0 && isEnableEnterAnimation()) {
            return AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }
}
