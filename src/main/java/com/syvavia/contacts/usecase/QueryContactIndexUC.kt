package com.syvavia.contacts.usecase

import com.syvavia.contacts.model.ContactIndexListDB

import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmResults

/**
 * Reads the stored contact list index and follows its changes. The Realm stays open while the
 * stream is subscribed.
 */
class QueryContactIndexUC {

    fun execute(): Flowable<RealmResults<ContactIndexListDB>> {
        return Flowable.using(
            { Realm.getDefaultInstance() },
            { realm -> realm.where(ContactIndexListDB::class.java).findAllAsync().asFlowable() },
            { realm -> realm.close() }
        )
    }
}
