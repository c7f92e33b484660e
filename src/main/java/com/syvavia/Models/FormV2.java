package com.syvavia.Models;

import com.syvavia.App.RealmLogger;
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import io.realm.Realm;

/**
 * The stored forms and what their lists show about them. (Java, so the due dates the form lists read keep Java's
 * nullable Long, as their null checks expect.)
 */
public final class FormV2 {

    private FormV2() {
    }

    /** Stores the forms of the app server's answer (fields missing from it keep their values); gives the answer back. */
    public static JSONArray saveJsonArrayDataResultToFormDBv2(JSONArray forms) {
        Realm realm = RealmLogger.getInstance();
        try {
            realm.executeTransaction(r -> {
                for (int i = 0; i < forms.length(); i++) {
                    JSONObject json = forms.optJSONObject(i);
                    if (json == null) continue;
                    try {
                        if (!json.has("id") && json.has("_id")) json.put("id", json.optString("_id"));
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    r.createOrUpdateObjectFromJson(FormDBv2.class, json);
                }
            });
        } finally {
            realm.close();
        }
        return forms;
    }

    /** The form a group (its comment chat) belongs to, or null. */
    public static FormDBv2 findByGroupId(Realm realm, String groupId) {
        return realm.where(FormDBv2.class).equalTo("gid", groupId).findFirst();
    }

    /** Someone commented on the form: its list shows it as unread. */
    public static void updateUnreadCommentForm(String formId) {
        if (formId == null) return;
        Realm realm = RealmLogger.getInstance();
        try {
            realm.executeTransaction(r -> {
                FormDBv2 form = r.where(FormDBv2.class).equalTo("id", formId).findFirst();
                if (form != null) form.setHasUnreadComment(true);
            });
        } finally {
            realm.close();
        }
    }

    public static boolean isUnread(FormDBv2 form) {
        return !form.isRead() || form.getHasUnreadComment();
    }

    /** Whether the form waits for the signed-in user: the current step is one of the user's. */
    public static boolean isWaitingMyAction(FormDBv2 form) {
        if (form.isMyCurrentTier()) return true;
        String me = EkoSharedPreferencesSingleWrapper.INSTANCE.myUserId();
        FormTierDB tier = currentTier(form);
        if (tier == null || tier.getApproverIds() == null) return false;
        for (RealmString id : tier.getApproverIds()) {
            if (id != null && me.equals(id.getValue())) return true;
        }
        return false;
    }

    /** When the current step is due, or null when it has no due date. */
    public static Long getDuedateFromCurrentTier(FormDBv2 form) {
        FormTierDB tier = currentTier(form);
        Long due = tier != null ? tier.getDueDate() : null;
        return due != null ? due : form.getDueDate();
    }

    private static FormTierDB currentTier(FormDBv2 form) {
        if (form.getTiers() == null) return null;
        for (FormTierDB tier : form.getTiers()) {
            if (tier != null && tier.getNumber() == form.getCurrentTierNumber()) return tier;
        }
        return null;
    }
}
