/*
 * Reacts to every system message by persisting whichever configuration sections it holds (network
 * properties, sticker packs, tag types, commendation types and settings) through the injected save
 * use cases. It then emits a signal once all of them finish. Each section is looked up by its key
 * and is saved only when it is present with the expected JSON type. Absent sections complete at
 * once.
 */
package com.syvavia.core.domain.socket.core

import com.syvavia.core.domain.commendation.CommendationTypeSave
import com.syvavia.core.domain.network.properties.NetworkPropertiesSave
import com.syvavia.core.domain.network.settings.NetworkSettingsSave
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.sticker.StickersSaveFromJson
import com.syvavia.core.domain.tagtype.TagTypesSaveFromJson
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

internal class SocketOnWelcomeMessage @Inject constructor(
    private val socketDomain: SocketDomain,
    private val networkPropertiesSave: NetworkPropertiesSave,
    private val networkSettingsSave: NetworkSettingsSave,
    private val commendationTypeSave: CommendationTypeSave,
    private val stickersSave: StickersSaveFromJson,
    private val tagTypesSave: TagTypesSaveFromJson,
) {

    fun execute(): Flowable<Any> {
        // One Any is emitted per message after its saves complete, even when nothing was saved. An
        // error from any save ends the returned Flowable.
        return socketDomain.repository.onSystemMessage()
            .flatMap { json: JSONObject -> performActions(json).andThen(Flowable.just(Any())) }
    }

    private fun performActions(json: JSONObject): Completable {
        // mergeArray subscribes to all five saves and completes only once each of them completes.
        // A failure in any one fails the whole merge.
        return Completable.mergeArray(
            whenFieldPresent(Field.Network, json) { json: JSONObject -> saveNetwork(json) },
            whenArrayPresent(Field.StickerPacks, json) { json: JSONArray -> stickersSave.execute(json) },
            whenArrayPresent(Field.TagTypes, json) { json: JSONArray -> tagTypesSave.execute(json) },
            whenArrayPresent(Field.CommendationTypes, json) { json: JSONArray -> commendationTypeSave.execute(json) },
            whenFieldPresent(Field.Settings, json) { json: JSONObject -> networkSettingsSave.execute(json) },
        )
    }

    private fun whenFieldPresent(
        field: Field,
        json: JSONObject,
        action: (json: JSONObject) -> Completable
    ): Completable {
        // optJSONObject returns null both for a missing key and for a non-object value such as
        // "settings": 5, so either case skips the action.
        val fieldJson = json.optJSONObject(field.fieldName)
        return fieldJson?.let { action(it) } ?: Completable.complete()
    }

    private fun whenArrayPresent(
        field: Field,
        json: JSONObject,
        action: (json: JSONArray) -> Completable
    ): Completable {
        // optJSONArray works the same way, so an object stored under "tagTypes" counts as absent.
        val fieldJson = json.optJSONArray(field.fieldName)
        return fieldJson?.let { action(it) } ?: Completable.complete()
    }

    private fun saveNetwork(json: JSONObject) =
        Completable.mergeArray(networkPropertiesSave.execute(json))

    private enum class Field(val fieldName: String) {
        Network("network"),
        User("user"),
        UserProfileFields("userProfileFields"),
        SupportGroup("supportGroup"),
        AnnouncementGroup("announcementGroup"),
        StickerPacks("networkStickersPacks"),
        CommendationTypes("commendationTypes"),
        TagTypes("tagTypes"),
        Settings("settings")
    }

}
