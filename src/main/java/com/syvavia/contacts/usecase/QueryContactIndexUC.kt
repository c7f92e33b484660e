package com.syvavia.contacts.usecase

import com.syvavia.contacts.model.ContactIndexListDB

import io.reactivex.Flowable
import com.syvavia.App.RealmLogger
import io.realm.Realm
import io.realm.RealmResults

/**
 * Reads the stored contact list index and follows its changes. The Realm stays open while the
 * stream is subscribed.
 */
class QueryContactIndexUC {

    fun execute(): Flowable<RealmResults<ContactIndexListDB>> {
        return Flowable.using<RealmResults<ContactIndexListDB>, Realm>(
            { RealmLogger.getInstance() },
            { realm -> realm.where(ContactIndexListDB::class.java).findAllAsync().asFlowable() },
            { realm -> realm.close() }
        )
    }
}
