/*
 * Gives dialog fragments a view inflated from the layout a subclass names, with streams able to
 * end on the dialog's lifecycle.
 */
package com.syvavia.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle3.components.support.RxDialogFragment

/** A dialog fragment whose view is the layout of layoutResource(). */
abstract class CommonDialogFragment : RxDialogFragment() {

    abstract fun layoutResource(): Int

    /**
     * Inflates without attaching; the fragment manager adds the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResource(), container, false)
}
