/*
 * Turns server card JSON into Realm rows and queries them back. createOrUpdate stores the card
 * first, then, when present, replaces its synced component rows and its user rows; createComponent
 * builds each component, recursing through componentData for subcomponents. Order is a double
 * index: server lists use positions, and a component placed after another gets a value between it
 * and the next stored one. Writes go into the given realm, so callers hold its write transaction.
 */
package com.syvavia.card.data

import com.syvavia.Models.RealmString

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.CardUserDB
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.model.cardquery.CardQueryOption
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stores the server's card JSON: the card, its components (in their order, as synced) and the
 * users it is shared with; and builds component rows from component JSON.
 */
object CardRealmHelper {

    /**
     * Stores the card (fields missing from the JSON keep their values). When the JSON carries
     * "components", they replace the card's stored synced components; "users" (ids or user
     * objects) replace its shared users.
     */
    @JvmStatic
    fun createOrUpdate(realm: Realm, json: JSONObject): CardDB? {
        // optString gives "" for a missing id, so a card without one stores nothing and yields
        // null.
        val cardId = json.optString("_id").takeIf { it.isNotEmpty() } ?: return null
        // The card row goes in first so storeUsers can update it with the user list.
        val card = realm.createOrUpdateObjectFromJson(CardDB::class.java, cardJson(json))
        json.optJSONArray("components")?.let { components -> storeComponents(realm, cardId, components) }
        userIdsOf(json)?.let { userIds -> storeUsers(realm, cardId, userIds, card) }
        return card
    }

    @JvmStatic
    fun createOrUpdateAll(realm: Realm, json: JSONArray) {
        for (i in 0 until json.length()) {
            json.optJSONObject(i)?.let { createOrUpdate(realm, it) }
        }
    }

    /**
     * A (not stored) component row of the card from the server's component JSON, synced. A
     * negative index places it after [appendComponentId] (or last when that is unknown).
     */
    @JvmStatic
    @JvmOverloads
    fun createComponent(cardId: String, json: JSONObject, index: Double, appendComponentId: String? = null): ComponentDB {
        val component = ComponentDB()
        component._id = json.optString("_id")
        component.cardId = cardId
        component.type = json.optString("type")
        // Empty text and the text "null" both count as absent, so lastEdited falls back to
        // "updatedAt" and then to null.
        component.lastEdited = json.optString("lastEdited").takeIf { it.isNotEmpty() && it != "null" }
            ?: json.optString("updatedAt").takeIf { it.isNotEmpty() && it != "null" }
        component.creatorId = json.optString("creatorId").takeIf { it.isNotEmpty() && it != "null" }
        component.appendId = appendComponentId
        component.data = componentData(cardId, component._id, json.optJSONObject("data"))
        component.syncStatus = SyncState.SYNCED.apiString
        component.uploadStatus = UploadState.UPLOADED.apiKey
        component.isCardCreated = true
        component.delete = false
        // storeComponents and componentData always pass their list position, so only callers
        // passing a negative index reach indexAfter.
        component.index = if (index >= 0) index else indexAfter(cardId, appendComponentId)
        return component
    }

    /**
     * The user's cards as the option asks (archived or not, of a chat, by status, pinned), sorted
     * (newest first by the option's field), updated as they change.
     */
    @JvmStatic
    fun getAll(realm: Realm, option: CardQueryOption): Flowable<RealmResults<CardDB>> {
        // Deleted cards are always left out; each optional filter is added only when the option
        // sets it.
        var query = realm.where(CardDB::class.java)
            .equalTo("isArchived", option.isArchived)
            .equalTo("isDeleted", false)
        option.groupId?.let { query = query.equalTo("groupId", it) }
        option.status?.let { query = query.equalTo("status", it) }
        option.isFavorited?.let { query = query.equalTo("isFavorited", it) }
        return query.sort(option.sortBy, Sort.DESCENDING).findAllAsync().asFlowable()
    }

    private fun cardJson(json: JSONObject): JSONObject {
        // Copying through text leaves the caller's JSON untouched while keys are removed and
        // rewritten below.
        val copy = JSONObject(json.toString())
        copy.remove("components")
        copy.remove("users")
        // shared users are kept as a list of ids (RealmString rows: {"value": id})
        copy.optJSONArray("sharedUserIds")?.let { ids ->
            val plain = JSONArray()
            for (i in 0 until ids.length()) {
                val item = ids.opt(i)
                // Example: ["u1", {"_id":"u2"}, {"value":"u3"}] becomes [{"value":"u1"},
                // {"value":"u2"}, {"value":"u3"}].
                val id = if (item is JSONObject) item.optString("_id", item.optString("value")) else item.toString()
                plain.put(JSONObject().put("value", id))
            }
            copy.put("sharedUserIds", plain)
        }
        // Since absent fields keep their stored value, this makes a server copy clear an earlier
        // isLocal of true.
        if (!copy.has("isLocal")) copy.put("isLocal", false)
        return copy
    }

