package com.syvavia.presentation.timezone

interface TimeZoneSelectionContract {

    interface View {
        /** Scrolls the list so the item at the position is shown. */
        fun scrollTo(position: Int)
    }

    interface Presenter {
        /** Loads the time zones, marks the selected one and scrolls to it. */
        fun populateTimeZones(selectedTimeZoneId: String)
    }
}
