/*
 * Handles form create and update pushes. canProcess matches the payload's data type against the
 * names in formKeys. The form id from formData supplies both the form information intent and the
 * notification id. process only raises the form badge count and recalculates the app badge.
 */
package com.syvavia.push.processor

import android.content.Context
import android.content.Intent
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.intent.OpenFormInformationIntent
import com.syvavia.notification.BadgesSingleton
import com.syvavia.push.Push
import com.google.gson.JsonObject

/**
 * The class and applicableFormProcessor are both open, so subclasses can replace the type check
 * that canProcess relies on.
 */
open class FormPushProcessor(
    info: Info
) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && applicableFormProcessor()

    open fun applicableFormProcessor() = formKeys().map { it.name }.contains(info.data.type)

    override fun additionalIntents(context: Context): List<Intent> =
        formId()?.let { listOf(OpenFormInformationIntent(context).setFormId(it)) } ?: emptyList()

    /**
     * Without a form id, falls back to the base notification id.
     */
    override fun notificationId() = formId() ?: super.notificationId()

    /**
     * Does not call super.process(), so only the badge update runs.
     */
    override fun process() {
        recalculateUnread()
    }

    private fun recalculateUnread() {
        increaseFormBadgeCount()
        recalculateBadge()
    }

    private fun increaseFormBadgeCount() =
        with(EkoSharedPreferences.formBadgeCount()) {
            set(EkoSharedPreferencesSingleWrapper.formBadgeCount() + 1)
        }

    private fun recalculateBadge() {
        BadgesSingleton.getInstance().recalculateApplicationBadgeCount()
    }

    private val formData: JsonObject? get() = info.content["formData"]?.asJsonObject

    private fun formId() = formData?.get("_id")?.asString

    private fun formKeys() = listOf(Push.Key.TYPE_FORM_CREATE, Push.Key.TYPE_FORM_UPDATE)

}
