/*
 * Replaces commendation types: the type repository is cleared first, and the JSON array is written
 * only after the clear completes.
 */
package com.syvavia.core.domain.commendation

import io.reactivex.Completable

import javax.inject.Inject

import org.json.JSONArray

class CommendationTypeSave @Inject constructor(
    private val commendationDomain: CommendationDomain
) {
    fun execute(json: JSONArray): Completable {
        return commendationDomain.typeRepository.clear().andThen(commendationDomain.typeRepository.createOrUpdate(json))
    }
}
