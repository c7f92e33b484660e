package com.syvavia.contacts.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;

/**
 * The contact list store and the network's name settings.
 */
public final class Contacts {

    private static volatile NameSettings nameSettings = NameSettings.DEFAULT;

    private Contacts() {
    }

    /** The name settings in force (first name first, e-mail shown, until the network says otherwise). */
    public static NameSettings getNameSettings() {
        return nameSettings;
    }

    public static void setNameSettings(NameSettings settings) {
        nameSettings = settings == null ? NameSettings.DEFAULT : settings;
    }

    /**
     * Saves the contact of {@code json} (a user object) at list position {@code position}. Must run
     * in a transaction of {@code realm}.
     */
    public static ContactDB createOrUpdate(Realm realm, JSONObject json, int position) {
        ContactDB contact = realm.createOrUpdateObjectFromJson(ContactDB.class, json);
        if (contact != null) {
            contact.setLocalPosition(position);
        }
        return contact;
    }

    /**
     * Saves a page of contacts; the first one goes to list position {@code pivot}, the next to
     * {@code pivot + 1} and so on.
     */
    public static void createOrUpdate(Realm realm, JSONArray contacts, int pivot) {
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject json;
            try {
                json = contacts.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }
            createOrUpdate(realm, json, pivot + i);
        }
    }
}
