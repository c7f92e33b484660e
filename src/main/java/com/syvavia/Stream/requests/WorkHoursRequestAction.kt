package com.syvavia.Stream.requests

/** The app server's workHours methods on the socket RPC. */
enum class WorkHoursRequestAction(override val action: String) : RPCAction {
    GET_WORK_HOURS_SETTINGS("workHours.getWorkHoursSettings"),
    UPDATE_WORK_HOURS_SETTINGS("workHours.updateWorkHoursSettings")
}
