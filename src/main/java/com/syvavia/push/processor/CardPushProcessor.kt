/*
 * Handles card activity pushes: member added, mention, and due date, status or priority changes.
 * canProcess matches the payload's data type against the names in cardKeys. The card id from
 * cardData drives both the open-card intent and the notification id. process only updates badge
 * counts.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.card.intent.CardIntent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.Push
import com.google.gson.JsonObject

class CardPushProcessor(
    info: Info
) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && supportedPushKey()

    /**
     * Compares enum names as strings, so a type of "CARD_MENTION" matches Push.Key.CARD_MENTION.
     */
    private fun supportedPushKey() = cardKeys().map { it.name }.contains(info.data.type)

    override fun additionalIntents(context: Context): List<Intent> =
        cardId()?.let { listOf(CardIntent(context, it)) } ?: emptyList()

    /**
     * Falls back to the base id when cardData or its _id is absent.
     */
    override fun notificationId() = cardId() ?: super.notificationId()

    /**
     * Overrides the base process without calling super, so only the badge update runs.
     */
    override fun process() {
        recalculateUnread()
    }

    private fun recalculateUnread() {
        increaseCardBadgeCount()
        recalculateBadge()
    }

    private fun increaseCardBadgeCount() =
        with(EkoSharedPreferences.cardBadgeCount()) {
            set(EkoSharedPreferencesSingleWrapper.cardBadgeCount() + 1)
        }

    private fun recalculateBadge() {
        BadgesSingleton.getInstance().recalculateApplicationBadgeCount()
    }

    private val cardData: JsonObject? get() = info.content["cardData"]?.asJsonObject

    private fun cardId() = cardData?.get("_id")?.asString

    private fun cardKeys() = listOf(
            Push.Key.CARD_ADD_MEMBER, Push.Key.CARD_MENTION, Push.Key.CARD_UPDATE_DUEDATE,
            Push.Key.CARD_UPDATE_STATUS, Push.Key.CARD_UPDATE_PRIORITY
    )

}
