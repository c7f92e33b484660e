package com.syvavia.presentation.timezone

/** A row of the time zone picker. */
class TimeZoneSelectionListItem {
    var id: String = ""
    var shortName: String = ""
    var offset: String = ""
    var fullName: String = ""
    var isSelected: Boolean = false
}
