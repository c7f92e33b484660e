/*
 * Serves a paged, searchable contact list for one tag. loadContacts and searchContact push values
 * into relays, which observeContacts combines into repository queries. PublishProcessor does not
 * replay, so those calls only take effect while observeContacts is subscribed. Each query sets the
 * loading relay to true, and sets it back to false when the query succeeds or fails.
 */
package com.syvavia.eko.ViewModels

import androidx.lifecycle.ViewModel

import com.elvivik.socialcloud.uikit.common.common.isNotEmptyOrBlank
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.usecase.GetContactsByTagUC
import com.syvavia.contacts.usecase.SearchContactsByTagUC
import com.syvavia.data.contact.datastore.local.ContactLocalDataStoreImpl
import com.syvavia.data.contact.datastore.remote.ContactRemoteDataStoreImpl
import com.syvavia.data.contact.repository.ContactRepositoryImpl

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PeopleOfDepartmentViewModel: ViewModel() {

    /**
     * One repository instance is shared by the new use-case objects created for each query.
     */
    private val contactRepository =
        ContactRepositoryImpl(
            ContactLocalDataStoreImpl(),
            ContactRemoteDataStoreImpl()
        )
    private val skipRelay = PublishProcessor.create<Int>()
    private val keywordRelay = PublishProcessor.create<String>()
    private val isLoadingRelay = PublishProcessor.create<Boolean>()
    /**
     * The page size, passed as limit together with the skip offset.
     */
    private val limit = 25

    fun loadContacts(skip: Int = 0) {
        skipRelay.onNext(skip)
    }

    fun searchContact(keyword: String) {
        keywordRelay.onNext(keyword)
        // Resets paging so that a new search starts from the first page.
        skipRelay.onNext(0)
    }

    fun observeContacts(tag: String): Flowable<Triple<String, Int, List<Contact>>> {
        // startWith seeds the pair (0, "") so the first page loads without any call. throttleLast
        // keeps only the latest keyword in each 100 ms window.
        return Flowable.combineLatest(
            skipRelay.startWith(0),
            keywordRelay
                .startWith("")
                .throttleLast(100, TimeUnit.MILLISECONDS)
        ) { skip, keyword ->
            Pair(skip, keyword)
        }
        .distinctUntilChanged()
        .doOnNext {isLoadingRelay.onNext(true)}
        .switchMapSingle {
            // distinctUntilChanged above drops a repeated pair, such as loadContacts(0) while
            // already at skip 0 with the same keyword. switchMapSingle discards a running query
            // when a new pair arrives.
            val skip = it.first
            val keyword = it.second
            (if (keyword.isNotEmptyOrBlank())
                SearchContactsByTagUC(contactRepository)
                .execute(keyword, skip, limit, tag)
            else
                GetContactsByTagUC(contactRepository)
                .execute(skip, limit, tag))
                .map {
                    // Clears loading on success; the doOnError below clears it on failure.
                    isLoadingRelay.onNext(false)
                    // Keyword and skip travel with the results, so subscribers can match each list
                    // to the query that produced it.
                    Triple(keyword, skip, it)
                }
        }
        .doOnError {isLoadingRelay.onNext(false)}
    }

    /**
     * startWith(false) gives each new subscriber an initial not-loading value.
     */
    fun observeIsLoading(): Flowable<Boolean> = isLoadingRelay.startWith(false).subscribeOn(Schedulers.io())
}
