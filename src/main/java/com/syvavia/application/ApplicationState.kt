package com.syvavia.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

object ApplicationState {

    /** Whether the app is in the foreground (one of its activities is started). */
    @JvmStatic
    fun foreground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
