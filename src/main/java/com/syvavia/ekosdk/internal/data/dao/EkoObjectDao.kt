package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.EkoObject

/**
 * Base of the DAOs of the SDK's stored objects: insert, update and delete rows of one table, and
 * read rows by id. The generated DAO implementations supply the *Impl, delete and query methods.
 */
abstract class EkoObjectDao<T : EkoObject> {

    abstract fun insertImpl(obj: T)

    abstract fun insertImpl(objects: List<T>)

    abstract fun updateImpl(obj: T)

    abstract fun delete(obj: T)

    abstract fun delete(objects: List<T>)

    abstract fun deleteAll()

    abstract fun getByIdNow(id: String): T?

    open fun getByIdsNow(ids: List<String>): List<T> = ids.mapNotNull { getByIdNow(it) }

    open fun insert(obj: T) {
        insertImpl(obj)
    }

    open fun insert(objects: List<T>) {
        insertImpl(objects)
    }

    open fun update(obj: T) {
        updateImpl(obj)
    }

    /** Stores the objects, replacing rows with the same ids. */
    open fun save(objects: List<T>) {
        insert(objects)
    }
}
