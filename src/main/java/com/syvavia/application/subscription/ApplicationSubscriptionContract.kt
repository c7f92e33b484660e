package com.syvavia.application.subscription

interface ApplicationSubscriptionContract {

    interface Presenter {
        /** The app is created: start the app-wide event subscriptions. */
        fun onReadyToSubscribe()
    }
}
