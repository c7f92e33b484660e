package com.syvavia.data.checkin

/**
 * Check-in notions of the data layer.
 */
class CheckInData {

    /**
     * What a check-in log records.
     */
    enum class Action {
        CHECK_IN,
        CHECK_OUT,
        UPDATE_LOCATION
    }
}
