/*
 * Builds one last-seen topic per user, in the collection's order, so subscribing and unsubscribing
 * name identical topics.
 */
package com.syvavia.core.domain.user

/** "network/<networkId>/user/<userId>/lastSeen" for each user. */
internal object UserLastSeenTopic {
    fun of(networkId: String, userIds: Collection<String>): Array<String> =
        userIds.map { "network/$networkId/user/$it/lastSeen" }.toTypedArray()
}
