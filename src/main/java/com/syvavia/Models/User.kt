package com.syvavia.Models

import com.syvavia.App.RealmLogger
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.UserRequestAction
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import org.json.JSONObject
import rx.Observable

/** The users stored on this device, as the app server sends them. */
object User {

    /** The user that stands for "no such user". */
    @JvmField
    val ERROR: UserDB = UserDB().apply {
        set_id("user_not_found")
        firstname = ""
        lastname = ""
    }

    /** Stores the user of the JSON (fields missing from it keep their values). */
    @JvmStatic
    fun createOrUpdate(realm: Realm, json: JSONObject): UserDB =
        realm.createOrUpdateObjectFromJson(UserDB::class.java, json)

    /**
     * The user with this id: the stored one, or else the one the app server sends (then stored).
     * Emits once; User.ERROR when the user can't be found.
     */
    @JvmStatic
    fun getContact(userId: String?): Observable<Contact> {
        if (userId.isNullOrEmpty()) return Observable.just(ERROR)
        return Observable.defer {
            val stored = stored(userId)
            if (stored != null) {
                Observable.just<Contact>(stored)
            } else {
                RxJavaInterop.toV1Observable(
                    RxEkoStream.send(UserRequestAction.GET_BY_ID, userId)
                        .map { result ->
                            val json = result.result1.orNull() as? JSONObject
                            if (json == null) ERROR else save(json)
                        }
                        .onErrorReturnItem(ERROR)
                        .map { it as Contact }
                        // The answer comes on the socket's thread; callers set views with it.
                        .observeOn(AndroidSchedulers.mainThread())
                        .toObservable(),
                    io.reactivex.BackpressureStrategy.LATEST
                )
            }
        }
    }

    /** The first user who is not the signed-in user, e.g. the other person of a direct chat. */
    @JvmStatic
    fun getFirstNotSelf(users: List<UserDB>?): UserDB? {
        val me = EkoSharedPreferencesSingleWrapper.myUserId()
        return users?.firstOrNull { it._id != me }
    }

    @JvmStatic
    fun shortName(user: UserDB): String = user.shortName(Contacts.getNameSettings())

    private fun stored(userId: String): UserDB? {
        val realm = RealmLogger.getInstance()
        try {
            return realm.where(UserDB::class.java).equalTo("_id", userId).findFirst()
                ?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }

    private fun save(json: JSONObject): UserDB {
        val realm = RealmLogger.getInstance()
        try {
            var saved: UserDB? = null
            realm.executeTransaction { saved = realm.copyFromRealm(createOrUpdate(it, json)) }
            return saved ?: ERROR
        } finally {
            realm.close()
        }
    }
}
