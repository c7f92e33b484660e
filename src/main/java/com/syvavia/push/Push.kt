package com.syvavia.push

/**
 * A push of the app server. Its payload (the "data" extra) is JSON: the fields of [Data] plus,
 * per kind, an object with the item it is about ("message", "cardData", "formData",
 * "workflowData", "taskData", "calendarData", "clientMenuData").
 */
class Push {

    /**
     * The common fields of a push payload, read with Gson; a missing field is null.
     */
    class Data {
        /** the kind of push, a [Key] name or another server type */
        var type: String? = null
        /** the type of the group a message push is about (GroupType api string) */
        var groupType: String? = null
        var title: String? = null
        var body: String? = null
        var groupId: String? = null
        var threadId: String? = null
        var senderId: String? = null
        var senderName: String? = null
        /** the image id of the sender's avatar */
        var avatar: String? = null
    }

    /**
     * Push types the processors handle.
     */
    enum class Key {
        NEW_MESSAGE,
        BROADCAST,
        LIMIT_EXCEED,
        VOIP_CALL,
        PASSWORD_EXPIRATION,
        CARD_ADD_MEMBER,
        CARD_MENTION,
        CARD_UPDATE_DUEDATE,
        CARD_UPDATE_PRIORITY,
        CARD_UPDATE_STATUS,
        TYPE_FORM_CREATE,
        TYPE_FORM_UPDATE,
        TASK_ASSIGN,
        TASK_UPDATE,
        TASK_UPDATE_STATUS,
        WORKFLOW_CREATE,
        WORKFLOW_UPDATE,
        WORKFLOW_ASSIGN,
        SOCIAL_FEED_POST,
        SOCIAL_FEED_COMMENT,
        SOCIAL_FEED_MENTION,
        CLIENT_MENU_NOTIFY
    }
}
