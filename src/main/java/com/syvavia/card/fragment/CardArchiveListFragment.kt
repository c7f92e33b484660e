/*
 * Shows the archived cards of a group in a list. From the toolbar the user can search, filter or
 * enter an edit mode, and a left swipe on a card unarchives it. Dagger builds the presenter from
 * this view and the group id. Edit mode swaps the toolbar for an edit bar, rebuilds the adapter
 * with an edit flag and recolours the status bar. Selection state lives in `collection`, and each
 * change to it is followed by a repaint of the affected rows, the edit bar label and the
 * select-all checkbox.
 */
package com.syvavia.card.fragment

import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.syvavia.App.RealmLogger
import com.syvavia.card.CardRendererAdapter
import com.syvavia.card.CardRendererBuilder
import com.syvavia.card.di.CardDataModule
import com.syvavia.card.di.DaggerCardArchiveListComponent
import com.syvavia.card.presenter.CardArchiveListContract
import com.syvavia.card.presenter.CardArchiveListModule
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.common.rx.NoAction
import com.syvavia.eko.R
import com.syvavia.eko.views.ColoredToolbar
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.presentation.util.ViewVisibilitys
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_archive_card.*

class CardArchiveListFragment : CardListBaseFragment(), CardArchiveListContract.View {

    // Set by the Dagger component in `injectDependencies` and exposed to the base class through
    // the `presenter` override.
    @Inject
    lateinit var cardArchiveListPresenter: CardArchiveListContract.Presenter

    override val presenter: CardArchiveListContract.Presenter
        get() = cardArchiveListPresenter

    // Injection has to finish before `onPresenterCreated`, because reading the lateinit presenter
    // earlier throws `UninitializedPropertyAccessException`. The data module takes the
    // `RealmLogger` instance, and the presenter module takes this view and the current group id.
    override fun injectDependencies() {
        DaggerCardArchiveListComponent.builder()
            .cardDataModule(CardDataModule(RealmLogger.getInstance()))
            .cardArchiveListModule(CardArchiveListModule(this, getGroupId()))
            .build()
            .inject(this)
        presenter.onPresenterCreated()
    }

    override fun setupViews() {
        super.setupViews()
        setupToolbar()
        setupEditModeViews()
    }

    // Initial styling uses the non-edit branch: a light background with dark status bar icons.
    override fun setStatusBar() {
        setLightStatusBar(false)
    }

    // When an option is applied, a custom action view replaces the plain filter icon. That view
    // handles clicks itself, so it needs its own listener to open the option sheet. Setting the
    // action view to null restores the plain menu icon.
    override fun presentFilterRedDot(hasApplyOption: Boolean) {
        val filterMenuItem = toolbar.menu.findItem(R.id.action_archive_cards_filter)

        if (hasApplyOption) {
            filterMenuItem.setActionView(R.layout.applied_filter_option_layout)
            val appliedFilterIcon = filterMenuItem.actionView?.findViewById<ImageView>(R.id.card_filter_icon)

            Colorizer
                .apply(ColorType.ACTION_COLOR)
                .toColorFilter()
                .on(appliedFilterIcon)

            filterMenuItem.actionView?.setOnClickListener { presentOptionSheet() }
        } else {
            filterMenuItem.actionView = null
        }

        toolbar.colorizeIcons()
    }

    // Toggles the id in the selection and redraws only that row by its index. It then refreshes
    // the edit bar label and the select-all checkbox.
    override fun onCardSelected(cardId: String?) {
        cardId?.let {
            collection?.addOrRemoveSelectedCardId(it)
        }
        collection?.getIndex(cardId)?.let {
            adapter?.notifyItemChanged(it.toInt())
        }

        validateEditToolbar()
        presentSelectAllCheckbox(collection?.isSelectAll() == true)
    }

    override fun getEditMenuItem(): MenuItem {
        return toolbar.menu.findItem(R.id.action_archive_cards_edit)
    }

