package com.syvavia.card.view

import com.syvavia.card.data.realm.CardDB
import com.syvavia.common.model.EkoErrorType

/**
 * A card screen as its presenter drives it: the card's data, loading, errors and leaving.
 */
interface CardBasedView {
    fun presentCardData(cardDB: CardDB)
    fun presentLoadingView(show: Boolean)
    fun presentErrorDialog(errorType: EkoErrorType)
    fun presentExitConfirmDialog()
    fun presentImageExceedLimitDialog()
    fun dismissProgressDialog()
    fun finishActivity()
}
