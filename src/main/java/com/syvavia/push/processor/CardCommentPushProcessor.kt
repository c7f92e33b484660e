/*
 * Handles new-message pushes posted in card groups. canProcess requires the NEW_MESSAGE key and a
 * group type that maps to CARD. process runs the base processing, then raises the stored card
 * badge count and recalculates the app badge. additionalIntents opens the card named in cardData.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.Models.GroupType
import com.syvavia.card.intent.CardIntent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.Push
import com.google.gson.JsonObject

class CardCommentPushProcessor(
    info: Info
) : PushWithMessage(info) {

    override fun canProcess() = super.canProcess() && isNewMessage() && isCardType()

    override fun process() {
        // Base processing runs first, and only then do the unread counters change.
        super.process()
        recalculateUnread()
    }

    override fun additionalIntents(context: Context): List<Intent> =
        cardId()?.let { listOf(CardIntent(context, it)) } ?: emptyList()

    private fun recalculateUnread() {
        increaseCardBadgeCount()
        recalculateBadge()
    }

    /**
     * Reads the current count and stores it plus one, so 3 becomes 4. recalculateBadge runs after
     * the new value is stored.
     */
    private fun increaseCardBadgeCount() =
        with(EkoSharedPreferences.cardBadgeCount()) {
            set(EkoSharedPreferencesSingleWrapper.cardBadgeCount() + 1)
        }

    private fun recalculateBadge() {
        BadgesSingleton.getInstance().recalculateApplicationBadgeCount()
    }

    private fun isNewMessage() = info.data.type == Push.Key.NEW_MESSAGE.name

    private fun isCardType() = GroupType.CARD == GroupType.fromApiString(info.data.groupType)

    private val cardData: JsonObject? get() = info.content["cardData"]?.asJsonObject

    private fun cardId() = cardData?.get("_id")?.asString

}
