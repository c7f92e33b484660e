package com.syvavia.presentation.timezone

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/** The time zone picker's rows (the layout binds to them). */
class TimeZoneSelectionViewModel : ViewModel() {

    private val items = ObservableField<List<TimeZoneSelectionListItem>>(emptyList())

    fun getItems(): ObservableField<List<TimeZoneSelectionListItem>> = items
}
