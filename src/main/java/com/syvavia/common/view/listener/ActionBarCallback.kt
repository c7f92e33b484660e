package com.syvavia.common.view.listener

/** An activity whose action bar a fragment can hide and show again. */
interface ActionBarCallback {
    fun hideActionBar()

    fun showActionBar()
}
