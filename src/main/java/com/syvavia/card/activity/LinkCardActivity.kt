/*
 * Lets the user search for cards and attach one to the current card as a link component, or turn
 * the search query into a new text card and link that. initData reads the target card, the
 * component to insert after and the auto-save flag from the intent; the setup methods then wire
 * the toolbar and the result list. A result click goes through addLinkCard, and the add button
 * goes through createCard. Both paths build the component in insertLinkCardComponent and finish in
 * onCardLinked, which shows a snackbar, clears the query and locks the target card.
 */
package com.syvavia.card.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.SearchView

import com.syvavia.App.RealmLogger
import com.syvavia.Models.ObjectId
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.data.repository.Components
import com.syvavia.card.intent.LinkCardIntent
import com.syvavia.card.model.ComponentData
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.renderer.LinkCardSearchRenderer
import com.syvavia.card.syncengine.CardLocker
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.ActivityLinkCardBinding
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.search.view.SearchActivity
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import io.realm.Sort

import java.util.concurrent.TimeUnit

import timber.log.Timber

class LinkCardActivity : SearchActivity<ActivityLinkCardBinding>(), LinkCardSearchRenderer.LinkCardClickListener {

    /**
     * Card that receives the link component; if the intent has none it stays null, and
     * onCardLinked then skips locking.
     */
    private var cardId: String? = null
    /**
     * Component after which the link is inserted; if still empty at insert time it is filled once
     * from findLastComponentId and kept for later links.
     */
    private var appendComponentId: String? = null
    /**
     * Picks insertOrUpdate when true, or insert marked SYNCED and UPLOADED when false; stays true
     * until initData reads the intent.
     */
    private var isAutoSave: Boolean = true

