package com.syvavia.eko.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle3.components.support.RxDialogFragment

/** A dialog fragment whose content is the layout of getFragmentLayoutRes; streams can end with it. */
abstract class BaseDialogFragment : RxDialogFragment() {

    abstract fun getFragmentLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getFragmentLayoutRes(), container, false)
}
