package com.syvavia.application.lifecycle

import com.syvavia.App.EkoActivityLifecycleCallback

interface ApplicationLifecycleContract {

    interface Presenter {
        /** The app is created: run the start-up initializers and start following its lifecycle. */
        fun onReadyToRegister()

        /** The activity-level lifecycle tracker. */
        fun oldLifecycle(): EkoActivityLifecycleCallback
    }
}
