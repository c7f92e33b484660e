package com.syvavia.calendar.api

import android.content.Context

/**
 * Joins the video room of a conference link.
 */
interface VRoomApi {

    /**
     * Opens the room: [serverUrl] is the whole link, [host] the part before the room, [meetingId]
     * the room's name in the link and [meetingId2] the room's readable name (its subject).
     */
    fun openVRoom(context: Context, serverUrl: String, host: String, meetingId: String, meetingId2: String)
}
