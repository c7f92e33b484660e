package com.syvavia.feature.authorized.more.fragment

import android.app.Application

/** The More tab's injection (its component is generated code in the tree). */
interface MoreFragmentV2Scope {

    interface Component {
        fun inject(moreFragmentV2: MoreFragmentV2)

        interface Factory {
            fun create(application: Application): Component
        }
    }
}
