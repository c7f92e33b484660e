package com.syvavia.contacts.viewmodel

import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.ContactIndexListDB

import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.RealmResults

interface ActiveContactsViewModelContract {
    /** The contacts online now. */
    fun getActiveUsers(): Single<List<ActiveContact>>

    /** The stored contact list index; it emits again whenever the index changes. */
    fun queryContactIndexList(): Flowable<RealmResults<ContactIndexListDB>>
}
