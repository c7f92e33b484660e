/*
 * Base screen that lists cards in a RecyclerView and passes lifecycle, scroll and filter events to
 * a presenter. Dagger injects the presenter with this fragment and the optional group id, and
 * subclasses replace the presenter, toolbar, edit menu item and filter dot through the open
 * members. The presenter pushes lists back through updateView, which checks them with
 * CardCollection, diffs them against the shown items and dispatches the diff to this fragment's
 * ListUpdateCallback methods, which forward it to the adapter. A group id in the arguments marks
 * the list as cards in a chat and travels to the renderers, the presenter and the search page.
 */
package com.syvavia.card.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.RealmLogger
import com.syvavia.card.CardRendererAdapter
import com.syvavia.card.CardRendererBuilder
import com.syvavia.card.collection.CardCollection
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.di.CardDataModule
import com.syvavia.card.di.DaggerCardListBaseComponent
import com.syvavia.card.intent.CardSearchIntent
import com.syvavia.card.model.CardSortFilterOption
import com.syvavia.card.presenter.CardListBaseContract
import com.syvavia.card.presenter.CardListBaseModule
import com.syvavia.card.renderer.CardItemCallback
import com.syvavia.common.util.Views
import com.syvavia.common.view.BaseFragment
import com.syvavia.eko.R
import com.syvavia.eko.views.ColoredToolbar
import com.syvavia.eko.views.SolidToolbar
import com.syvavia.task.view.CardFilterBottomSheetFragment
import com.syvavia.util.Colors
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import javax.inject.Inject

