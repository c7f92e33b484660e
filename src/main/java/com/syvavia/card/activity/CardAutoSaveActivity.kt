/*
 * Shows a card whose edits the presenter saves automatically. Lifecycle, connectivity and edit
 * events are passed on to the presenter, and its lock, view-only and offline states switch
 * component editing on or off. Editing is restored only when neither the lock nor the view-only
 * flag is set, and unlocking also needs a connection. Snack bars and an error dialog report the
 * outcome of the presenter's actions.
 */
package com.syvavia.card.activity

import com.syvavia.card.intent.CardAddPeopleIntent
import com.syvavia.card.presenter.CardAutoSavePresenter
import com.syvavia.card.view.CardAutoSaveView
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.ActivityCardBinding
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.android.material.snackbar.Snackbar

class CardAutoSaveActivity : CardBasedActivity<CardAutoSavePresenter, CardAutoSaveView, ActivityCardBinding>(), CardAutoSaveView {

    /**
     * Set by presentLockCard(userName) and cleared by unlockCard; isViewOnly is set by
     * presentLockCard() and never cleared in this class.
     */
    private var isLocked = false
    private var isViewOnly = false

    override fun createPresenter(): CardAutoSavePresenter? {
        // Needs cardId to be set before the presenter is created.
        return CardAutoSavePresenter(this, this, cardId!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        val presenter = presenter
        presenter?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onReconnected() {
        super.onReconnected()
        presenter?.onReconnected()
        // Goes through enableEditMode, so reconnecting does not reopen a card that is locked or
        // view-only.
        enableEditMode()
        removeOfflineFragment()
    }

    override fun onDisconnected() {
        super.onDisconnected()
        Utilities.hideKeyboard(currentFocus)
        // A view-only card is already read-only, so no offline fragment is shown.
        if (!isViewOnly) {
            presentOfflineMode()
            presentOfflineFragment()
        }
    }

    override fun enableEditMode() {
        if (!isLocked && !isViewOnly) {
            enableComponentEdit()
        }
    }

    override fun presentLockCard() {
        Utilities.hideKeyboard(currentFocus)
        isViewOnly = true
        // Posting on the menu fragment's view runs the change on the UI thread after work already
        // queued there.
        cardActionMenuFragment.post { disableComponentEdit() }
    }

    override fun presentLockCard(userName: String) {
        Utilities.hideKeyboard(currentFocus)
        isLocked = true
        cardActionMenuFragment.post {
            disableComponentEdit()
            presentLockFragment(userName)
        }
    }

    override fun unlockCard() {
        isLocked = false
        // When offline, editing stays off until onReconnected calls enableEditMode.
        if (hasConnection) {
            cardActionMenuFragment.post {
                enableComponentEdit()
                removeLockFragment()
            }
        }
    }

    override fun onComponentEdit() {
        super.onComponentEdit()
        val presenter = presenter
        presenter?.onComponentEdit()
    }

    private fun presentOfflineMode() {
        cardActionMenuFragment.post { disableComponentEdit() }
    }

    override fun presentSnackBar(stringRes: Int) {
        Snackbar.make(cardSnackView, stringRes, Snackbar.LENGTH_SHORT).show()
    }

    override fun presentFavoriteSnackBar(isFavorite: Boolean) {
        // true gives the "removed from favorites" message and false gives "added".
        presentSnackBar(if (isFavorite) R.string.card_snack_bar_removed_from_favorites else R.string.card_snack_bar_added_to_favorites)
    }

    override fun presentCloseStatusSnackBar(isClosed: Boolean) {
        presentSnackBar(if (isClosed) R.string.card_snack_bar_marked_as_closed else R.string.card_snack_bar_marked_as_open)
    }

    override fun onAddPeopleClick() {
        presenter?.onAddPeopleItemClick()
    }

    override fun openAddPeoplePage() {
        startActivity(CardAddPeopleIntent(this, cardId))
    }

    override fun openSharePeoplePage() {
        openSharedPeopleActivity()
    }

    /**
     * No unread-comment indicator is shown on this screen.
     */
    override fun hideCommentUnread() {
        // do nothing
    }

    override fun showCommentUnread() {
        // do nothing
    }

    override fun presentLoadingView(show: Boolean) {
        cardLoadingView.visibility = Booleans.toVisibility(show)
    }

    override fun presentUpdateErrorDialog() {
        ErrorDialogFragment.builder()
            .setTitle(getString(R.string.card_failed_to_update_title))
            .setText(getString(R.string.card_failed_to_update_description))
            .setCancelable(true)
            .build()
            .show(supportFragmentManager)
            .toCompletable()
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe()
    }

    override fun onTextComponentButtonClick() {
        openLinkCardActivity(true)
    }

    override val viewBinding: ActivityCardBinding?
        get() = null
}
