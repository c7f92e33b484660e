package com.syvavia.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * The base of the app's tab fragments: the view is the layout of getFragmentLayoutRes(); the
 * fragment says whether the activity shows its toolbar and an options menu, and sets the status
 * bar when it is shown.
 */
abstract class BaseFragment : RxFragment() {

    protected open fun getFragmentLayoutRes(): Int = 0

    protected open fun isShownToolbar(): Boolean = true

    protected open fun isEnableEnterAnimation(): Boolean = false

    protected open fun hasOptionMenu(): Boolean = false

    /** Colours the status bar for this fragment. */
    protected open fun setStatusBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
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
