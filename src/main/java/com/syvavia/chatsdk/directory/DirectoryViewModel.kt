/*
 * Drives a paged, searchable contact list from three PublishProcessors: loadContacts and
 * searchContact push page offsets and keywords, observeContacts combines them into one query per
 * distinct (skip, keyword) pair, and observeIsLoading reports a loading flag that is raised before
 * each query and cleared when its result arrives or the stream errors.
 */
package com.syvavia.chatsdk.directory

import androidx.lifecycle.ViewModel

import com.elvivik.socialcloud.uikit.common.common.isNotEmptyOrBlank
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.usecase.GetContactsByTagUC
import com.syvavia.contacts.usecase.SearchContactsByTagUC
import com.syvavia.data.contact.datastore.local.ContactLocalDataStoreImpl
import com.syvavia.data.contact.datastore.remote.ContactRemoteDataStoreImpl
import com.syvavia.data.contact.repository.ContactRepositoryImpl

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class DirectoryViewModel : ViewModel() {

    private val contactRepository: ContactRepositoryImpl =
        ContactRepositoryImpl(ContactLocalDataStoreImpl(), ContactRemoteDataStoreImpl())
    /**
     * Emits nothing until loadContacts or searchContact is called; observeContacts seeds it with 0
     * so a subscriber gets the first page at once.
     */
    private val skipRelay: PublishProcessor<Int> = PublishProcessor.create()
    private val keywordRelay = PublishProcessor.create<String>()
    private val isLoadingRelay = PublishProcessor.create<Boolean>()

    fun loadContacts(skip: Int = 0) {
        skipRelay.onNext(skip)
    }

    fun searchContact(keyword: String) {
        keywordRelay.onNext(keyword)
        // Resets the offset so that a new keyword starts from the first page.
        skipRelay.onNext(0)
    }

    fun observeContacts(): Flowable<Triple<String, Int, List<Contact>>> {
        return Flowable.combineLatest(
            skipRelay.startWith(0),
            keywordRelay.startWith("").throttleLast(100, TimeUnit.MILLISECONDS),
            BiFunction { skip: Int, keyword: String -> Pair(skip, keyword) }
        )
            .distinctUntilChanged()
            .doOnNext { isLoadingRelay.onNext(true) }
            .switchMapSingle { (skip, keyword) ->
                when {
                    keyword.isNotEmptyOrBlank() -> SearchContactsByTagUC(contactRepository)
                        .execute(keyword, skip, 25)

                    else -> GetContactsByTagUC(contactRepository).execute(
                        skip,
                        25
                    )
                }
                    .map {
                        isLoadingRelay.onNext(false)
                        Triple(keyword, skip, it)
                    }
            }
            .doOnError { isLoadingRelay.onNext(false) }
    }

    fun observeIsLoading(): Flowable<Boolean> {
        return isLoadingRelay.startWith(false).subscribeOn(Schedulers.io())
    }

}