    private fun storeComponents(realm: Realm, cardId: String, components: JSONArray) {
        // Only synced rows are cleared, so components whose changes have not reached the server
        // survive a sync.
        realm.where(ComponentDB::class.java)
            .equalTo("cardId", cardId)
            .equalTo("syncStatus", SyncState.SYNCED.apiString)
            .findAll()
            .deleteAllFromRealm()
        // Each component follows the one before it; a non-object entry is skipped but still
        // counted by the index, so [A, x, B] gives A 0 and B 2 following A.
        var previousId: String? = null
        for (i in 0 until components.length()) {
            val json = components.optJSONObject(i) ?: continue
            val component = createComponent(cardId, json, i.toDouble(), previousId)
            realm.copyToRealmOrUpdate(component)
            previousId = component._id
        }
    }

    private fun userIdsOf(json: JSONObject): List<String>? {
        // Null, not an empty list, when there is no "users" array, so the stored users stay as
        // they are; an empty array clears them.
        val users = json.optJSONArray("users") ?: return null
        return (0 until users.length()).mapNotNull { i ->
            when (val item = users.opt(i)) {
                is JSONObject -> item.optString("_id").takeIf { it.isNotEmpty() }
                is String -> item
                else -> null
            }
        }
    }

    private fun storeUsers(realm: Realm, cardId: String, userIds: List<String>, card: CardDB?) {
        realm.where(CardUserDB::class.java).equalTo("cardId", cardId).findAll().deleteAllFromRealm()
        userIds.forEach { userId ->
            realm.copyToRealmOrUpdate(CardUserDB().apply {
                // The key joins card and user id, so a repeated id in the list writes one row,
                // while sharedUserIds and userCount still count each entry.
                key = CardUserDB.keyOf(cardId, userId)
                _id = userId
                this.cardId = cardId
            })
        }
        card?.let {
            // This overrides the sharedUserIds that cardJson stored from the same JSON.
            it.sharedUserIds = RealmList<RealmString>().apply { userIds.forEach { id -> add(RealmString(id)) } }
            it.userCount = userIds.size
            realm.copyToRealmOrUpdate(it)
        }
    }

    private fun componentData(cardId: String, componentId: String?, json: JSONObject?): ComponentDataDB {
        val data = ComponentDataDB()
        // With no "data" object the component gets an empty content row with its defaults.
        if (json == null) return data
        data._id = json.optString("_id").takeIf { it.isNotEmpty() }
        // isNull is also true for a missing key, so both give null; other values, including
        // numbers and objects, are kept as text.
        data.value = if (json.isNull("value")) null else json.opt("value")?.toString()
        data.meta = when (val meta = json.opt("meta")) {
            null, JSONObject.NULL -> null
            else -> meta.toString()
        }
        data.checked = json.optBoolean("checked", false)
        json.optJSONArray("subcomponents")?.let { subs ->
            val list = RealmList<ComponentDB>()
            for (i in 0 until subs.length()) {
                val sub = subs.optJSONObject(i) ?: continue
                list.add(createComponent(cardId, sub, i.toDouble()).apply { parentComponentId = componentId })
            }
            data.subcomponents = list
        }
        return data
    }

    /** Just after the append component (before the one after it), or last. */
    private fun indexAfter(cardId: String, appendComponentId: String?): Double {
        // Opens its own Realm instance, independent of any passed in, and closes it in finally
        // even on an early return.
        val realm = RealmLogger.getInstance()
        try {
            val components = realm.where(ComponentDB::class.java)
                .equalTo("cardId", cardId)
                .equalTo("delete", false)
                .sort("index")
                .findAll()
            // With indexes 1.0, 2.0, 3.0: after the first gives 1.5, after the last 4.0, an
            // unknown or null append id 4.0; an empty card 0.0.
            if (components.isEmpty()) return 0.0
            val position = components.indexOfFirst { it._id == appendComponentId }
            if (position < 0) return components.last().index + 1.0
            val previous = components[position].index
            val next = components.getOrNull(position + 1)?.index ?: return previous + 1.0
            return (previous + next) / 2.0
        } finally {
            RealmLogger.close(realm)
        }
    }
}
