/*
 * Fetches the sticker pack list from the server stream and stamps each pack with its position in
 * that list as an order field.
 */
package com.syvavia.feature.authorized.sticker.repository

import com.syvavia.Stream.RxEkoStream
import com.syvavia.sticker.StickerRequestAction
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class StickerPackRemoteRepositoryImpl : StickerPackRemoteRepository {

    /**
     * If the response has no stickerPacks array, optJSONArray yields null and RxJava rejects the
     * null map result, so the Single fails.
     */
    override fun get(): Single<JSONArray> =
            RxEkoStream.send(StickerRequestAction.GET_PACKS)
                    .map { it.result1.get() as JSONObject }
                    .map { it.optJSONArray("stickerPacks") }
                    .map {
                        val jsonArray = JSONArray()
                        for (i in 0 until it.length()) {
                            val stickerPack = it[i] as JSONObject
                            // Each pack's order is its index, so a response of [A, B, C] gives A
                            // order 0, B order 1 and C order 2. The put changes the response
                            // objects in place, and the new array holds those same objects.
                            stickerPack.put("order", i)
                            jsonArray.put(stickerPack)
                        }
                        jsonArray
                    }

}
