package com.syvavia.App

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * The older base fragment: inflates getFragmentLayoutRes() (when one is named), fades in with
 * isEnableEnterAnimation(), and lets the fragment style the status bar once its view exists
 * (setStatusBar) when it shows no toolbar of its own.
 */
abstract class EkoFragment : RxFragment() {

    @LayoutRes
    protected open fun getFragmentLayoutRes(): Int = 0

    protected open fun isEnableEnterAnimation(): Boolean = false

    /** Whether the host shows its toolbar over this fragment. */
    protected open fun isShownToolbar(): Boolean = true

    /** Styles the status bar for this fragment; called after the view is created. */
    protected open fun setStatusBar() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = getFragmentLayoutRes()
        return if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isShownToolbar()) {
            setStatusBar()
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter && nextAnim == 0 && isEnableEnterAnimation()) {
            return AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }
}
