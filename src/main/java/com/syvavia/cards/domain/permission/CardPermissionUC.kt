package com.syvavia.cards.domain.permission

import com.google.gson.JsonElement
import com.syvavia.cards.model.permission.model.Action
import com.syvavia.cards.model.permission.model.Possession
import com.syvavia.cards.model.permission.model.Resource
import com.syvavia.cards.extensions.deprecated.CardClient
import io.reactivex.Single

/**
 * Whether the signed-in user may do [Action] on the card's [Resource]: the user's role on the card
 * (CardClient.role) looked up in the permission config, "action:possession" (or "action:any",
 * which covers own) granting at least one attribute. Without a config every role may act.
 */
class CardPermissionUC {

    fun execute(cardId: String, resource: Resource, action: Action, possession: Possession): Single<Boolean> {
        val client = CardClient.current ?: return Single.just(false)
        return client.role(cardId).map { role -> isGranted(role, resource, action, possession) }
    }

    private fun isGranted(role: String, resource: Resource, action: Action, possession: Possession): Boolean {
        val permission = CardPermissionStore.permission
        if (permission.size() == 0) return true
        val byResource = permission.getAsJsonObject(role)?.getAsJsonObject(resource.apiKey) ?: return false
        val keys = if (possession == Possession.OWN) {
            listOf("${action.apiKey}:${Possession.OWN.apiKey}", "${action.apiKey}:${Possession.ANY.apiKey}")
        } else {
            listOf("${action.apiKey}:${Possession.ANY.apiKey}")
        }
        return keys.any { key -> granted(byResource.get(key)) }
    }

    private fun granted(attributes: JsonElement?): Boolean = when {
        attributes == null || attributes.isJsonNull -> false
        attributes.isJsonArray -> attributes.asJsonArray.size() > 0
        attributes.isJsonPrimitive -> attributes.asJsonPrimitive.let { if (it.isBoolean) it.asBoolean else it.asString.isNotEmpty() }
        else -> true
    }
}
