package com.syvavia.realm

import com.syvavia.App.RealmLogger
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

/**
 * A query of the app's Realm built step by step (`XDBGetter.with().gidEqualTo(id).sortBy...`), run
 * when one of its results is asked for. Without a Realm, the app's Realm (RealmLogger) is used.
 */
abstract class RealmGetter<T : RealmModel, G : RealmGetter<T, G>> protected constructor(private val clazz: Class<T>) {

    private val commands = ArrayList<(RealmQuery<T>) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    protected fun add(command: (RealmQuery<T>) -> Unit): G {
        commands += command
        return this as G
    }

    /** Starts another getter with the steps of this one. */
    protected fun <O : RealmGetter<T, O>> continueAs(other: O): O {
        other.commands += commands
        return other
    }

    protected fun equalTo(field: String, value: Any?): G = add { q ->
        when (value) {
            null -> q.isNull(field)
            is String -> q.equalTo(field, value)
            is Boolean -> q.equalTo(field, value)
            is Int -> q.equalTo(field, value)
            is Long -> q.equalTo(field, value)
            is Double -> q.equalTo(field, value)
            is java.util.Date -> q.equalTo(field, value)
            else -> q.equalTo(field, value.toString())
        }
    }

    protected fun notEqualTo(field: String, value: String?): G = add { q ->
        if (value == null) q.isNotNull(field) else q.notEqualTo(field, value)
    }

    protected fun within(field: String, values: Array<String>): G = add { it.`in`(field, values) }

    protected fun notWithin(field: String, values: Array<String>): G = add { it.not().`in`(field, values) }

    protected fun sortBy(field: String, sort: Sort): G = add { it.sort(field, sort) }

    fun applyCommandsToRealmQuery(realm: Realm): RealmQuery<T> {
        val query = realm.where(clazz)
        commands.forEach { it(query) }
        return query
    }

    fun count(): Long = RealmLogger.getInstance().use { applyCommandsToRealmQuery(it).count() }

    protected fun appRealm(): Realm = RealmLogger.getInstance()
}

/** A getter of every match. */
abstract class RealmResultsGetter<T : RealmModel, G : RealmResultsGetter<T, G>> protected constructor(clazz: Class<T>) :
    RealmGetter<T, G>(clazz) {

    private var acceptEmpty = false

    /** Lets getAsync emit results without a match too (by default it waits for the first match). */
    @Suppress("UNCHECKED_CAST")
    fun acceptEmpty(): G {
        acceptEmpty = true
        return this as G
    }

    open fun get(): RealmResults<T> = get(appRealm())

    fun get(realm: Realm): RealmResults<T> = applyCommandsToRealmQuery(realm).findAll()

    /**
     * The matches once loaded, and again after each change of them; results without a match are
     * left out unless acceptEmpty() was called.
     */
    fun getAsync(realm: Realm): Flowable<RealmResults<T>> {
        val all = applyCommandsToRealmQuery(realm).findAllAsync().asFlowable().filter { it.isLoaded }
        return if (acceptEmpty) all else all.filter { it.isNotEmpty() }
    }

    /** Deletes every match; emits true when there was one. */
    fun delete(): Flowable<Boolean> = Flowable.fromCallable {
        val realm = appRealm()
        var deleted = false
        try {
            realm.executeTransaction { deleted = applyCommandsToRealmQuery(it).findAll().deleteAllFromRealm() }
        } finally {
            realm.close()
        }
        deleted
    }
}

/** A getter of the first match. */
abstract class RealmSingleGetter<T : RealmModel, G : RealmSingleGetter<T, G>> protected constructor(clazz: Class<T>) :
    RealmGetter<T, G>(clazz) {

    fun get(): T? = get(appRealm())

    fun get(realm: Realm): T? = applyCommandsToRealmQuery(realm).findFirst()

    /** The first match now and again after each change of it (an invalid object while there is none). */
    fun getAsync(realm: Realm): Flowable<T> = RealmObject.asFlowable(applyCommandsToRealmQuery(realm).findFirstAsync())
}

/**
 * Changes the matches of a getter: the set* steps are collected, then applyChanges() applies them
 * to every match in one transaction of the app's Realm, at once, and gives the changed objects.
 */
abstract class RealmChanges<T : RealmModel, S : RealmChanges<T, S>> protected constructor(private val getter: RealmGetter<T, *>) {

    private val changes = ArrayList<(T) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    protected fun set(change: (T) -> Unit): S {
        changes += change
        return this as S
    }

    protected fun applyChanges(): List<T> {
        val realm = RealmLogger.getInstance()
        try {
            var changed: List<T> = emptyList()
            realm.executeTransaction { r ->
                changed = getter.applyCommandsToRealmQuery(r).findAll().toList()
                changed.forEach { item -> changes.forEach { it(item) } }
                changed = r.copyFromRealm(changed)
            }
            return changed
        } finally {
            realm.close()
        }
    }
}

/** Changes whose execute() applies them at once and emits the changed objects (as a Flowable). */
abstract class RealmSetter<T : RealmModel, S : RealmSetter<T, S>> protected constructor(getter: RealmGetter<T, *>) :
    RealmChanges<T, S>(getter) {

    fun execute(): Flowable<List<T>> = Flowable.just(applyChanges())
}
