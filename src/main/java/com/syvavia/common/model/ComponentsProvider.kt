/*
 * Supplies one shared Gson that handles Realm string lists.
 */
package com.syvavia.common.model

import com.syvavia.Models.RealmString
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.realm.RealmList

object ComponentsProvider {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so the converter is registered
     * for exactly RealmList<RealmString>.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(object : TypeToken<RealmList<RealmString>>() {}.type, RealmStringListConverter())
        .create()
}