    override fun getToolbar(): ColoredToolbar {
        // The `!!` throws if this is called before the view is created or after it is destroyed.
        return view!!.findViewById(R.id.toolbar)
    }

    private fun setupToolbar() {
        MenuInflater(context).inflate(
            R.menu.menu_card_archive_page,
            toolbar.menu
        )

        // Returns false for every item, including the three it handles.
        toolbar.setOnMenuItemClickListener {
            if (R.id.action_archive_cards_search == it.itemId) {
                presentSearchPage()
            } else if (R.id.action_archive_cards_filter == it.itemId) {
                presentOptionSheet()
            } else if (R.id.action_archive_cards_edit == it.itemId) {
                presentEditMode(true)
            }
            false
        }

        toolbar.setTitle(R.string.general_cards)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.title = getString(R.string.card_archived)
        toolbar.setNavigationOnClickListener {
            activity?.finish()
        }

        // Runs after the menu is inflated, so the newly added items are tinted too.
        toolbar.colorizeIcons()
    }

    private fun presentEditButton(show: Boolean) {
        toolbar.menu.findItem(R.id.action_archive_cards_edit).isVisible = show
    }

    private fun setupEditModeViews() {
        Colorizer
            .apply(ColorType.ACTION_COLOR)
            .toColorFilter()
            .on(card_checked_checkbox_view)

        setCancelClick()
        setSelectAllClick()
        setUnarchiveClick()
    }

    // Unarchives one card: not select-all, no excluded ids. There is no `observeOn`, so completion
    // runs on the io thread. That is fine here because the result is ignored by `NoAction`. The
    // disposable is tracked under a null key and removed on either dispose or terminate, and the
    // binding cancels the call at fragment DESTROY.
    override fun onSwipedLeft(cardId: String?) {
        cardId?.apply {
            presenter.unarchiveCards(false, arrayOf(cardId), arrayOf())
                .subscribeOn(Schedulers.io())
                .bindUntilEvent(this@CardArchiveListFragment, FragmentEvent.DESTROY)
                .doOnSubscribe {
                    manageCompletableDisposables(it, null)
                }
                .doOnDispose {
                    removeCompletableDisposable(null)
                }
                .doOnTerminate {
                    removeCompletableDisposable(null)
                }
                .allowInComplete()
                .subscribe(NoAction(), BaseErrorConsumer())
        }
    }

