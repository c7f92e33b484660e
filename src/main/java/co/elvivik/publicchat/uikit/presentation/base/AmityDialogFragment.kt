/*
 * Base dialog fragment that asks the subclass for a view binding whenever the view is created and
 * returns that binding's root as the view.
 */
package co.elvivik.publicchat.uikit.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.trello.rxlifecycle3.components.support.RxDialogFragment

abstract class AmityDialogFragment<VB : ViewBinding> : RxDialogFragment() {

    abstract fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    private lateinit var vb: VB

    val viewBinding: VB
        get() = vb

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This is reassigned on every onCreateView call, and reading viewBinding before the first
        // call throws because the field is lateinit.
        vb = generateViewBinding(inflater, container)
        return vb.root
    }
}
