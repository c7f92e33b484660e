package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

/**
 * Paging DAO of the members of a channel. UserDatabase hands it out; no code in this tree pages through it yet.
 */
abstract class ChannelMembershipPagingDao
