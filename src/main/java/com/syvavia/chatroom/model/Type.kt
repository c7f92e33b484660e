/*
 * Names groupings of chat group types. Each constant holds a fixed list of GroupType values, and
 * toGroupTypes turns that list into the values' apiKey strings.
 */
package com.syvavia.chatroom.model

import com.syvavia.Models.GroupType

import java.util.Arrays

/**
 * The lists come from Arrays.asList, so they are fixed-size. Their declared order is kept by
 * toGroupTypes.
 */
enum class Type(val groupTypes: List<GroupType>) {
    /**
     * ALL and RECENT hold the same eleven types. Neither includes UNLOCK or PUBLIC.
     */
    ALL(
            Arrays.asList<GroupType>(
                    GroupType.ANNOUNCEMENT,
                    GroupType.PUBLIC_ANNOUNCEMENT,
                    GroupType.DIRECT,
                    GroupType.DIRECT_V2,
                    GroupType.GROUP,
                    GroupType.GROUP_V2,
                    GroupType.CLOSED_WORKSPACE,
                    GroupType.PUBLIC_WORKSPACE,
                    GroupType.PRIVATE,
                    GroupType.NETWORK,
                    GroupType.TUTORIAL
            )),
    RECENT(
            Arrays.asList<GroupType>(
                    GroupType.ANNOUNCEMENT,
                    GroupType.PUBLIC_ANNOUNCEMENT,
                    GroupType.DIRECT,
                    GroupType.DIRECT_V2,
                    GroupType.GROUP,
                    GroupType.GROUP_V2,
                    GroupType.CLOSED_WORKSPACE,
                    GroupType.PUBLIC_WORKSPACE,
                    GroupType.PRIVATE,
                    GroupType.NETWORK,
                    GroupType.TUTORIAL
            )
    ),
    /**
     * Equals the union of MESSAGE_FORWARDING_DIRECT and MESSAGE_FORWARDING_GROUP.
     */
    DIRECT_AND_GROUP(
            Arrays.asList<GroupType>(
                    GroupType.DIRECT,
                    GroupType.DIRECT_V2,
                    GroupType.GROUP,
                    GroupType.GROUP_V2
            )
    ),
    WORKSPACE(
            Arrays.asList<GroupType>(
                    GroupType.CLOSED_WORKSPACE,
                    GroupType.PUBLIC_WORKSPACE,
                    GroupType.PRIVATE,
                    GroupType.NETWORK,
                    GroupType.TUTORIAL
            )
    ),
    /**
     * Only DISCOVER and NOTIFICATION_SETTING include UNLOCK.
     */
    DISCOVER(Arrays.asList<GroupType>(
            GroupType.UNLOCK
    )
    ),
    MESSAGE_FORWARDING_DIRECT(
            Arrays.asList<GroupType>(
            GroupType.DIRECT,
            GroupType.DIRECT_V2
    )
    ),
    MESSAGE_FORWARDING_GROUP(
            Arrays.asList<GroupType>(
            GroupType.GROUP,
            GroupType.GROUP_V2
    )
    ),
    /**
     * Unlike WORKSPACE, this set also includes PUBLIC, which otherwise appears only in COMMUNITY.
     */
    MESSAGE_FORWARDING_WORKSPACE(
            Arrays.asList<GroupType>(
                    GroupType.CLOSED_WORKSPACE,
                    GroupType.PUBLIC_WORKSPACE,
                    GroupType.PRIVATE,
                    GroupType.PUBLIC,
                    GroupType.NETWORK,
                    GroupType.TUTORIAL
            )
    ),
    COMMUNITY(
            Arrays.asList<GroupType>(
                    GroupType.PUBLIC
            )
    ),
    /**
     * Compared with ALL, it leaves out both announcement types and TUTORIAL but adds UNLOCK.
     */
    NOTIFICATION_SETTING(
            Arrays.asList<GroupType>(
                    GroupType.DIRECT,
                    GroupType.DIRECT_V2,
                    GroupType.GROUP,
                    GroupType.GROUP_V2,
                    GroupType.CLOSED_WORKSPACE,
                    GroupType.PUBLIC_WORKSPACE,
                    GroupType.PRIVATE,
                    GroupType.NETWORK,
                    GroupType.UNLOCK
            ));

    /**
     * Maps each GroupType to its apiKey in list order. For example, COMMUNITY yields a one-element
     * list holding PUBLIC's apiKey.
     */
    fun toGroupTypes(): List<String> {
        return groupTypes.map { it.apiKey }
    }
}
