package com.syvavia.presentation.checkin.reports

import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser

/**
 * Turns direct reports into contact rows.
 */
object CheckInDirectReportListItemMapper {

  fun map(user: CheckIODirectReportUser): CheckInDirectReportListItem = CheckInDirectReportListItem().also {
    it.id = user._id
    it.firstname = user.firstname
    it.lastname = user.lastname
    it.email = user.email ?: ""
    it.position = user.position
    it.avatar = user.avatar
    it.lastCheckInTime = user.checkinLog?.timestamp
  }

  fun map(users: List<CheckIODirectReportUser>): List<CheckInDirectReportListItem> = users.map { map(it) }
}
