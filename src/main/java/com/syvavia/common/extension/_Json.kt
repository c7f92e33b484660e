package com.syvavia.common.extension

import org.json.JSONArray
import org.json.JSONObject
import kotlin.reflect.KProperty1

/**
 * The value of the JSON field named like property, converted to the type of current, then passed
 * through transform; current when the JSON has no such field (or it is null).
 */
fun <E, T> JSONObject.merge(property: KProperty1<E, T>, current: T, transform: (T) -> T = { it }): T {
    val name = property.name
    if (!has(name) || isNull(name)) return current
    @Suppress("UNCHECKED_CAST")
    val value = when (current) {
        is String -> getString(name)
        is Long -> getLong(name)
        is Int -> getInt(name)
        is Boolean -> getBoolean(name)
        is Double -> getDouble(name)
        is Float -> getDouble(name).toFloat()
        else -> get(name)
    } as T
    return transform(value)
}

/** The JSON field named like property, or current (see JSONObject.merge). */
fun <E, T> merge(json: JSONObject, property: KProperty1<E, T>, current: T): T = json.merge(property, current)

/** The objects of the array, in order (entries that are not objects are skipped). */
fun JSONArray.sequence(): Sequence<JSONObject> =
    (0 until length()).asSequence().mapNotNull { optJSONObject(it) }

/** The objects of the array by the value of their key field, in the array's order. */
fun JSONArray.toItemsMap(key: String): Map<String, JSONObject> =
    sequence().associateBy { it.optString(key) }

/** Replaces the items of the list with newItems. */
fun <T> MutableList<T>.updateAll(newItems: Collection<T>) {
    clear()
    addAll(newItems)
}