    override fun getViewBinding(): ActivityLinkCardBinding {
        return ActivityLinkCardBinding.inflate(layoutInflater)
    }

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_link_card
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData has to run before setupResultView, because the result view is given cardId.
        initData()
        setupSearchView()
        setupResultView()
    }

    override fun onResume() {
        super.onResume()
        // Reset the toolbar to showing the add view instead of the success view.
        binding.includeToolbarCardSearch.linkcardSuccessView.visibility = View.GONE
        binding.includeToolbarCardSearch.linkcardAddView.visibility = View.VISIBLE
    }

    override fun getSearchView(): SearchView {
        return binding.includeToolbarCardSearch.linkcardSearchView
    }

    private fun setupSearchView() {
        binding.includeToolbarCardSearch.linkcardSearchView.queryHint =
            getString(R.string.card_search_linked_cards_hint)

        binding.includeToolbarCardSearch.linkcardAddView.setOnClickListener {
            createCard()
        }
        // The add button starts inactive; showAddCardView makes it clickable once the query has
        // non-blank text.
        binding.includeToolbarCardSearch.linkcardAddView.isClickable = false

        binding.includeToolbarCardSearch.linkcardBackView.setOnClickListener {
            finish()
        }

        Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(binding.includeToolbarCardSearch.linkcardBackIcon)

        // The lookup may return null, hence the check; a disabled button with no image keeps the
        // user from clearing the query through it.
        val closeButton = binding.includeToolbarCardSearch.linkcardSearchView.findViewById<ImageView>(org.linusu.R.id
            .search_close_btn)
        if (closeButton != null) {
            closeButton.isEnabled = false
            closeButton.setImageDrawable(null)
        }
    }

    private fun setupResultView() {
        binding.contactSearchResultsView.setLinkCardClickListener(this)
        binding.contactSearchResultsView.setCardId(cardId)
        binding.contactSearchResultsView.showSearchCount(false)
    }

    private fun initData() {
        cardId = LinkCardIntent.getCardId(intent)
        appendComponentId = LinkCardIntent.getComponentIdExtra(intent)
        isAutoSave = LinkCardIntent.isAutoSave(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Sets clickability and tints the add icon with the theme color when active or the inactive
     * color otherwise.
     */
    private fun showAddCardView(shouldShow: Boolean) {
        binding.includeToolbarCardSearch.linkcardAddView.isClickable = shouldShow
        if (shouldShow) {
            Colorizer.apply(ColorType.THEME_COLOR).toColorFilter().on(binding.includeToolbarCardSearch.linkcardAddIcon)
        } else {
            Colorizer.apply(resources.getColor(R.color.inactive_color)).toColorFilter()
                .on(binding.includeToolbarCardSearch.linkcardAddIcon)
        }
    }

    override fun onQueryTextChange(query: String) {
        Timber.i("%s: search: %s", javaClass.simpleName, query)

        binding.contactSearchResultsView.setQuery(query)
        // For example, a query of two spaces is blank and keeps add inactive, while "a" enables
        // it.
        showAddCardView(!query.isBlank())
    }

    override fun onCardClick(cardDB: CardDB) {
        addLinkCard(cardDB)
    }

    @SuppressLint("CheckResult")
    private fun addLinkCard(cardDB: CardDB) {
        insertLinkCardComponent(cardDB._id)
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe {}
            .doOnCancel {}
            .doOnTerminate {}
            .subscribe(
                { onCardLinked(cardDB.title) },
                ErrorConsumer()
            )

        Cards.fetch(cardDB._id)

        RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), Realm.Transaction { realm ->
            realm.copyToRealmOrUpdate(cardDB)
        })
    }

    @SuppressLint("CheckResult")
    private fun insertLinkCardComponent(linkedCardId: String): Flowable<String> {
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the last
        // component.
        if (TextUtils.isEmpty(appendComponentId)) {
            appendComponentId = findLastComponentId()
        }

        val componentData = ComponentDataDB()
        componentData.value = linkedCardId
        return if (isAutoSave) {
            Components.insertOrUpdate(cardId, appendComponentId, ComponentType.LINK_CARD, componentData)
        } else {
            Components.insert(
                cardId, appendComponentId, ComponentType.LINK_CARD, componentData,
                SyncState.SYNCED, UploadState.UPLOADED
            )
        }
    }

    /**
     * Takes components of cardId that are not MISC and have synced status, ordered by index with
     * the highest first; returns the first id, or null when none match.
     */
    private fun findLastComponentId(): String? {
        val lastComponentDB =
            ComponentDBGetter.with().cardIdEqualTo(cardId).typeNotEqualTo(ComponentType.MISC.apiString)
                .syncStatusEqualTo(
                    SyncState.SYNCED.apiString
                ).sortByIndex(Sort.DESCENDING).first().get()
        return lastComponentDB?._id
    }

    @SuppressLint("CheckResult")
    private fun createCard() {
        showProgressDialog()

        val textComponentValue = searchView.query.toString()
        val text = ComponentData()
        text.value = textComponentValue

        val textCardId = ObjectId().toString()
        val textComponentId = ObjectId().toString()

        Cards.remoteAdd(textCardId, textComponentId, ComponentType.TEXT.apiString, text)
            .andThen(insertLinkCardComponent(textCardId))
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe {}
            .doOnCancel {}
            .doOnTerminate {}
            .subscribe({
                onCardLinked(textComponentValue)
                presentSuccessView()
                showAddCardView(false)
            }, { error ->
                dismissProgressDialog()
                ErrorConsumer().accept(error)
            })
    }

    private fun presentSnackbar(cardTitle: String) {
        val message = getString(R.string.card_link_card_attached_to_card, cardTitle)
        Utilities.hideKeyboard(currentFocus)
        Snackbar.make(binding.contactSearchResultsView, message, Snackbar.LENGTH_SHORT)
            .show()
        // Clearing the query leaves the field empty and ready for the next search.
        binding.includeToolbarCardSearch.linkcardSearchView.setQuery("", false)
    }

    @SuppressLint("CheckResult")
    private fun presentSuccessView() {
        binding.includeToolbarCardSearch.linkcardSuccessView.visibility = View.VISIBLE
        binding.includeToolbarCardSearch.linkcardAddView.visibility = View.GONE

        Flowable.just("")
            .delay(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe {}
            .doOnCancel {}
            .doOnTerminate {}
            .subscribe({
                binding.includeToolbarCardSearch.linkcardSuccessView.visibility = View.GONE
                binding.includeToolbarCardSearch.linkcardAddView.visibility = View.VISIBLE
            }, ErrorConsumer())
    }

    private fun onCardLinked(cardTitle: String) {
        // Dismisses the dialog opened by createCard; addLinkCard reaches here too, although it
        // shows none.
        dismissProgressDialog()
        presentSnackbar(shortenCardTitle(cardTitle))
        cardId?.let {
            // Locks the card that holds the new link component, not the card that was linked.
            CardLocker.lock(it)
        }
    }

    private fun shortenCardTitle(cardTitle: String): String {
        // A 35-character title becomes its first 30 characters plus "...", 33 in all; a title of
        // exactly 30 characters stays unchanged.
        return if (cardTitle.length > 30) cardTitle.substring(0, 30) + "..." else cardTitle
    }
}
