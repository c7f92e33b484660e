/*
 * Handles new-message pushes posted in form groups. canProcess requires the NEW_MESSAGE key and a
 * group type that maps to FORM. process runs the base processing, then raises the stored form
 * badge count and recalculates the app badge. additionalIntents opens the form information screen
 * for the id in formData.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.Models.GroupType
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.intent.OpenFormInformationIntent
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.Push
import com.google.gson.JsonObject

class FormCommentPushProcessor(
    info: Info
) : PushWithMessage(info) {

    override fun canProcess() = super.canProcess() && isNewMessage() && isFormType()

    override fun process() {
        super.process()
        recalculateUnread()
    }

    /**
     * Yields no intent when formData or its _id is missing.
     */
    override fun additionalIntents(context: Context): List<Intent> =
        formId()?.let { listOf(OpenFormInformationIntent(context).setFormId(it)) } ?: emptyList()

    private fun recalculateUnread() {
        increaseFormBadgeCount()
        recalculateBadge()
    }

    /**
     * Reads the stored count and writes it back plus one, so 0 becomes 1, before the app badge is
     * recalculated.
     */
    private fun increaseFormBadgeCount() =
        with(EkoSharedPreferences.formBadgeCount()) {
            set(EkoSharedPreferencesSingleWrapper.formBadgeCount() + 1)
        }

    private fun recalculateBadge() {
        BadgesSingleton.getInstance().recalculateApplicationBadgeCount()
    }

    private fun isNewMessage() = info.data.type == Push.Key.NEW_MESSAGE.name

    private fun isFormType() = GroupType.FORM == GroupType.fromApiString(info.data.groupType)

    private val formData: JsonObject? get() = info.content["formData"]?.asJsonObject

    private fun formId() = formData?.get("_id")?.asString

}
