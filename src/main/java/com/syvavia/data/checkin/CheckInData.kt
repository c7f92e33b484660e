package com.syvavia.data.checkin

/**
 * Check-in notions of the data layer.
 */
class CheckInData {

    /**
     * What a check-in log records; actionKey is the log action the server names it by.
     */
    enum class Action(val actionKey: String) {
        CHECK_IN("check_in"),
        CHECK_OUT("check_out"),
        UPDATE_LOCATION("update")
    }
}
