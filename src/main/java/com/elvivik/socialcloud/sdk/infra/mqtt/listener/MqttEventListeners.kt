/*
 * Builds a single lookup from MQTT event name to the listener that handles it. Each listener is
 * instantiated once in a fixed list. That list is turned into a map keyed by each listener's
 * getEventName(). Callers fetch the map through getMap() to dispatch an incoming event by its
 * name.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

object MqttEventListeners {

    /**
     * Order matters for duplicates: associate keeps the last entry for a repeated event name, so a
     * later listener silently replaces an earlier one with the same name.
     */
    private val listeners: List<MqttEventListener<out Any>> = listOf(
        // Channel events
        ChannelBanned(),
        ChannelCreated(),
        ChannelDeleted(),
        ChannelJoined(),
        ChannelLeft(),
        ChannelMemberAdded(),
        ChannelMemberRemoved(),
        ChannelUnBanned(),
        ChannelUpdated(),
        // Comment events
        CommentCreated(),
        CommentDeleted(),
        CommentFlagged(),
        CommentReactionAdded(),
        CommentReactionRemoved(),
        CommentUnflagged(),
        CommentUpdated(),
        // Community events
        CommunityDeleted(),
        CommunityJoined(),
        CommunityLeft(),
        CommunityUpdated(),
        CommunityUserAdded(),
        CommunityUserBanned(),
        CommunityUserRemoved(),
        CommunityUserUnbanned(),
        CommunityRoleAdded(),
        CommunityRoleRemoved(),
        // Post events
        PostApproved(),
        PostCreated(),
        PostDeclined(),
        PostDeleted(),
        PostFlagged(),
        PostReactionAdded(),
        PostReactionRemoved(),
        PostUnflagged(),
        PostUpdated(),
        // User events
        UserFlagCleared(),
        UserFlagged(),
        UserUnflagged(),
        UserUpdated(),
        UserDeleted(),
        // Follow Events
        FollowAccepted(),
        FollowCanceled(),
        FollowCreated(),
        FollowDeclined(),
        FollowDeleted(),
        FollowRequested(),
        FollowUnfollowed(),
        // Message Events
        MessageCreated(),
        MessageDeleted(),
        MessageFlagged(),
        MessageReactionAdded(),
        MessageReactionRemoved(),
        MessageUnFlagged(),
        MessageUpdated(),
        // SubChannel Events
        SubChannelCreated(),
        SubChannelUpdated(),
        SubChannelDeleted()
    )

    /**
     * Initializers run in declaration order, so this must stay below listeners or
     * generateListenerMap would read it before it is assigned.
     */
    private val listenerMap = generateListenerMap()

    @Suppress("UNCHECKED_CAST")
    private fun generateListenerMap(): Map<String, MqttEventListener<Any>> {
        // The cast is unchecked because generics are erased. The caller must pass each listener a
        // payload of the type that listener actually expects, or the failure surfaces inside
        // processEvent.
        return listeners.associate { it.getEventName() to (it as MqttEventListener<Any>) }
    }

    /**
     * Returns the same map built once at object initialization; it is never rebuilt.
     */
    fun getMap(): Map<String, MqttEventListener<Any>> {
        return listenerMap
    }
}
