/*
 * Loads check-in logs page by page for the view's user and active filter, and feeds the view from
 * a separate update stream. awaitingTokens holds the pages still to fetch. It starts with the
 * null-token reference, which stands for the first page. syncedTokens holds the pages that were
 * requested. Each successful sync queues its next token, and each failure moves its token back to
 * awaiting so that the next page request retries it. The view receives logs only from the
 * subscription opened in onViewResumed, never from the sync results.
 */
package com.syvavia.presentation.checkin.log

import com.syvavia.checkin.entity.CheckIOLogsPageToken
import com.syvavia.checkin.usercases.CheckIOLogsOnUpdate
import com.syvavia.checkin.usercases.CheckIOLogsSync
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class CheckInLogPresenter(
    private val view: CheckInLogContract.View,
    private val domain: Domain
) : CheckInLogContract.Presenter {

    /**
     * A data class, so equal tokens compare equal and collapse in the sets, and the null token can
     * be a member.
     */
    data class TokenReference(val token: String? = null)

    class Domain @Inject constructor(val logsSync: CheckIOLogsSync, val logsOnUpdate: CheckIOLogsOnUpdate)

    private var activeFilter: CheckInLogFilter = CheckInLogFilter()
    private var syncedTokens = mutableSetOf<TokenReference>()
    private var awaitingTokens = mutableSetOf(TokenReference())
    private var logsDisposable: Disposable? = null

    // region Presenter

    override fun onViewCreated(filter: CheckInLogFilter) {
        activeFilter = filter
        requestNextPage()
    }

    override fun onViewResumed() {
        // The previous subscription is disposed first, so repeated resumes do not stack update
        // streams.
        logsDisposable?.dispose()
        logsDisposable = subscribeToLogsUpdate()
    }

    override fun onNextPageRequested() {
        requestNextPage()
    }

    override fun activeFilter(): CheckInLogFilter = activeFilter

    override fun emptyFilterActive(): Boolean = activeFilter == CheckInLogFilter()

    // endregion

    private fun requestNextPage() {
        // Tokens already synced are dropped, and each remaining one is marked synced before its
        // request starts, so repeated scroll calls do not send it again.
        awaitingTokens = validatedAwaitingTokens()
        awaitingTokens.forEach {
            syncedTokens.add(it)
            executeLogsRequest(it)
        }
        // New tokens arrive later through onSyncResult and onLogsError.
        awaitingTokens.clear()
    }

    private fun subscribeToLogsUpdate(): Disposable = domain.logsOnUpdate
        .execute(view.userId(), activeFilter.dayBegin(), activeFilter.dayEnd())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(view.getProvider())
        .subscribe({ view.updateLogs(it) }, ErrorConsumer())

    /**
     * The Disposable is not kept by requestNextPage, and the view lifecycle ends the request.
     */
    private fun executeLogsRequest(tokenReference: TokenReference): Disposable = domain.logsSync
        .execute(view.userId(), parameters(tokenReference))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(view.getProvider())
        .allowEmpty()
        .subscribe({ onSyncResult(it, tokenReference) }, { onLogsError(it, tokenReference) })

    private fun validatedAwaitingTokens(): MutableSet<TokenReference> {
        val validatedAwaitingTokens = mutableSetOf<TokenReference>()
        awaitingTokens.forEach {
            if (!syncedTokens.contains(it)) {
                validatedAwaitingTokens.add(it)
            }
        }
        return validatedAwaitingTokens
    }

    /**
     * For the first page this sends limit 50, the filter's start and end days, and a null token.
     */
    private fun parameters(tokenReference: TokenReference): Map<String, Any?> {
        return mapOf(
            LIMIT to NumberOfLogsOnPage,
            START_DATE to activeFilter.dayBeginOfStartDate(),
            END_DATE to activeFilter.dayEndOfEndDate(),
            TOKEN to tokenReference.token
        )
    }

    private fun tokenReferenceValid(tokenReference: TokenReference): Boolean = syncedTokens.contains(tokenReference)

    private fun onSyncResult(result: CheckIOLogsPageToken, tokenReference: TokenReference) {
        // A token that an error has removed from syncedTokens does not queue a next page.
        if (tokenReferenceValid(tokenReference)) {
            // A null nextToken gives TokenReference(null), which equals the first-page reference
            // already in syncedTokens, so it is not queued and paging stops.
            addAwaitingTokenIfNotSynced(TokenReference(result.nextToken))
        }
    }

    private fun addAwaitingTokenIfNotSynced(awaitingToken: TokenReference) {
        if (!syncedTokens.contains(awaitingToken)) {
            awaitingTokens.add(awaitingToken)
        }
    }

    private fun onLogsError(throwable: Throwable, tokenReference: TokenReference) {
        // Removing the token from syncedTokens lets validatedAwaitingTokens accept it again on the
        // next page request.
        syncedTokens.remove(tokenReference)
        awaitingTokens.add(tokenReference)
        Timber.e(throwable)
    }

    companion object {
        const val LIMIT = "limit"
        const val START_DATE = "startDate"
        const val END_DATE = "endDate"
        const val TOKEN = "token"
        const val NumberOfLogsOnPage = 50
    }
}
