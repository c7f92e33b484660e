package com.syvavia.presentation.checkin.dashboard.fragment

import com.syvavia.checkin.usercases.CheckIOCheckIn
import com.syvavia.checkin.usercases.CheckIOCheckOut
import com.syvavia.checkin.usercases.CheckIOLastActionOnUpdate
import com.syvavia.checkin.usercases.CheckIOLastActionSync
import com.syvavia.checkin.usercases.CheckIOMarkVisited
import com.syvavia.checkin.usercases.CheckIONearbyLocation
import com.syvavia.checkin.usercases.CheckIOSessionLog
import com.syvavia.checkin.usercases.CheckIOUpdateLocation

import javax.inject.Inject

/**
 * What the dashboard presenter uses.
 */
class CheckInDashboardDomain @Inject constructor(
  val markVisitedCheckInUC: CheckIOMarkVisited,
  val lastAction: CheckIOLastActionOnUpdate,
  val lastActionSync: CheckIOLastActionSync,
  val checkIn: CheckIOCheckIn,
  val updateLocation: CheckIOUpdateLocation,
  val checkOut: CheckIOCheckOut,
  val sessionLog: CheckIOSessionLog,
  val nearbyLocation: CheckIONearbyLocation
)
