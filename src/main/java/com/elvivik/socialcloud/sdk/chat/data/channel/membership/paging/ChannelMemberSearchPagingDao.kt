package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

/**
 * Paging DAO of searches among the members of a channel. UserDatabase hands it out; member
 * searches page through ChannelMembershipPagingDao (the search keyword is part of its key).
 */
abstract class ChannelMemberSearchPagingDao
