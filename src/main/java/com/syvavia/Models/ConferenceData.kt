package com.syvavia.Models

/**
 * Where to join a conference (video call) of a group, as the conference server answered: the
 * action to take, the host (or whole room URL), and the room, display name and token when given.
 */
data class ConferenceData(
    val action: String,
    val host: String,
    val roomName: String?,
    val name: String?,
    val token: String?
)
