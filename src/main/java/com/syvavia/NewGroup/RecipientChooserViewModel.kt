/*
 * Turns paging and search requests into a stream of contact pages. loadContacts and searchContact
 * push values into processors, and observeContacts combines the latest skip and keyword and loads
 * 25 contacts for each request. It emits each page together with the request that produced it.
 * observeIsLoading reports true for each request and false once its page or an error arrives.
 */
package com.syvavia.NewGroup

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
import io.reactivex.functions.BiPredicate
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RecipientChooserViewModel : ViewModel() {
    private val contactRepository = ContactRepositoryImpl(ContactLocalDataStoreImpl(), ContactRemoteDataStoreImpl())
    /**
     * Publish processors keep no value, so requests sent before observeContacts is subscribed are
     * lost; the chain starts from skip 0 and an empty keyword instead.
     */
    private val skipRelay = PublishProcessor.create<Int>()
    private val keywordRelay = PublishProcessor.create<String>()
    private val isLoadingRelay = PublishProcessor.create<Boolean>()

    fun loadContacts(skip: Int = 0){
        skipRelay.onNext(skip)
    }

    fun searchContact(keyword: String){
        // The keyword passes through a 100 ms throttle but skip does not, so after paging to 50,
        // searching "ann" first emits (0, old keyword) at once and then (0, "ann");
        // switchMapSingle drops the earlier load if it is still pending.
        keywordRelay.onNext(keyword)
        skipRelay.onNext(0)
    }

    fun observeContacts(): Flowable<Triple<String, Int, List<Contact>>> =
        Flowable.combineLatest<Int, String, Pair<Int, String>>(
            skipRelay.startWith(0),
            keywordRelay.startWith("").throttleLast(100,TimeUnit.MILLISECONDS),
            BiFunction { skip, keyword -> skip to keyword }
        ).distinctUntilChanged(BiPredicate { old, new ->
            // Never treat skip == 0 with a blank keyword as a duplicate, so the initial state always loads
            ( new.first != 0 || new.second.isNotBlank() ) &&
                    // Skip if old skip/keyword equals new skip/keyword
                    ( old.first == new.first && old.second == new.second )
        })
        .doOnNext { isLoadingRelay.onNext(true) }
        .switchMapSingle { skipAndKeyword ->
            // Load contact on skip & keyword change
            val skip = skipAndKeyword.first
            val keyword = skipAndKeyword.second
             ( if ( keyword.isNotEmptyOrBlank() ) {
                SearchContactsByTagUC (contactRepository).execute(keyword, skip, 25)
            } else {
                GetContactsByTagUC(contactRepository).execute(skip, 25)
            }).map { contacts ->
                isLoadingRelay.onNext(false)
                // Returning keyword and skip with the page lets a subscriber tell a fresh first
                // page (skip 0) from a later one.
                Triple(keyword, skip, contacts)
            }

        }
            .doOnError {
                isLoadingRelay.onNext(false)
            }


    fun observeIsLoading(): Flowable<Boolean> {
        return isLoadingRelay.startWith(false).subscribeOn(Schedulers.io())
    }
}
