package com.syvavia.card.view

/**
 * The card screen that saves every change at once: its lock state (another user editing, or a
 * view-only card), snack bars, sharing and the comments badge.
 */
interface CardAutoSaveView : CardBasedView {
    fun presentLockCard()
    fun presentLockCard(userName: String)
    fun unlockCard()
    fun presentSnackBar(stringRes: Int)
    fun presentFavoriteSnackBar(isFavorite: Boolean)
    fun presentCloseStatusSnackBar(isClosed: Boolean)
    fun presentUpdateErrorDialog()
    fun openAddPeoplePage()
    fun openSharePeoplePage()
    fun showCommentUnread()
    fun hideCommentUnread()
}
