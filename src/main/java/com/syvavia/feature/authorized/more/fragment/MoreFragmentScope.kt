package com.syvavia.feature.authorized.more.fragment

import android.app.Application

/** The More fragment's injection (its component is generated code in the tree). */
interface MoreFragmentScope {

    interface Component {
        fun inject(moreFragment: MoreFragment)

        interface Factory {
            fun create(application: Application): Component
        }
    }
}
