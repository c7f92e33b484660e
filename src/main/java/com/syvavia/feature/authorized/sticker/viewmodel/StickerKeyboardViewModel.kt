/*
 * Gives the sticker keyboard screen two Rx operations built on one repository, which is created
 * for each view model instance. Fetching runs on the Realm worker scheduler and resubscribes after
 * errors according to a backoff. Reading also loads all packs on that scheduler, then hands a
 * non-empty list to a callback on the main thread. Nothing runs until a caller subscribes to the
 * returned Completable.
 */
package com.syvavia.feature.authorized.sticker.viewmodel

import androidx.lifecycle.ViewModel
import com.syvavia.eko.Utils.EkoResettableBackoff
import com.syvavia.eko.Utils.RealmWorkerScheduler
import com.syvavia.feature.authorized.sticker.repository.StickerPackLocalRepositoryImpl
import com.syvavia.feature.authorized.sticker.repository.StickerPackRemoteRepositoryImpl
import com.syvavia.feature.authorized.sticker.repository.StickerPackRepositoryImpl
import com.syvavia.feature.authorized.sticker.usecase.FetchStickerPackIfNeedUC
import com.syvavia.feature.authorized.sticker.usecase.GetAllStickerPackUC
import com.syvavia.model.StickerPackDB
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class StickerKeyboardViewModel : ViewModel() {

    /**
     * POJOS
     */
    private val stickerPackRepository = StickerPackRepositoryImpl(StickerPackLocalRepositoryImpl(), StickerPackRemoteRepositoryImpl())


    /**
     * REACTIVE COMPONENTS
     */
    private val REALM_SCHEDULER = RealmWorkerScheduler.rx2()
    /**
     * retryWhen hands each fetch error to this function, which decides when the fetch is
     * resubscribed. Its delays are capped through maxDelay(2 * 1000).
     */
    private val BACK_OFF = EkoResettableBackoff.Builder()
            .maxDelay(2 * 1000)
            .build()
            .asFunction()


    /**
     * USE CASES
     */

    fun fetchStickerPackIfNeed(): Completable =
            FetchStickerPackIfNeedUC(stickerPackRepository).execute()
                    .subscribeOn(REALM_SCHEDULER)
                    .unsubscribeOn(REALM_SCHEDULER)
                    .retryWhen(BACK_OFF)

    /**
     * The callback runs on the main thread, and only for a non-empty list. An empty result or an
     * error completes or fails without calling it. Subscribers receive only completion, never the
     * list itself.
     */
    fun getAllStickerPack(onStickerFound: (List<StickerPackDB>) -> Unit): Completable =
            GetAllStickerPackUC(stickerPackRepository).execute()
                    .subscribeOn(REALM_SCHEDULER)
                    .unsubscribeOn(REALM_SCHEDULER)
                    .filter { it.isNotEmpty() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(onStickerFound)
                    .ignoreElement()
}
