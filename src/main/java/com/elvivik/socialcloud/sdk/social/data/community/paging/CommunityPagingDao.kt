package com.elvivik.socialcloud.sdk.social.data.community.paging

/**
 * Paging DAO of community lists. UserDatabase hands it out; no code in this tree pages through it yet.
 */
abstract class CommunityPagingDao
