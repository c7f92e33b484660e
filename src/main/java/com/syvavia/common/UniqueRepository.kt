/*
 * Generic base repository over a UniqueDatabase. Writes first copy entities into the subclass's
 * objectClass or arrayClass through ModelMapper, while reads pass straight through. JSON updates
 * are merged with stored entities before createOrReplace. The JSON path looks up existing items by
 * the primary key field, hands each pair to merge, and falls back to plain Gson parsing for new
 * IDs.
 */
package com.syvavia.common

import com.syvavia.common.api.IdentifiableEntity
import com.syvavia.common.api.IdentifiableRepository
import com.syvavia.common.api.UniqueDatabase
import com.syvavia.common.extension.toItemsMap
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import org.modelmapper.ModelMapper

abstract class UniqueRepository<Item: IdentifiableEntity>(
    private val database: UniqueDatabase<Item>,
    val gson: Gson = Gson()
) : IdentifiableRepository<Item> {

    abstract fun objectClass(): Class<Item>

    abstract fun arrayClass(): Class<Array<Item>>

    // Insert

    override fun insert(entity: Item): Completable =
        database.insert(ModelMapper().map(entity, objectClass()))

    override fun insert(entities: List<Item>): Completable =
        database.insert(ModelMapper().map(entities, arrayClass()))

    override fun createOrReplace(entity: Item): Completable =
        database.createOrReplace(ModelMapper().map(entity, objectClass()))

    override fun createOrReplace(entities: List<Item>): Completable =
        database.createOrReplace(ModelMapper().map(entities, arrayClass()))

    override fun clear(): Completable = database.clear()

    // Get

    override fun singleById(id: String): Single<Item> = database.singleById(id)

    override fun flowableById(id: String): Flowable<Item> = database.flowableById(id)

    override fun singleByIds(ids: List<String>): Single<List<Item>> = database.singleByIds(ids)

    override fun flowableByIds(ids: List<String>): Flowable<List<Item>> = database.flowableByIds(ids)

    // Update

    override fun createOrUpdate(jsonObject: JSONObject): Completable =
        mergeWithExistingEntity(jsonObject).flatMapCompletable(::createOrReplace)

    override fun createOrUpdate(jsonArray: JSONArray): Completable =
        mergeWithExistingEntities(jsonArray).flatMapCompletable(::createOrReplace)

    // Merging

    override fun jsonPrimaryKey(): String = CommonField.Id.fieldName

    /**
     * The default ignores entity and parses json alone; subclasses override it to combine stored
     * fields with the incoming ones.
     */
    open fun merge(entity: Item, json: JSONObject): Item {
        return gson.fromJson(json.toString(), objectClass())
    }

    private fun mergeWithExistingEntity(jsonObject: JSONObject): Single<Item> {
        val id: String = jsonObject.optString(jsonPrimaryKey())
        return singleById(id)
            .onErrorReturnItem(objectClass().newInstance())
            .map { merge(it, jsonObject) }
    }

    private fun mergeWithExistingEntities(jsonArray: JSONArray): Single<List<Item>> =
        mergeWithExistingEntities(jsonArray.toItemsMap(jsonPrimaryKey()))

    private fun mergeWithExistingEntities(items: Map<String, JSONObject>): Single<List<Item>> =
        singleByIds(items.keys.toList())
            .map { results -> results.associateBy {it._id} }
            .map { results -> items.map { createOrUpdate(it.key, it.value, results) } }

    private fun createOrUpdate(id: String, json: JSONObject, results: Map<String, Item>): Item =
        if (results.containsKey(id)) {
            merge(results.getValue(id), json)
        } else {
            gson.fromJson(json.toString(), objectClass())
        }
}
