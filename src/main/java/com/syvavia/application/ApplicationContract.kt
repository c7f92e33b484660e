package com.syvavia.application

import android.content.Context

interface ApplicationContract {

    /** What the app-wide presenters need of the app. */
    interface View {
        fun context(): Context

        fun application(): android.app.Application
    }
}
