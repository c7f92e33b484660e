/*
 * Builds a Flowable of paged public models for one query stream. A Paging Pager reads rows from
 * the page source while the mediator fills the stream from the server, and each row is mapped
 * through the model mapper. While the Flowable is subscribed, objects from the mediator's reactor
 * publisher are put at the front of the stream.
 */
package com.syvavia.ekosdk.internal.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.syvavia.ekosdk.ReactorObject
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Makes the paged list of a query stream: pages of the stored rows (from the paging DAO's
 * [pageSourceFactory]) mapped to public models, with [mediator] fetching the pages from the server
 * and adding objects created while the list is observed.
 */
@OptIn(ExperimentalPagingApi::class)
class DynamicQueryStreamPagerCreator<ENTITY : Any, MODEL : Any> private constructor(
    private val config: PagingConfig,
    private val mediator: DynamicQueryStreamMediator<ENTITY, *, MODEL>,
    private val pageSourceFactory: () -> PagingSource<Int, ENTITY>,
    private val modelMapper: ModelMapper<ENTITY, MODEL>,
    @Suppress("UNUSED_PARAMETER") marker: Unit
) {

    /** A page source of the stream's rows. */
    fun interface PagingSourceFactory<ENTITY : Any> {
        fun create(): PagingSource<Int, ENTITY>
    }

    /** The same, under the name the sub-channel list uses. */
    fun interface PageSourceProvider<ENTITY : Any> {
        fun provide(): PagingSource<Int, ENTITY>
    }

    /**
     * The Unit marker on the private primary constructor keeps its signature apart from this
     * public one, which takes the same function type.
     */
    constructor(
        config: PagingConfig,
        mediator: DynamicQueryStreamMediator<ENTITY, *, MODEL>,
        pageSource: () -> PagingSource<Int, ENTITY>,
        mapper: ModelMapper<ENTITY, MODEL>
    ) : this(config, mediator, pageSource, mapper, Unit)

    /**
     * Adapts a PagingSourceFactory to the function the Pager needs; the Pager calls it again each
     * time it needs a fresh page source.
     */
    constructor(
        config: PagingConfig,
        mediator: DynamicQueryStreamMediator<ENTITY, *, MODEL>,
        pager: PagingSourceFactory<ENTITY>,
        modelMapper: ModelMapper<ENTITY, MODEL>
    ) : this(config, mediator, { pager.create() }, modelMapper, Unit)

    constructor(
        config: PagingConfig,
        _remoteMediator: DynamicQueryStreamMediator<ENTITY, *, MODEL>,
        _pageSourceProvider: PageSourceProvider<ENTITY>,
        mapper: ModelMapper<ENTITY, MODEL>
    ) : this(config, _remoteMediator, { _pageSourceProvider.provide() }, mapper, Unit)

    fun create(): Flowable<PagingData<MODEL>> {
        val pager = Pager(
            config = config,
            remoteMediator = mediator,
            pagingSourceFactory = pageSourceFactory
        )
        // Each subscription starts its own coroutine scope collecting the shared Pager's flow.
        // LATEST keeps only the newest PagingData when the subscriber lags behind.
        val pages = Flowable.create<PagingData<MODEL>>({ emitter ->
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            scope.launch {
                try {
                    pager.flow
                        // The rows are mapped where the list collects them (a screen: the main thread); mappers read the database.
                        .map { page -> page.map { entity -> withContext(Dispatchers.IO) { modelMapper.map(entity) } } }
                        .collect { emitter.onNext(it) }
                    emitter.onComplete()
                } catch (e: Throwable) {
                    // tryOnError does nothing once the subscriber is gone, so the cancellation
                    // raised when the scope is cancelled does not surface as an undeliverable
                    // error.
                    emitter.tryOnError(e)
                }
            }
            // Cancelling the subscription cancels the scope, which stops the collection and the
            // Pager loads running in it.
            emitter.setCancellable { scope.cancel() }
        }, BackpressureStrategy.LATEST)
        // Only models that are ReactorObject enter the stream, by their uniqueId. Errors from the
        // publisher are swallowed, so a failing publisher leaves the list running.
        val reactor = mediator.provideReactorPublisher()
            .subscribeOn(Schedulers.io())
            .doOnNext { model ->
                if (model is ReactorObject) {
                    mediator.insertToStream(model.uniqueId())
                }
            }
            .onErrorResumeNext(Flowable.empty())
        // The reactor is subscribed once per subscriber and disposed when the pages end, fail or
        // are cancelled, so new objects are inserted only while someone observes the list.
        return Flowable.defer {
            val reactorSubscription = reactor.subscribe({}, {})
            pages.doFinally { reactorSubscription.dispose() }
        }
    }
}
