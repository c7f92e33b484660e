package com.syvavia.presentation.timezone

import dagger.Component

@Component(modules = [TimeZoneSelectionModule::class])
interface TimeZoneSelectionComponent {
    fun inject(fragment: TimeZoneSelectionFragment)
}
