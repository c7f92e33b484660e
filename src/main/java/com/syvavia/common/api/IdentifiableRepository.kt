package com.syvavia.common.api

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/** A repository of entities, one per id, that can also be updated from the server's JSON. */
interface IdentifiableRepository<Item : IdentifiableEntity> {
    fun insert(entity: Item): Completable

    fun insert(entities: List<Item>): Completable

    fun createOrReplace(entity: Item): Completable

    fun createOrReplace(entities: List<Item>): Completable

    fun clear(): Completable

    fun singleById(id: String): Single<Item>

    fun flowableById(id: String): Flowable<Item>

    fun singleByIds(ids: List<String>): Single<List<Item>>

    fun flowableByIds(ids: List<String>): Flowable<List<Item>>

    fun createOrUpdate(jsonObject: JSONObject): Completable

    fun createOrUpdate(jsonArray: JSONArray): Completable

    /** The JSON key that holds an entity's id. */
    fun jsonPrimaryKey(): String
}
