package com.rallenor.common.base

import androidx.fragment.app.Fragment

/** Base of the recognition SDK's fragments: adds child fragments into a container. */
abstract class BaseFragment : Fragment() {

    /**
     * Shows [fragment] in the container [containerId] of this fragment's view, replacing what it
     * shows; with [addToBackStack] the change can be undone with back.
     */
    protected fun addChildFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val transaction = childFragmentManager.beginTransaction().replace(containerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
    }
}
