/*
 * Loads active contacts and the contact index list for the UI, each as an Rx stream the caller
 * subscribes to. Both streams come from use cases, are delivered on the Android main thread and
 * are resubscribed after errors by the shared RxUtils backoff.
 */
package com.syvavia.contacts.viewmodel

import androidx.lifecycle.ViewModel

import com.syvavia.common.util.RxUtils
import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.ContactIndexListDB
import com.syvavia.contacts.usecase.GetActiveContactsUC
import com.syvavia.contacts.usecase.QueryContactIndexUC
import com.syvavia.data.contact.datastore.local.ContactLocalDataStoreImpl
import com.syvavia.data.contact.datastore.remote.ContactRemoteDataStoreImpl
import com.syvavia.data.contact.repository.ContactRepositoryImpl
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl
import com.syvavia.data.group.datastore.remote.GroupRemoteDataStoreImpl
import com.syvavia.data.group.repository.GroupRepositoryImpl

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults

class ActiveContactsViewModel : ViewModel(), ActiveContactsViewModelContract {

    /**
     * Built once per ViewModel and shared by every getActiveUsers call.
     */
    private val contactRepository: ContactRepositoryImpl = ContactRepositoryImpl(
        ContactLocalDataStoreImpl(),
        ContactRemoteDataStoreImpl()
    )
    private val groupRepository: GroupRepositoryImpl = GroupRepositoryImpl(
        GroupLocalDataStoreImpl(),
        GroupRemoteDataStoreImpl()
    )

    override fun getActiveUsers(): Single<List<ActiveContact>> {
        // A fresh use case is built on each call; the work runs on the io scheduler and results
        // arrive on the main thread.
        return GetActiveContactsUC(
            contactRepository = contactRepository,
            groupRepository = groupRepository
        )
            .execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RxUtils.defaultExponentialBackoff())
    }

    override fun queryContactIndexList(): Flowable<RealmResults<ContactIndexListDB>> {
        // With no subscribeOn, the query starts on whichever thread subscribes, and only its
        // emissions move to the main thread.
        return QueryContactIndexUC()
            .execute()
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RxUtils.defaultExponentialBackoff())
    }
}
