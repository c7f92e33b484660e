package com.syvavia.domain.checkin

/**
 * Check-in notions shared by the check-in screens.
 */
class CheckInDomain {

    /**
     * Notifications of the check-in relations: a direct report or a manager was removed.
     */
    enum class Notification {
        REMOVE_DIRECT_REPORT,
        REMOVE_MANGER
    }
}
