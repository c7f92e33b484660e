/*
 * Stores an AmityFollowStatusFilter as its API key and reads it back through the companion's
 * enumOf. How an unrecognised key is handled is decided inside enumOf.
 */
package com.syvavia.ekosdk.internal.data.converter;

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter;

public class FollowStatusFilterConverter {

    public AmityFollowStatusFilter stringToAmityFollowStatusQuery(String str) {
        return AmityFollowStatusFilter.Companion.enumOf(str);
    }

    public String amityFollowStatusQueryToString(AmityFollowStatusFilter statusFilter) {
        return statusFilter.getApiKey();
    }
}
