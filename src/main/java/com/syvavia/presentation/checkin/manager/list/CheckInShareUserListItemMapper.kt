/*
 * Converts check-in manager and direct-report entities, one at a time or as lists, into
 * CheckInShareUserListItem rows. Both single overloads copy the same profile fields and turn a
 * null email into an empty string. Only direct reports also set a last check-in time, taken from
 * their check-in log and null when there is no log. Each list overload maps every element through
 * the matching single overload.
 */
package com.syvavia.presentation.checkin.manager.list

import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOManager

class CheckInShareUserListItemMapper {

    companion object {
        fun map(checkInManager: CheckIOManager): CheckInShareUserListItem = CheckInShareUserListItem().also {
            it.id = checkInManager._id
            it.firstname = checkInManager.firstname
            it.lastname = checkInManager.lastname
            // A null email becomes "", while the other fields are copied as they are.
            it.email = checkInManager.email ?: ""
            it.position = checkInManager.position
            it.avatar = checkInManager.avatar
        }

        fun map(checkIODirectReportUser: CheckIODirectReportUser): CheckInShareUserListItem = CheckInShareUserListItem().also {
            it.id = checkIODirectReportUser._id
            it.firstname = checkIODirectReportUser.firstname
            it.lastname = checkIODirectReportUser.lastname
            it.email = checkIODirectReportUser.email ?: ""
            it.position = checkIODirectReportUser.position
            it.avatar = checkIODirectReportUser.avatar
            // Passes null when checkinLog is null.
            it.setLastCheckInTime(checkIODirectReportUser.checkinLog?.timestamp)
        }

        // Distinct JVM name avoids a signature clash with the direct-report list overload
        @JvmName("map1")
        fun map(checkInManagerList: List<CheckIOManager>): List<CheckInShareUserListItem> = checkInManagerList.map {
            // The static type of it selects the CheckIOManager overload.
            map(it)
        }

        /**
         * Keeps the JVM name map, so Java callers use map for direct-report lists and map1 for
         * manager lists.
         */
        fun map(users: List<CheckIODirectReportUser>): List<CheckInShareUserListItem> = users.map {
            map(it)
        }
    }
}
