/*
 * Reads three chat settings from the "settings" object of the inherited configJson on every
 * access. Each property falls back to a fixed default when its value cannot be read.
 */
package com.syvavia.config.model.custom

import com.syvavia.config.model.FeatureConfig
import timber.log.Timber

class ChatConfig : FeatureConfig() {

    /**
     * A missing key throws on the null element, so that case is logged and yields false.
     */
    val canLeaveDirectChat: Boolean
        get() = try {
            configJson.getAsJsonObject(SETTINGS).get(SETTING_LEAVE_DIRECT).asBoolean
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            false
        }

    /**
     * A missing key returns 20 without logging. A missing settings object, or a value that is not
     * a number such as "many", throws and is logged before returning the same 20.
     */
    val maxMentionPerMessage : Int
        get()  = try {
            val element = configJson.getAsJsonObject(SETTINGS).get(MAX_MENTION_PER_MESSAGE)
            if (element != null) {
                element.asInt
            } else 20
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            20
        }

    /**
     * Follows the same pattern as maxMentionPerMessage, but the default is 50 instead of 20.
     */
    val maxMemberCountAllowMentionAll : Int
        get() = try {
            val element = configJson.getAsJsonObject(SETTINGS).get(MAX_MEMBER_COUNT_ALLOW_MENTION_ALL)
            if (element != null) {
                element.asInt
            } else 50
        } catch (exception: Exception) {
            Timber.tag(javaClass.simpleName).e(exception)
            50
        }

    companion object {
        private const val SETTINGS = "settings"
        private const val SETTING_LEAVE_DIRECT = "canLeaveDirectChat"
        private const val MAX_MENTION_PER_MESSAGE = "maxMentionPerMessage"
        private const val MAX_MEMBER_COUNT_ALLOW_MENTION_ALL = "maxMemberCountAllowMentionAll"
    }
}
