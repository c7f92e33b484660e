package com.syvavia.Models

import com.syvavia.App.RealmLogger
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import io.realm.Realm
import org.json.JSONArray

/** The stored forms and what their lists show about them. */
object FormV2 {

    /** Stores the forms of the app server's answer (fields missing from it keep their values); gives the answer back. */
    @JvmStatic
    fun saveJsonArrayDataResultToFormDBv2(forms: JSONArray): JSONArray {
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { r ->
                for (i in 0 until forms.length()) {
                    forms.optJSONObject(i)?.let { json ->
                        if (!json.has("id") && json.has("_id")) json.put("id", json.optString("_id"))
                        r.createOrUpdateObjectFromJson(FormDBv2::class.java, json)
                    }
                }
            }
        } finally {
            realm.close()
        }
        return forms
    }

    /** The form a group (its comment chat) belongs to, or null. */
    @JvmStatic
    fun findByGroupId(realm: Realm, groupId: String?): FormDBv2? =
        realm.where(FormDBv2::class.java).equalTo("gid", groupId).findFirst()

    /** Someone commented on the form: its list shows it as unread. */
    @JvmStatic
    fun updateUnreadCommentForm(formId: String?) {
        formId ?: return
        val realm = RealmLogger.getInstance()
        try {
            realm.executeTransaction { r ->
                r.where(FormDBv2::class.java).equalTo("id", formId).findFirst()?.hasUnreadComment = true
            }
        } finally {
            realm.close()
        }
    }

    @JvmStatic
    fun isUnread(form: FormDBv2): Boolean = !form.isRead || form.hasUnreadComment

    /** Whether the form waits for the signed-in user: the current step is one of the user's. */
    @JvmStatic
    fun isWaitingMyAction(form: FormDBv2): Boolean {
        if (form.isMyCurrentTier) return true
        val me = EkoSharedPreferencesSingleWrapper.myUserId()
        return currentTier(form)?.approverIds?.any { it.value == me } ?: false
    }

    /** When the current step is due, or null when it has no due date. */
    @JvmStatic
    fun getDuedateFromCurrentTier(form: FormDBv2): Long? = currentTier(form)?.dueDate ?: form.dueDate

    private fun currentTier(form: FormDBv2): FormTierDB? =
        form.tiers?.firstOrNull { it.number == form.currentTierNumber }
}
