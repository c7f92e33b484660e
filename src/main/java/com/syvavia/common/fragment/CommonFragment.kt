package com.syvavia.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle3.components.support.RxFragment

/** A fragment whose view is the layout of layoutResource(); streams can end with its lifecycle. */
abstract class CommonFragment : RxFragment() {

    abstract fun layoutResource(): Int

    /** Sets up what the fragment needs before its view is made. */
    open fun injectDependencies() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResource(), container, false)
}
