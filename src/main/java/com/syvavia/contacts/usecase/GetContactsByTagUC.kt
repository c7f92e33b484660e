/*
 * Loads a tagged page of contacts as JSON and writes each one into Realm inside a transaction. It
 * then emits detached copies of the stored users.
 */
package com.syvavia.contacts.usecase

import com.syvavia.Models.UserDB
import com.syvavia.data.contact.repository.ContactRepository
import com.syvavia.thread_.model.User
import com.syvavia.util.realm.EkoRealmTransaction

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GetContactsByTagUC constructor(private val contactRepository: ContactRepository) {
    fun execute(skip: Int, limit: Int, tag: String = ""): Single<List<UserDB>> {
        // The Publisher bridge lets the list be emitted from inside the transaction block. The
        // Completable chain itself carries no value, so the onNext call is the only way the list
        // reaches the Single.
        return Single.fromPublisher { subscriber ->
            contactRepository.getContactsByTag(skip, limit, tag)
                .flatMapCompletable { contacts ->
                    EkoRealmTransaction.executeAsCompletable { realm ->
                        val result = ArrayList<UserDB>()
                        for (i in 0 until contacts.length()) {
                            // copyFromRealm detaches each user, so the list stays usable after the
                            // transaction closes.
                            result.add(realm.copyFromRealm(
                                User.createOrUpdate(realm,
                                    contacts.getJSONObject(i))) as UserDB)
                        }
                        subscriber.onNext(result)
                    }
                }
                .subscribeOn(Schedulers.io())
                .toFlowable<List<UserDB>>()
                .subscribe(subscriber)
        }
    }
}
