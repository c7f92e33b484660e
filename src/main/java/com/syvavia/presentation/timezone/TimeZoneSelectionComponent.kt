package com.syvavia.presentation.timezone

import dagger.Component

@Component(modules = [TimeZoneSelectionModule::class])
interface TimeZoneSelectionComponent {
    fun inject(fragment: TimeZoneSelectionFragment)

    /** The module holds the fragment, so it is handed in when the component is built. */
    @Component.Builder
    interface Builder {
        fun timeZoneSelectionModule(module: TimeZoneSelectionModule): Builder

        fun build(): TimeZoneSelectionComponent
    }
}
