/*
 * Saves a JSON array of sticker packs. The raw array goes to the pack repository, and a flattened
 * sticker list built from it goes to the sticker repository. Both writes run as one merged
 * Completable.
 */
package com.syvavia.core.domain.sticker

import com.syvavia.common.api.EntityField
import com.syvavia.core.model.sticker.Sticker
import com.google.gson.Gson
import io.reactivex.Completable
import javax.inject.Inject
import org.json.JSONArray

class StickersSaveFromJson @Inject constructor(private val stickerDomain: StickerDomain) {

    /**
     * Exposes the JSON key "stickers" through the EntityField contract.
     */
    enum class Field(private val fieldName: String) : EntityField {
        Stickers("stickers")
        ;

        override fun getFieldName() = fieldName
    }

    /**
     * arrayToStickers runs when execute is called, before anyone subscribes. A parse failure
     * therefore throws from execute and is not signalled by the Completable.
     */
    fun execute(jsonArray: JSONArray): Completable {
        // mergeArray subscribes to both writes at once. The result completes when both complete
        // and errors if either one fails.
        return Completable.mergeArray(
            stickerDomain.stickersPackRepository.createOrUpdate(jsonArray),
            stickerDomain.stickerRepository.createOrReplace(arrayToStickers(jsonArray))
        )
    }

    // Flattens all packs into one sticker list, tagging each sticker with its pack id
    private fun arrayToStickers(jsonArray: JSONArray): List<Sticker> {
        val gson = Gson()
        // Example: a pack "a" with two stickers and a pack "b" with one give three stickers, with
        // packId values a, a and b. The packId values are set in place on the parsed objects.
        return gson.fromJson(jsonArray.toString(), Array<StickerTempObject>::class.java)
            .flatMap { t ->
                t.stickers.forEach { sticker ->
                    sticker.packId = t._id
                }
                t.stickers
            }
            .toList()
    }

    /**
     * Gson maps its fields by name, so _id and stickers must match the JSON keys.
     */
    private class StickerTempObject {
        var _id = ""
        var stickers = listOf<Sticker>()
    }
}