@SuppressLint("CheckResult")
open class CardListBaseFragment : BaseFragment(), CardListBaseContract.View,
        ListUpdateCallback, CardItemCallback {

    /**
     * Default presenter; every call in this class goes through presenter instead, so a subclass
     * that overrides it gets all lifecycle and scroll events.
     */
    @Inject lateinit var basePresenter: CardListBaseContract.Presenter
    protected var adapter: CardRendererAdapter? = null
    /**
     * The adapter is built on this instance, so replacing its items changes what the list draws;
     * it stays null until onViewCreated.
     */
    protected var collection: CardCollection? = null
    protected var editModeEnable = false

    protected open val presenter: CardListBaseContract.Presenter
        get() = basePresenter

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before setupViews, because the adapter captures this collection.
        collection = CardCollection()
        setupViews()
    }

    override fun setStatusBar() {
        presentStatusBar(false)
    }

    override fun onReconnected() {
        super.onReconnected()
        presenter.onReconnected()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the presenter is told again each time the screen returns to
        // the foreground.
        presenter.onPresenterCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    // endregion

    override fun injectDependencies() {
        DaggerCardListBaseComponent
                .builder()
                .cardDataModule(CardDataModule(RealmLogger.getInstance()))
                .cardListBaseModule(
                        CardListBaseModule(
                                this, getGroupId()
                        )
                )
                .build()
                .inject(this)
    }

    protected open fun setupViews() {
        setupRecyclerView()
    }

    protected open fun getToolbar(): ColoredToolbar = requireView().findViewById<SolidToolbar>(R.id.toolbar) as ColoredToolbar

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.card_recyclerview).layoutManager = layoutManager
        // Passes this fragment as the CardItemCallback, so swipe, pin and select actions from rows
        // reach the handlers below.
        val builder = CardRendererBuilder(fragmentManager, isCardsInChat(), this, false)
        adapter = CardRendererAdapter(builder, collection)

        requireView().findViewById<RecyclerView>(R.id.card_recyclerview).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.card_recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: if half the page size comes to 10, a list of 40 items asks for more
                // when the last visible position is exactly 29.
                val nextPageThreshold = (0.5 * PAGE_SIZE).toInt()
                val pageRiched = layoutManager.itemCount == 1 + layoutManager.findLastVisibleItemPosition() + nextPageThreshold
                // canLoadMoreData stops requests when the presenter has nothing more to fetch.
                if (pageRiched && presenter.canLoadMoreData()) {
                    presenter.loadMore()
                }
            }
        })
    }

    override fun onFirstConnection() {
        // The first load waits for a connection, not for a lifecycle call.
        presenter.load()
    }

    fun presentStatusBar(editModeEnable: Boolean) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Edit mode uses a dark navy bar, while normal mode uses the theme color.
        activity?.window?.statusBarColor = if (editModeEnable) resources.getColor(R.color.card_dark_navy_blue_3) else Colors.theme()
        // Clear the light status bar flag so the status bar icons stay light
        activity?.window?.decorView?.systemUiVisibility = activity?.window?.decorView?.systemUiVisibility?.and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()) ?: return
    }

    protected fun getGroupId(): String? = arguments?.getString(GROUP_ID)

    /**
     * A list is treated as cards in a chat whenever a group id was given.
     */
    protected fun isCardsInChat(): Boolean = getGroupId() != null

    override fun hasOptionMenu(): Boolean = true

    protected open fun getEditMenuItem(): MenuItem? = null

    override fun isShownToolbar(): Boolean = false

    override fun updateView(cardDBs: List<CardDB>) {
        val emptyView = requireView().findViewById<View>(R.id.card_empty_state_view)
        // Builds the list if data arrives before setupViews has created the adapter.
        if (adapter == null) {
            setupRecyclerView()
        }
        // Judged on the raw list from the presenter, before the checks below remove any cards.
        emptyView.visibility = Views.booleanToVisibility(cardDBs.isEmpty())
        // Two CardCollection checks run in turn, the second using the presenter's current option;
        // with no collection both yield an empty list.
        val validatedCards = collection?.validateSelectedCardIds(cardDBs)
                ?: emptyList()
        val presentCards = collection?.validatePinCards(validatedCards, presenter.currentOption())
                ?: emptyList()
        // The diff is taken against the items still held, so it must run before clearAndAddItem
        // replaces them.
        val diff = collection?.calculateDiff(presentCards)
        // Calls onInserted, onRemoved, onMoved and onChanged below, which notify the adapter.
        diff?.dispatchUpdatesTo(this)
        collection?.clearAndAddItem(presentCards, presenter.currentOption())
        // Hidden only for an empty collection; a null collection makes the comparison true, so the
        // item shows.
        getEditMenuItem()?.isVisible = (collection?.size() != 0)
        // Icons are recolored after the menu item's visibility may have changed.
        getToolbar().colorizeIcons()
    }

    override fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.card_recyclerview).scrollToPosition(0)
    }

    override fun hideLoadingView() {
        requireView().findViewById<RelativeLayout>(R.id.card_loading_view).visibility = View.GONE
    }

    override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent> = this

    override fun getFragmentLayoutRes(): Int = R.layout.fragment_card

    override fun isEnableEnterAnimation(): Boolean = true

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter?.notifyItemRangeChanged(position, count, payload)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter?.notifyItemMoved(fromPosition, toPosition)
        // A card moved to the top is reported to the presenter like an insert at the top.
        if (toPosition == 0) {
            presenter.onFirstItemInsert()
        }
    }

    override fun onInserted(position: Int, count: Int) {
        adapter?.notifyItemRangeInserted(position, count)
        if (position == 0) {
            presenter.onFirstItemInsert()
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(position, count)
    }

    /**
     * Empty here; subclasses that support swiping override it.
     */
    override fun onSwipedLeft(cardId: String?) {
    }

    /**
     * Empty here; subclasses handle pinning.
     */
    override fun onPinCardClick(cardId: String?) {
    }

    /**
     * Empty here; subclasses handle selection.
     */
    override fun onCardSelected(cardId: String?) {
    }

    protected fun presentOptionSheet() {
        // Does nothing when the fragment has no fragment manager.
        fragmentManager?.let {
            val fragment = CardFilterBottomSheetFragment.newInstance(presenter.currentOption())
            fragment.show(it, this::class.java.simpleName)
            // The subscription ends when this fragment is destroyed, so the sheet cannot call into
            // a dead screen.
            fragment.onOptionApply()
                    .bindUntilEvent(this, FragmentEvent.DESTROY)
                    .subscribe(
                            { option ->
                                presenter.onOptionChange(option)
                                // The red dot shows when the option differs from the default, and
                                // archived lists compare against their own default.
                                if (presenter.isArchived()) {
                                    presentFilterRedDot(!CardSortFilterOption.isArchiveDefault(option))
                                } else {
                                    presentFilterRedDot(!CardSortFilterOption.isDefault(option))
                                }
                            },
                            BaseErrorConsumer()
                    )
        }
    }

    /**
     * The base screen has no filter dot; subclasses that show one override this.
     */
    protected open fun presentFilterRedDot(hasApplyOption: Boolean) {

    }

    protected fun presentSearchPage() {
        val intent = CardSearchIntent(requireActivity(), getGroupId(), presenter.isArchived())
        // Zero animation resources make the search page open without a transition.
        val options = ActivityOptionsCompat.makeCustomAnimation(requireActivity(), 0, 0)
        ActivityCompat.startActivity(requireActivity(), intent, options.toBundle())
    }

    companion object {
        /**
         * Argument key for the group id; setting it makes the list chat-scoped.
         */
        const val GROUP_ID = "group_id_key"
    }
}
