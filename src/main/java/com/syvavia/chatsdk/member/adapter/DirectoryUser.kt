package com.syvavia.chatsdk.member.adapter

/**
 * A user as the member list shows it. Implementations are compared by value, since the list keys
 * its selection by user.
 */
interface DirectoryUser {
    val userId: String
    val displayName: String?
    val avatarUrl: String?
}
