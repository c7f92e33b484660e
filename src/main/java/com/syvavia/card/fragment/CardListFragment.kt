/*
 * Shows the card list through a CardListPresenter that the fragment builds by hand, not through
 * Dagger. It injects before the base onCreate, and only once. setupViews wires the create button,
 * rebuilds the toolbar menu with search, filter and archive, and asks the presenter to load the
 * self user. Pin and archive actions from rows go to the presenter. An archive call is subscribed
 * here and stays alive until the fragment is destroyed.
 */
package com.syvavia.card.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syvavia.App.RealmLogger
import com.syvavia.card.activity.CardArchiveListActivity
import com.syvavia.card.data.datastore.local.CardLocalDataStoreImpl
import com.syvavia.card.data.datastore.remote.CardRemoteDataStoreImpl
import com.syvavia.card.data.repository.kotlin.CardRepositoryImpl
import com.syvavia.card.domain.ArchiveCardsUseCase
import com.syvavia.card.domain.PinCardUseCase
import com.syvavia.card.domain.fetchcard.FetchCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCase
import com.syvavia.card.domain.getunreadcount.GetCardUnreadCountUseCase
import com.syvavia.card.intent.CardIntent
import com.syvavia.card.model.CardSortFilterOption
import com.syvavia.card.presenter.CardListContract
import com.syvavia.card.presenter.CardListPresenter
import com.syvavia.common.rx.NoAction
import com.syvavia.contacts.model.Contact
import com.syvavia.data.user.datastore.local.UserLocalDataStoreImpl
import com.syvavia.data.user.datastore.remote.UserRemoteDataStoreImpl
import com.syvavia.data.user.repository.UserRepositoryImpl
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.eko.R
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The card tab of the home (HomeTab.CARD), or a chat's cards (with a group id): the user's cards,
 * newest activity first, pinned ones on top; a button for a new card; search, sort/filter and the
 * archive in the toolbar; a long press on a card pins or archives it.
 */
class CardListFragment : CardListBaseFragment(), CardListContract.View {

    /**
     * Set only by injectDependencies. Reading presenter before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardListPresenter: CardListContract.Presenter

    override val presenter: CardListContract.Presenter
        get() = cardListPresenter

    override fun injectDependencies() {
        // A repeat call returns early, so the first presenter and its state are kept.
        if (::cardListPresenter.isInitialized) return
        // One repository instance backs all four card use cases, so they share the same Realm and
        // data stores.
        val cardRepository = CardRepositoryImpl(CardLocalDataStoreImpl(RealmLogger.getInstance()), CardRemoteDataStoreImpl())
        // getGroupId() is read once here. A null id lists the user's cards; a set id lists that
        // chat's cards.
        cardListPresenter = CardListPresenter(
            this,
            getGroupId(),
            GetAllCardUseCase(cardRepository),
            FetchCardUseCase(cardRepository),
            GetCardUnreadCountUseCase(),
            GetUserUseCase(UserRepositoryImpl(UserLocalDataStoreImpl(), UserRemoteDataStoreImpl())),
            PinCardUseCase(cardRepository),
            ArchiveCardsUseCase(cardRepository)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that presenter is already set for whatever the base class
        // does there.
        if (!::cardListPresenter.isInitialized) injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        super.setupViews()
        setupToolbar()
        // If the layout has no create button, no listener is set.
        requireView().findViewById<FloatingActionButton>(R.id.button_create_card)?.setOnClickListener {
            val groupId = getGroupId()
            // Without a group id the plain CardIntent is started; with one, the id is passed along
            // with a null second argument.
            startActivity(if (groupId == null) CardIntent(requireContext()) else CardIntent(requireContext(), null, groupId))
        }
        presenter.loadSelfUser()
    }

    private fun setupToolbar() {
        val toolbar = getToolbar()
        toolbar.setTitle(R.string.general_cards)
        // Clearing first stops the items from doubling when setupViews runs again on the same
        // toolbar.
        toolbar.menu.clear()
        toolbar.menu.add(Menu.NONE, MENU_SEARCH, 0, android.R.string.search_go)
            .setIcon(android.R.drawable.ic_menu_search)
            .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM)
        toolbar.menu.add(Menu.NONE, MENU_FILTER, 1, R.string.card_filter_by)
            .setIcon(android.R.drawable.ic_menu_sort_by_size)
            .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM)
        // Archive gets no icon and no showAsAction, so it stays in the overflow menu.
        toolbar.menu.add(Menu.NONE, MENU_ARCHIVE, 2, R.string.card_archived)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                MENU_SEARCH -> presentSearchPage()
                MENU_FILTER -> presentOptionSheet()
                MENU_ARCHIVE -> startActivity(Intent(requireContext(), CardArchiveListActivity::class.java))
            }
            // Returns true for every id, including unknown ones, so every click counts as handled.
            true
        }
        toolbar.colorizeIcons()
    }

    override fun presentFilterRedDot(hasApplyOption: Boolean) {
        // Full opacity (255) marks an applied filter; otherwise the icon is dimmed to 160.
        // findItem gives null until setupToolbar has added the item.
        getToolbar().menu.findItem(MENU_FILTER)?.icon?.alpha = if (hasApplyOption) 255 else 160
    }

    override fun updateToolbarAvatar(contact: Contact) {
        // Only clears the subtitle; the contact is not shown.
        getToolbar().subtitle = null
    }

    override fun onPinCardClick(cardId: String?) {
        // A null id is ignored.
        cardId?.let { presenter.onPinClick(it) }
    }

    /** A swipe (or the row's menu) archives the card. */
    override fun onSwipedLeft(cardId: String?) {
        // A null id does nothing.
        val id = cardId ?: return
        // The work runs on the io scheduler and reports on the main thread, and the subscription
        // ends at DESTROY. Success does nothing; errors go to BaseErrorConsumer.
        presenter.archiveCards(arrayOf(id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .allowInComplete()
            .subscribe(NoAction(), BaseErrorConsumer())
    }

    @Suppress("unused")
    private fun isDefaultOption(): Boolean = CardSortFilterOption.isDefault(presenter.currentOption())

    companion object {
        // Toolbar menu item ids; they need only differ from one another within this menu.
        private const val MENU_SEARCH = 1
        private const val MENU_FILTER = 2
        private const val MENU_ARCHIVE = 3

        /** The user's cards, or (with [groupId]) the chat's. */
        @JvmStatic
        @JvmOverloads
        fun newInstance(groupId: String? = null): CardListFragment = CardListFragment().apply {
            // When groupId is null the GROUP_ID argument is left out entirely.
            arguments = Bundle().apply { groupId?.let { putString(GROUP_ID, it) } }
        }
    }
}