    private fun setUnarchiveClick() {
        card_archive_edit_bar_archive_icon.setOnClickListener {
            // For example, if the user taps select-all and then deselects two cards, the exclude
            // set holds those two. The call is then sent as select-all with two ids to keep.
            val keepCardIds: Array<String> = collection?.getExcludeCardIdSet()?.toTypedArray() ?: arrayOf()
            // Excluded cards only make sense relative to a select-all, so treat them as one
            val isSelectAll: Boolean = collection?.isSelectAll() ?: false || keepCardIds.isNotEmpty()

            // If the selected set is null, the tap does nothing.
            collection?.getSelectedCardIdSet()?.let {
                presenter.unarchiveCards(isSelectAll, it.toTypedArray(), keepCardIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindUntilEvent(this, FragmentEvent.DESTROY)
                    .doOnSubscribe {
                        manageCompletableDisposables(it, null)
                    }
                    .doOnDispose {
                        removeCompletableDisposable(null)
                    }
                    .doOnTerminate {
                        removeCompletableDisposable(null)
                    }
                    .allowInComplete()
                    .subscribe(
                        {
                            collection?.clearSelectedCardIds()
                            collection?.clearExcludedCardIds()
                            validateEditToolbar()
                            presentSelectAllCheckbox(collection?.isSelectAll() ?: false)
                        },
                        BaseErrorConsumer()
                    )
            }
        }
    }

    // Toggles every id at once, so every row's checked state may change and the whole list is
    // redrawn.
    private fun setSelectAllClick() {
        card_select_all_view.setOnClickListener {
            collection?.selectOrClearAllCardIds()
            adapter?.notifyDataSetChanged()
            validateEditToolbar()
            presentSelectAllCheckbox(collection?.isSelectAll() ?: false)
        }
    }

    private fun setCancelClick() {
        card_archive_edit_bar_cancel_icon.setOnClickListener {
            presentEditMode(false)
            collection?.clearSelectedCardIds()
            collection?.clearExcludedCardIds()
            // The checkbox is forced to unchecked, since the selection has just been cleared.
            presentSelectAllCheckbox(false)
        }
    }

    // Exactly one of the two checkbox images is visible at a time.
    private fun presentSelectAllCheckbox(isSelectAll: Boolean) {
        card_checked_checkbox_view.visibility = ViewVisibilitys.fromBoolean(isSelectAll)
        card_unchecked_checkbox_view.visibility = ViewVisibilitys.fromBoolean(!isSelectAll)
    }

    private fun presentEditMode(enable: Boolean) {
        // Must be set first, because both `resetRecyclerView` and `resetEditToolbar` read
        // `editModeEnable`.
        editModeEnable = enable

        setLightStatusBar(enable)

        resetRecyclerView()

        resetEditToolbar()
        validateEditToolbar()
    }

    // A fresh adapter is built on each mode change, so every row re-renders with the renderer for
    // the new mode. The selected ids are validated against the collection before the adapter is
    // attached.
    private fun resetRecyclerView() {
        val renderBuilder = CardRendererBuilder(fragmentManager, isCardsInChat(), this, editModeEnable)
        collection?.validateSelectedCardIds()
        adapter = CardRendererAdapter(renderBuilder, collection)
        card_recyclerview.adapter = adapter
    }

    private fun resetEditToolbar() {
        // Disabled here unconditionally. The following `validateEditToolbar` call re-enables it
        // only when something is selected.
        card_archive_edit_bar_archive_icon.isEnabled = false
        card_archive_edit_bar.visibility = ViewVisibilitys.fromBoolean(editModeEnable)
        card_select_all_view.visibility = ViewVisibilitys.fromBoolean(editModeEnable)
        toolbar.visibility = ViewVisibilitys.fromBoolean(!editModeEnable)
    }

    // With 3 cards picked (not select-all), the label is formatted with "3" and the unarchive icon
    // is enabled at full opacity. In select-all mode the label uses the "all" string instead. With
    // 0 picked, the label shows the prompt text and the icon is disabled at 0.4 alpha. The
    // select-all label appears only while the count is above zero.
    private fun validateEditToolbar() {
        val selectedItemCount = collection?.getSelectedCardIdSize() ?: 0
        val selectedItemString =
            if (collection?.isSelectAll() == true) {
                getString(R.string.card_selected_items, getString(R.string.card_filter_all))
            } else {
                getString(R.string.card_selected_items, selectedItemCount.toString())
            }
        val selectedItem = getString(R.string.card_select_items)
        card_archive_edit_bar_select_textview.text = if (selectedItemCount > 0) selectedItemString else selectedItem
        card_archive_edit_bar_archive_icon.isEnabled = selectedItemCount > 0
        card_archive_edit_bar_archive_icon.alpha = if (selectedItemCount > 0) 1f else 0.4f
    }

    // Edit mode uses a dark navy bar and clears the light-status-bar flag, so the icons turn
    // light. Otherwise it uses the light background and sets the flag. The else branch assigns the
    // flag outright, which replaces every other `systemUiVisibility` bit.
    private fun setLightStatusBar(editModeEnable: Boolean) {
        activity?.apply {
            activity?.window?.statusBarColor = ContextCompat.getColor(
                this,
                if (editModeEnable) {
                    R.color.card_dark_navy_blue_3
                } else {
                    R.color.app_light_bg
                }
            )
            val decorView = activity?.window?.decorView

            if (editModeEnable) {
                decorView?.apply {
                    systemUiVisibility =
                        systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            } else {
                decorView?.apply {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    // Also supplies the layout whose synthetic view references this class uses.
    override fun getFragmentLayoutRes() = R.layout.fragment_archive_card
}
